// Stand-in for Facebook Audience Network's InterstitialAd: the ad service is not served here and is not rebuilt.
// There is no ad server, so loadAd() never fills: it posts onError to the main looper and isAdLoaded() stays
// false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * show() displays nothing, unlike the real full-screen ad.
     */
    public void show() {
    }
}
