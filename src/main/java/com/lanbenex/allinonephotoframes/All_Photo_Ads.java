/*
 * Holds static app-wall state and small helpers for store links and preference storage. The
 * helpers build a store-details address from the app's package name; StartAppWall and ExitAppWall
 * pass it to two separate app-wall instances and keep the returned layouts in the static start and
 * exit fields. The preference helpers use two private files: "weipref" for firstshare and
 * lastshare, and "MyPref" for the int and boolean pairs. Writes commit synchronously; boolean
 * reads default to true and int reads to 0.
 */
package com.lanbenex.allinonephotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class All_Photo_Ads {

    public static String folder_name = "AllinOne_frame";
    /**
     * Used by All_Photo_AddPhoto.myImage as the save folder under external storage.
     */
    public static String folder_name1 = "All_frame";

    /**** App Wall ****/
    public static MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
    public static MobMatrixAppWall mobMatrixAppWall1 = new MobMatrixAppWall();
    public static LinearLayout start = null;
    public static LinearLayout exit = null;

    public String MyPackageName(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
    }

    /**
     * Static Context overload, needed because StartAppWall and ExitAppWall are static.
     */
    static String MyPackageName(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
    }

    public static void StartAppWall(final Context activity) {
        mobMatrixAppWall.MobMatrixStartAppWall(activity, MyPackageName(activity));
        // Keeps the layout returned by layout_recycle in the static start field, replacing any
        // earlier one.
        start = mobMatrixAppWall.layout_recycle(activity);
    }

    public static void ExitAppWall(final Context activity) {
        mobMatrixAppWall1.MobMatrixExitAppWall(activity, MyPackageName(activity));
        exit = mobMatrixAppWall1.layout_recycle(activity);
    }

    public void rateMe(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
    }

    public void firstshare(Activity activity, String key, Boolean value) {
        SharedPreferences.Editor editor;
        SharedPreferences pref = activity.getSharedPreferences("weipref", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(key, value);
        // commit() writes before returning, so a following read sees the value; its boolean result
        // is ignored.
        editor.commit();
    }

    public Boolean lastshare(Activity activity, String key) {
        SharedPreferences pref = activity.getSharedPreferences("weipref", Context.MODE_PRIVATE);
        // Defaults to true, so a key never written reads as true.
        return pref.getBoolean(key, true);
    }

    public void sharedPreferenceAcepting(Activity activity, String key, int value) {
        SharedPreferences.Editor editor;
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int sharedPreferenceReturning(Activity activity, String key) {
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to 0, so an unset key reads as 0.
        return pref.getInt(key, 0);
    }


    public void sharedPrefepenceAceptingBoolean(Activity activity, String key, Boolean value) {
        SharedPreferences.Editor editor;
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean sharedPrefepenceReturningBoolean(Activity activity, String key) {
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return pref.getBoolean(key, true);
    }
}
