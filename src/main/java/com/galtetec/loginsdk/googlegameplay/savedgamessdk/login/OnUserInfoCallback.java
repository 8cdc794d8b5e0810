package com.galtetec.loginsdk.googlegameplay.savedgamessdk.login;

import com.google.android.gms.games.Player;

/**
 * successful receives the current Player. onError receives the exception message, or fallback text
 * when none is available.
 */
public interface OnUserInfoCallback {

    /**
     * 成功
     * @param player
     */
    void successful(Player player);

    /**
     * 错误
     * @param message
     */
    void onError(String message);
}
