/*
 * Callback for the bind step, receiving login info or an error string.
 */
package com.galtetec.loginsdk.callback;

public interface OnBindLoginInterface {
    void onfull(String loginInfo);

    void onError(String error);
}
