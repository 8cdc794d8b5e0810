/*
 * Lazily created singleton that starts Google saved-games support by delegating to
 * SavedGameV2Login. NoAdInit calls it only when the Play Games app ID resource is non-empty.
 */
package com.galtetec.interactivesdk.config;

import com.galtetec.loginsdk.googlegameplay.savedgamessdk.login.SavedGameV2Login;

/**
 * Description  谷歌存档工具类
 */
public class SavedGamesUtils {

    private static SavedGamesUtils savedGamesUtils;

    public static SavedGamesUtils getInstance(){
        if(savedGamesUtils == null){
            savedGamesUtils = new SavedGamesUtils();
        }
        return savedGamesUtils;
    }

    public void savedGameInit(){
        SavedGameV2Login.getInstance().savedInit();
    }

}
