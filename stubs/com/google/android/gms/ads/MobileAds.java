/* Stand-in for the Google Mobile Ads SDK (old API), members the app calls only: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
