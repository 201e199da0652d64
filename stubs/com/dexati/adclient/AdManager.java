/*
 * Stand-in for the Dexati ad client's interstitial manager (an ad service, not rebuilt here).
 * No ad is ever ready, so every "is an ad ready" question answers false and showing does nothing.
 */
package com.dexati.adclient;

import android.app.Application;

public class AdManager {

    public static void init(Application application) {
    }

    public static boolean isAdReady(Application application) {
        return false;
    }

    public static boolean isAdAvailable(Application application) {
        return false;
    }

    public static boolean isLoaded(Application application) {
        return false;
    }

    public static boolean shouldShowAd(Application application) {
        return false;
    }

    public static void showAd() {
    }

    public static void show() {
    }
}
