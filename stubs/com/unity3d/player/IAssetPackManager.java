package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's interface to Play Asset Delivery, as AssetPackManagerWrapper implements it. */
interface IAssetPackManager {
    void cancelPacks(String[] packNames);

    void removePack(String packName);

    void requestDownloadStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    String getAssetPackPath(String packName);

    void showMobileDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    Object registerDownloadListener(IAssetPackManagerDownloadStatusCallback callback);

    void unregisterDownloadListener(Object listener);

    void queryPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback);
}
