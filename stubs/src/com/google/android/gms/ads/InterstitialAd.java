package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a full-screen ad. No ad service answers here: a request stays unfilled until the
 * run's own call to fill() makes it load; show() and close() play the ad's part on screen.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdRequest request;
    private AdListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        loaded = false;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showing = true;
        }
    }

    /** Makes the pending request load, as an ad network would when it has an ad. */
    public void fill() {
        if (request != null && adUnitId != null) {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The person closes the shown ad. */
    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) listener.onAdClosed();
        }
    }
}
