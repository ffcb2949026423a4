/*
 * Shows a splash layout, loads a full-screen interstitial ad, and after a fixed wait either shows
 * that ad or moves on to All_Photo_Thankyou. LongOperation sleeps in the background, then on the
 * main thread shows the ad if it has loaded. Both the ad's close callback and the not-loaded
 * branch set "start" and "startOnce1" to true through All_Photo_Ads, then start the same screen
 * and finish. When online, All_Photo_Ads.ExitAppWall is also called at startup.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class All_Photo_Splash_Screen extends AppCompatActivity {

    All_Photo_Ads adClass= new All_Photo_Ads();
    InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__splash__screen);
        MobileAds.initialize(this, getResources().getString(R.string.appId));




        Admobfullpage1();


        // The Thread serves only as a Runnable: called from onCreate on the main thread,
        // runOnUiThread runs it there at once, and no new thread starts.
        runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppStatus.getInstance(All_Photo_Splash_Screen.this).isOnline()) {
                        All_Photo_Ads.ExitAppWall(All_Photo_Splash_Screen.this);
                }
            }
        }));

        new LongOperation().execute();
    }




    void Admobfullpage1() {


        MobileAds.initialize(this, getResources().getString(R.string.appId));
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.AdMob_Interstitial1));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd; onAdClosed fires only after show, so this order
        // does not affect it.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                new All_Photo_Ads().sharedPrefepenceAceptingBoolean(All_Photo_Splash_Screen.this, "start", true);
                // The preferences are written before the next screen starts.
                new All_Photo_Ads().firstshare(All_Photo_Splash_Screen.this, "startOnce1", true);
                startActivity(new Intent(getApplicationContext(), All_Photo_Thankyou.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }
        });

    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Five passes of 850 ms give a splash of about 4.25 seconds.
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(850);
                } catch (InterruptedException e) {
                    // Clears the interrupt flag so the loop keeps going through its remaining
                    // passes.
                    Thread.interrupted();
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {


                // If the ad loaded during the wait, it is shown and onAdClosed moves on; otherwise
                // the same steps run at once below.
                if (mInterstitialAd1.isLoaded()&& mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                }


                else {
                    new All_Photo_Ads().sharedPrefepenceAceptingBoolean(All_Photo_Splash_Screen.this,"start",true);
                    new All_Photo_Ads().firstshare(All_Photo_Splash_Screen.this, "startOnce1",true);
                    startActivity(new Intent(getApplicationContext(), All_Photo_Thankyou.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();

                }
        }
    }
}
