package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener: the events that an interstitial or banner reports.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
