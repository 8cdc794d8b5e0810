/*
 * Callback that receives an in-app purchase validation's success or failure message.
 */
package com.galtetec.appsflyersdk.callback;

public interface PlayCallback {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
