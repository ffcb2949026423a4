package com.lanbenex.allinonephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.DatabaseClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import framesserver.FramesServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts screens as Android would under Robolectric, with the frames server from stubs/ listening
 * where the JVM's proxy setting (pom.xml) sends the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static FramesServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new FramesServer(new File("stubs/framesserver"), Integer.getInteger("frames.port"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetStatics() throws Exception {
        // Statics outlive a test; Android would start each run in a new process.
        setStatic(DatabaseClient.class, "mInstance", null);
        setStatic(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanbenex.allinonephotoframes.com.squareup.picasso");
        All_Photo_Frames_Category.selection = 0;
        All_Photo_Ads.start = All_Photo_Ads.exit = null;
        All_Photo_AddPhoto.scaled = All_Photo_AddPhoto.bitmap_save = All_Photo_Cropping.cropped = null;
        server.requests.clear();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        frame();
        return activity;
    }

    /** Lets 20 ms pass on the main looper, so that a frame is laid out and drawn. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Runs the main looper, with the app's background work going on, until done says so (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            frame();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts the screen that activity has started, as Android would, after checking its class. */
    static <T extends Activity> T next(Activity activity, Class<T> expected) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** The list id of activity once it shows count items and has laid out the first ones. */
    static RecyclerView listed(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** Runs work off the main thread, as the app's Room calls must run. */
    static <T> T inBackground(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        frame();
    }

    /** The texts a person sees on the screen. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
