/*
 * Registers UtilsApp's lifecycle callbacks at startup, which also starts its minute-by-minute
 * foreground timer.
 */
package com.galtetec.appsflyersdk.init;

import android.app.Application;

public class AfApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(UtilsApp.getInstance().acTime(this));

    }
}
