/*
 * Callback receiving a user JSON string, or an integer code with a message.
 */
package com.galtetec.loginsdk.callback;

public interface LoginMangerInterface {
    void onfull(String userJson);

    void onError(int code, String message);
}
