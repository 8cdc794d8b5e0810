/*
 * Single instance, created on the first getInstance call, that holds a log tag and a viewForPopups
 * method taking a Google sign-in account.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.savedutils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * 存档工具
 */
public class SavedUtils {
    private final String TAG = "SavedGameLogin";
    private static SavedUtils savedUtils=null;

    public static SavedUtils getInstance(){
        if(savedUtils == null){
            savedUtils = new SavedUtils();
        }
        return savedUtils;
    }

    public void viewForPopups(GoogleSignInAccount googleSignInAccount){

    }
}
