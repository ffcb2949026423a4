package com.lanbenex.allinonephotoframes;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Native banners: asks for a native ad of a unit and, when one comes, shows layoutId in the
 * container adViewId. Without an ad the container stays as the screen laid it out.
 */
public class NativeBannerIntegrations {
    public static String ad_Banner_unit_1 = "stand-in-native-1";
    public static String ad_Banner_unit_2 = "stand-in-native-2";
    public static String ad_Banner_unit_3 = "stand-in-native-3";

    /**
     * flag is kept for the callers; the banner shown is the same either way.
     */
    public void nativeAdMobCalled(final Activity activity, String unit, final int adViewId, final int layoutId, boolean flag) {
        AdLoader adLoader = new AdLoader.Builder(activity, unit)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        ViewGroup adView = activity.findViewById(adViewId);
                        adView.removeAllViews();
                        adView.addView(activity.getLayoutInflater().inflate(layoutId, adView, false));
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
