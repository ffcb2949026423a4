/*
 * Walks the app from its launcher activity to a downloaded frame, printing each screen's visible
 * texts, with the frames server from stubs/ answering. Every step goes through next, so a wrong
 * screen fails the run. Along the way it taps the first category, downloads its first frame and
 * then opens it.
 */
package com.lanbenex.allinonephotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's LAUNCHER activity as Android would, with the
 * frames server from stubs/ running, taps through to a downloaded frame and prints each screen.
 */
public class StartApp extends AppTest {

    /**
     * Prints "== ClassName: [texts]" from the decor view and returns the activity for chaining.
     */
    static <T extends Activity> T show(T activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launch intent, so the run starts wherever the
        // manifest points.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> splash = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = show(start(splash, launcher));
        screen = show(next(screen, All_Photo_Thankyou.class));
        click(screen, R.id.start);
        screen = show(next(screen, All_Photo_Buttons.class));
        click(screen, R.id.frames);
        screen = next(screen, All_Photo_Frames_Category.class);
        // Child 0 is Birthday, whose frames grid lists 2 items.
        listed(screen, R.id.card_recycler_view, 3).getChildAt(0).performClick();
        show(screen);
        screen = next(screen, All_Photo_Backend_Frames_Displasy.class);
        System.out.println("   frames listed: " + listed(screen, R.id.bgGrid, 2).getAdapter().getItemCount());
        // The first tap downloads the frame and reopens the grid; the second opens it.
        listed(screen, R.id.bgGrid, 2).getChildAt(0).findViewById(R.id.main).performClick();
        screen = next(screen, All_Photo_Backend_Frames_Displasy.class);
        System.out.println("   downloaded, reopened");
        listed(screen, R.id.bgGrid, 2).getChildAt(0).findViewById(R.id.main).performClick();
        screen = show(next(screen, All_Photo_Frame_Selected.class));
        System.out.println("   showing " + screen.getIntent().getStringExtra("img_url_new") + ", "
                + All_Photo_Frame_Selected.bitmap_addphoto.getWidth() + "x" + All_Photo_Frame_Selected.bitmap_addphoto.getHeight());
        // Every path the app requested during the run, in order.
        System.out.println("   server requests: " + server.requests);
    }
}
