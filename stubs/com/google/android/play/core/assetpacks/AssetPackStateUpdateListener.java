package com.google.android.play.core.assetpacks;

/** Stand-in for Play Asset Delivery's listener of pack state changes (it hears {@link AssetPackState}s). */
public interface AssetPackStateUpdateListener {
    void onStateUpdate(Object state);
}
