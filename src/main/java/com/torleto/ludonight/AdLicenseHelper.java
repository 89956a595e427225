/*
 * Static calls into the ads library: one passes the activity with the app_id string resource, and
 * the other two hand the given ad a new c_2.a_2 build.
 */
package com.torleto.ludonight;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

/**
 * Starts the ads SDK and asks the screens' ads to load.
 */
public class AdLicenseHelper {
    public static void initLicense(Activity activity) {
        com.google.android.gms.ads.h.a(activity, activity.getResources().getString(R.string.app_id));
    }

    public static com.google.android.gms.ads.g loadInterstitial(Activity activity, com.google.android.gms.ads.g interstitialAd) {
        interstitialAd.a(new c_2.a_2().a());
        // The same object that was passed in comes back, so a caller can load and assign in one
        // line.
        return interstitialAd;
    }

    public static void loadBanner(Activity activity, AdView adView) {
        adView.a(new c_2.a_2().a());
    }
}
