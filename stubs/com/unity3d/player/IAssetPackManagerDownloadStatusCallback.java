package com.unity3d.player;

/** Stand-in for the Unity engine's download status callback of asset packs. */
public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded, int percent, int errorCode);
}
