package com.appsflyer;

/** Stand-in for AppsFlyer's in-app event types. */
public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
