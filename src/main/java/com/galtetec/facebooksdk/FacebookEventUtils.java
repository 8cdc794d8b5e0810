/*
 * Sends named Facebook app events with a Bundle of parameters through one lazily created instance,
 * and creating that instance switches off the SDK's automatic event logging.
 */
package com.galtetec.facebooksdk;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.galtetec.interactivesdk.config.GameConfig;

public class FacebookEventUtils {
    private static FacebookEventUtils facebookEventUtils;

    public static FacebookEventUtils getInstance() {
        if (facebookEventUtils==null){
            facebookEventUtils=new FacebookEventUtils();
            // Runs once, on first creation only.
            FacebookSdk.setAutoLogAppEventsEnabled(false);
        }
        return facebookEventUtils;
    }

    public void event(String event, Bundle bundle){
        try {
            // A new logger is built on every call from the current game activity; any exception
            // drops the event and only writes a log line.
            AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getActivity());
            logger.logEvent(event, bundle);
        } catch (Exception e) {
            Log.e("looncheer", "fb还没准备好");
        }

    }

    public void playValidation(String first, String second, String third) {
    }

}
