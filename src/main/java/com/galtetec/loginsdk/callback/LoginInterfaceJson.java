/*
 * Callback receiving a JSON string or an error string; BingDialog's sign-in steps use it.
 */
package com.galtetec.loginsdk.callback;

public interface LoginInterfaceJson {
    void onfull(String json);

    void onError(String error);
}
