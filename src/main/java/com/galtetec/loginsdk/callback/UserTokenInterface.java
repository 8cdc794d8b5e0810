/*
 * Callback receiving a user token string or an error string.
 */
package com.galtetec.loginsdk.callback;

public interface UserTokenInterface {
    void onfull(String usertoken);

    void onError(String error);
}
