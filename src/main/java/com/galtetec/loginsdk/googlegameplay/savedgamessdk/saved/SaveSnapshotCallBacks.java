/*
 * Callback pair that reports whether a snapshot commit succeeded or failed.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.saved;

/**
 * 存档提交回调接口
 */
public interface SaveSnapshotCallBacks {
    void successful(String data);
    void onError(String message);
}
