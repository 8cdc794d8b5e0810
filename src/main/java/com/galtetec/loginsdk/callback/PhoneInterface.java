/*
 * Callback with a no-argument success method and an error-string method.
 */
package com.galtetec.loginsdk.callback;

public interface PhoneInterface {
    void onfull();

    void onError(String error);
}
