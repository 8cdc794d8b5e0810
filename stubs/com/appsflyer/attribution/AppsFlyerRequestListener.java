package com.appsflyer.attribution;

/** Stand-in for AppsFlyer's listener of one event request. */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
