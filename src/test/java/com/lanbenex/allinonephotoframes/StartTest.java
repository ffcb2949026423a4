/*
 * Checks the start-up chain from splash to thank-you page to menu, the menu's buttons, the privacy
 * page, the previews pager, the exit page and the preference helpers of All_Photo_Ads. Screens are
 * stepped with start, next and click, and the ad views All_Photo_Ads.start and exit, reset by
 * AppTest, are checked by where they end up attached. Timed screens are driven by idling the main
 * looper for given durations.
 */
package com.lanbenex.allinonephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Start, menu, privacy policy, previews, exit page, preference helpers. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsSplashThenThankyouThenMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0);
        // The first launcher match must be the splash screen.
        assertEquals(All_Photo_Splash_Screen.class.getName(), launchers.get(0).activityInfo.name);

        All_Photo_Splash_Screen splash = start(All_Photo_Splash_Screen.class);
        // The splash prepares the exit view before leaving.
        assertTrue(All_Photo_Ads.exit != null);
        All_Photo_Thankyou thankyou = next(splash, All_Photo_Thankyou.class);
        assertTrue(splash.isFinishing());
        // The startOnce1 preference still reads true, and the start view sits in the thank-you
        // page's recyclerView_layout.
        assertTrue(new All_Photo_Ads().lastshare(thankyou, "startOnce1"));
        assertSame(thankyou.findViewById(R.id.recyclerView_layout), All_Photo_Ads.start.getParent());

        click(thankyou, R.id.start);
        next(thankyou, All_Photo_Buttons.class);
        // Tapping start writes false to the start preference.
        assertFalse(new All_Photo_Ads().sharedPrefepenceReturningBoolean(thankyou, "start"));
    }

    @Test
    public void menuOpensEachPartRatesSharesAndBackGoesToExitPage() throws Exception {
        All_Photo_Buttons menu = start(All_Photo_Buttons.class);
        // Parallel arrays: ids[i] must open screens[i]; getNextStartedActivity pops each intent,
        // so every check sees only its own click.
        int[] ids = {R.id.frames, R.id.my_creation, R.id.previews, R.id.privacy};
        Class<?>[] screens = {All_Photo_Frames_Category.class, All_Photo_MyCreation.class, All_Photo_Previews.class, All_Photo_PP.class};
        for (int i = 0; i < ids.length; i++) {
            click(menu, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        String store = "https://play.google.com/store/apps/details?id=com.lanbenex.allinonephotoframes";
        // rate opens the store page with ACTION_VIEW; share starts a chooser whose EXTRA_INTENT
        // carries the same link as text.
        click(menu, R.id.rate);
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        click(menu, R.id.share);
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        // Back from the menu goes to the exit page.
        menu.onBackPressed();
        next(menu, All_Photo_Exit_Page.class);
    }

    @Test
    public void privacyPageLoadsThePolicyAndBackReturnsToMenu() throws Exception {
        All_Photo_PP policy = start(All_Photo_PP.class);
        // The policy page is loaded with JavaScript enabled, and back returns to the menu.
        WebView view = policy.findViewById(R.id.viewPolicy);
        assertEquals("https://policy.example/photoframes", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        policy.onBackPressed();
        next(policy, All_Photo_Buttons.class);
    }

    @Test
    public void previewsPagerHasThreePages() {
        All_Photo_Previews previews = start(All_Photo_Previews.class);
        ViewPager pager = previews.findViewById(R.id.viewPageAndroid);
        // Three pages, and the last one (index 2) can be selected.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void exitPageShowsWallAndButtonsAfterTwoSecondsIgnoresBackAndExits() throws Exception {
        // ExitAppWall builds All_Photo_Ads.exit, which the exit page attaches to its
        // recyclerView_layout.
        All_Photo_Ads.ExitAppWall(RuntimeEnvironment.getApplication());
        All_Photo_Exit_Page exitPage = start(All_Photo_Exit_Page.class);
        View buttons = exitPage.findViewById(R.id.ll1);
        assertSame(exitPage.findViewById(R.id.recyclerView_layout), All_Photo_Ads.exit.getParent());
        // The buttons are still hidden at 1.9 s and shown by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.INVISIBLE, buttons.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // Back is ignored on this page.
        exitPage.onBackPressed();
        assertFalse(exitPage.isFinishing());

        click(exitPage, R.id.home);
        next(exitPage, All_Photo_Buttons.class);
        // With the start preference false, exit shows the thank-you page with an empty ad area,
        // and it finishes within 1.5 s.
        new All_Photo_Ads().sharedPrefepenceAceptingBoolean(exitPage, "start", false);
        click(exitPage, R.id.exit);
        All_Photo_Thankyou thankyou = next(exitPage, All_Photo_Thankyou.class);
        assertTrue(texts(thankyou.getWindow().getDecorView()).contains("Thank you for using All In One Photo Frames"));
        assertEquals(0, ((ViewGroup) thankyou.findViewById(R.id.recyclerView_layout)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(thankyou.isFinishing());
    }

    @Test
    public void preferenceHelpersReadDefaultsUntilWritten() {
        All_Photo_Buttons activity = start(All_Photo_Buttons.class);
        All_Photo_Ads ads = new All_Photo_Ads();
        // Unwritten keys read true from lastshare and sharedPrefepenceReturningBoolean, and 0 from
        // sharedPreferenceReturning.
        assertTrue(ads.lastshare(activity, "k"));
        assertTrue(ads.sharedPrefepenceReturningBoolean(activity, "k"));
        assertEquals(0, ads.sharedPreferenceReturning(activity, "k"));
        // firstshare writes what lastshare reads and sharedPreferenceAcepting writes the int; a
        // key never written keeps its default.
        ads.firstshare(activity, "k", false);
        ads.sharedPreferenceAcepting(activity, "k", 7);
        assertFalse(ads.lastshare(activity, "k"));
        assertEquals(7, ads.sharedPreferenceReturning(activity, "k"));
        assertTrue(ads.sharedPrefepenceReturningBoolean(activity, "other"));
    }
}
