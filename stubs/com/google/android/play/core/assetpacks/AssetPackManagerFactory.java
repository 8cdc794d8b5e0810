package com.google.android.play.core.assetpacks;

import android.content.Context;

/** Stand-in for Play Asset Delivery's factory: one manager for the app. */
public class AssetPackManagerFactory {
    private static AssetPackManager manager;

    public static AssetPackManager getInstance(Context context) {
        if (manager == null) {
            manager = new AssetPackManager(context.getApplicationContext());
        }
        return manager;
    }
}
