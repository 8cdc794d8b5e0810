package com.facebook;

import android.util.Log;

/** Stand-in for the Facebook SDK's settings. */
public class FacebookSdk {
    static final String TAG = "FacebookSdk";

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.i(TAG, "auto log app events " + enabled);
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "debug " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "logging " + behavior);
    }
}
