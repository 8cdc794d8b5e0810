/*
 * Turns on Facebook SDK debug mode and app-event logging output through the static debug call.
 */
package com.galtetec.facebooksdk;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class FaceBookInit {

    public static void init(Application application) {
    }

    public static void debug() {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }
}
