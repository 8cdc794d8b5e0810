package com.google.android.play.core.assetpacks;

/** Stand-in for Play Asset Delivery's location of an installed pack. */
public class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
