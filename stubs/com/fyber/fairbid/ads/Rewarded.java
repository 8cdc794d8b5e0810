package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

/** Stand-in for FairBid's rewarded ads: a requested placement becomes available, showing it rewards the user. */
public class Rewarded {
    private static RewardedListener listener;
    private static Placements placements;

    private static Placements placements() {
        if (placements == null) {
            placements = new Placements("rewarded");
        }
        return placements;
    }

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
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
        ImpressionData data = new ImpressionData(placementId, "rewarded");
        placements().show(placementId, () -> {
            listener.onShow(placementId, data);
            listener.onCompletion(placementId, true);
            listener.onHide(placementId);
        }, () -> listener.onShowFailure(placementId, data));
    }
}
