package com.galtetec.interactivesdk.gamecallback;

/**
 * Description  GDPR 是否同意的回调
 */
public interface GdprCallback {
    void GDPRCall(boolean b);
}
