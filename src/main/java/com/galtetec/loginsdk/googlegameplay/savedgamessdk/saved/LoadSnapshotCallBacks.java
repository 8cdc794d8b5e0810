/*
 * Callback pair that receives a loaded snapshot's bytes or an error message.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.saved;

/**
 * 存档获取回调接口
 */
public interface LoadSnapshotCallBacks {
    void successful(byte[] data);
    void onError(String message);
}
