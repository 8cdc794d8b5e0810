package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Facebook app events logger: Facebook's servers are not here, each event is logged (tag "AppEventsLogger"). */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder text = new StringBuilder("event ").append(eventName).append(" {");
        for (String key : parameters.keySet()) {
            text.append(key).append('=').append(parameters.get(key)).append(", ");
        }
        Log.i("AppEventsLogger", text.append('}').toString());
    }
}
