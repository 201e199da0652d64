/*
 * Stand-in for the Dexati ad client (an ad service, not rebuilt here): no ad is ever ready.
 */
package com.dexati.adclient;

import android.app.Application;

public class AdClient {

    public static boolean isAdReady(Application application) {
        return false;
    }

    public static void showAd() {
    }
}
