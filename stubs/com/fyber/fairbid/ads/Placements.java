package com.fyber.fairbid.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/** The stand-in's ad placements of one format: a requested placement is available until it is shown. */
final class Placements {
    private final String format;
    private final Set<String> available = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    Placements(String format) {
        this.format = format;
    }

    void request(String placementId, Runnable onAvailable) {
        Log.i("FairBid", format + " request " + placementId);
        main.post(() -> {
            available.add(placementId);
            onAvailable.run();
        });
    }

    boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    void show(String placementId, Runnable onShown, Runnable onFailure) {
        boolean shown = available.remove(placementId);
        Log.i("FairBid", format + " show " + placementId + (shown ? "" : " failed: not available"));
        main.post(shown ? onShown : onFailure);
    }
}
