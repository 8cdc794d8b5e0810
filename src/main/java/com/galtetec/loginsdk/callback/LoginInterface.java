/*
 * Callback receiving a Firebase user, or an integer code and message.
 */
package com.galtetec.loginsdk.callback;

import com.google.firebase.auth.FirebaseUser;

public interface LoginInterface {
    void succ(FirebaseUser user);

    void error(int errorCode, String message);
}
