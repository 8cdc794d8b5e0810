/*
 * Reports the outcome of SavedGameV2Login's authentication check: signed in, refused, or failed.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.login;

public interface LoginCallBack {

    /**
     * 成功
     */
    void successful();

    /**
     * 拒绝登录
     */
    void onRefused();

    /**
     * 登录失败
     * @param message
     */
    void onError(String message);
}
