/*
 * Shows the chosen frame and leads either forward to All_Photo_AddPhoto or back to
 * All_Photo_Frames_Category. All_Photo_Frames_Category.selection picks the source: 1 reads a frame
 * index from shared preferences into All_Photo_Normal_Frames_Display.frames, and 2 loads a file
 * named by the "img_url_new" extra from a hidden folder on external storage. For source 2 the
 * image is also stored in the static photo and bitmap_addphoto fields for other screens. Each
 * navigation first shows its interstitial when loaded, and the ad's onAdClosed then performs the
 * same navigation.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;

public class All_Photo_Frame_Selected extends AppCompatActivity {
    ImageView frame_image_select;
    public static int frame_val;
    public static Drawable photo;
    private int position = 0;
    All_Photo_Ads adsManager=new All_Photo_Ads();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public static Bitmap bitmap_addphoto;

    InterstitialAd mInterstitialAd2,mInterstitialAd3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__frame__selected);
        MobileAds.initialize(this, getResources().getString(R.string.appId));

        // Loads a native banner into R.id.adView using the medium banner layout.
        new NativeBannerIntegrations()
                .nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_3, R.id.adView,
                R.layout.native_medium_banner_200, true);
        Admobfullpage2();
        Admobfullpage3();

    frame_image_select = findViewById(R.id.frame_image_select);


    findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When an ad is loaded, navigation is left to mInterstitialAd2's onAdClosed; otherwise
            // it happens here at once.
            if (mInterstitialAd2.isLoaded()) {
                if (mInterstitialAd2 != null) {
                    mInterstitialAd2.show();
                }
                else
                {
                    startActivity(new Intent(getApplicationContext(), All_Photo_AddPhoto.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
            else {
                startActivity(new Intent(getApplicationContext(), All_Photo_AddPhoto.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }

        }
    });

    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same pattern as select, with mInterstitialAd3 leading back to the categories.
            if (mInterstitialAd3.isLoaded()) {
                if (mInterstitialAd3 != null) {
                    mInterstitialAd3.show();
                }
                else
                {
                    startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
            else {
                startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }

        }
    });

       // Only values 1 and 2 of the static selection load a frame; any other value leaves the
       // frame view empty.
       if(All_Photo_Frames_Category.selection == 1) {
      pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
      editor = pref.edit();
      // The stored index must lie within All_Photo_Normal_Frames_Display.frames, and it is used as
      // the view's background resource.
      position = adsManager.sharedPreferenceReturning(All_Photo_Frame_Selected.this, "FrameSelected");
      frame_image_select.setBackgroundResource(All_Photo_Normal_Frames_Display.frames[position]);
    }
    else if(All_Photo_Frames_Category.selection == 2)
    {
        // If the extra is missing, str stays null, so the path ends in "null" and no frame loads
        // from it.
        String str = null;
        Intent intent_photo = getIntent();
        if (intent_photo.hasExtra("img_url_new")) {
            str = intent_photo.getExtras().getString("img_url_new");
        } else {
            Toast.makeText(this, "Not able to load Imgae", Toast.LENGTH_SHORT).show();
        }
        String pathVi =
                (Environment.getExternalStorageDirectory()
                        + File.separator
                        + ".photoframestdh"
                        + File.separator
                        + str);
        Log.e("Developer", "Image path of pathVi is :- " + str);
        // Picasso loads asynchronously, while the synchronous decode below sets a drawable
        // immediately; Picasso may replace that drawable when its load finishes.
        Picasso.get().load(pathVi).into(frame_image_select);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, so photo and
        // bitmap_addphoto can hold no bitmap.
        photo = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(pathVi));
        frame_image_select.setImageDrawable(photo);
        bitmap_addphoto = ((BitmapDrawable) frame_image_select.getDrawable()).getBitmap();

    }
    }
    /**
     * Both interstitials are built from the same AdMob_Interstitial2 unit id and differ only in
     * where onAdClosed navigates.
     */
    void Admobfullpage2() {
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getResources().getString(R.string.AdMob_Interstitial2));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), All_Photo_AddPhoto.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }
    void Admobfullpage3() {
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd3.setAdUnitId(getResources().getString(R.string.AdMob_Interstitial2));
        mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        mInterstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then the interstitial is shown, or, if no ad is
        // loaded, the categories screen is started.
        super.onBackPressed();
        if (mInterstitialAd3.isLoaded()) {
            if (mInterstitialAd3 != null) {
                mInterstitialAd3.show();
            }
        }
        else {
            startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }
}
