package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/** Stand-in for FairBid's interstitial ads: a requested placement becomes available, showing it uses it up. */
public class Interstitial {
    private static InterstitialListener listener;
    private static Placements placements;

    private static Placements placements() {
        if (placements == null) {
            placements = new Placements("interstitial");
        }
        return placements;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void request(String placementId) {
        placements().request(placementId, () -> {
            if (listener != null) {
                listener.onRequestStart(placementId);
                listener.onAvailable(placementId);
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        return placements().isAvailable(placementId);
    }

    public static void show(String placementId, Activity activity) {
        ImpressionData data = new ImpressionData(placementId, "interstitial");
        placements().show(placementId, () -> {
            listener.onShow(placementId, data);
            listener.onHide(placementId);
        }, () -> listener.onShowFailure(placementId, data));
    }
}
