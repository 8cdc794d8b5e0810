package com.galtetec.loginsdk.googlegameplay.savedgamessdk.login;

/**
 * successful receives the server auth code. onError receives the exception message, or fallback
 * text when none is available.
 */
public interface OnRequestServerSideAccessCallback {

    /**
     * 成功
     * @param ServerSideAccess //AuthCode
     */
    void successful(String ServerSideAccess);

    /**
     * 错误
     * @param message
     */
    void onError(String message);
}
