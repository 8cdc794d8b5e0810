/*
 * Tracks whether an activity is in the foreground and logs an act_oneminute event through
 * AppsflyerInit once a minute while it is. acTime stores the context, schedules the first handler
 * tick 60 seconds out, and returns lifecycle callbacks. Those callbacks set the shared show flag
 * on create and resume and clear it on pause. Each tick checks show and logs the event if more
 * than 59 seconds have passed since the last one. Every tick then reschedules itself.
 */
package com.galtetec.appsflyersdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galtetec.interactivesdk.utils.Utils;

import java.util.HashMap;

public class UtilsApp {
    public static UtilsApp utilsApp;

    public static UtilsApp getInstance() {
        if (utilsApp == null) {
            utilsApp = new UtilsApp();
        }
        return utilsApp;
    }

    /**
     * Set true on create and resume and false on pause; read by each handler tick.
     */
    private boolean show = false;

    private boolean showError = false;

    /**
     * Time of the last act_oneminute event in epoch milliseconds. It starts at 0, so the first
     * foreground tick always passes the 59-second check.
     */
    private long times;
    private Context context;

    public Application.ActivityLifecycleCallbacks acTime(Context context1) {
        context = context1;
        // Each call queues its own delayed message, and handleMessage reschedules without checking
        // the message code, so a second call would start a second tick chain.
        handler.sendEmptyMessageDelayed(17, 60000);
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                //打开
                Log.e("gcers", "onActivityCreated");
                show = true;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //打开
                Log.e("gcers", "onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //打开
                Log.e("gcers", "onActivityResumed");
                show = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //关闭
                Log.e("gcers", "onActivityPaused");
                // Only pause clears show; stop and destroy leave it unchanged.
                show = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                //关闭
                Log.e("gcers", "onActivityStopped");

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.e("gcers", "onActivitySaveInstanceState");

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("gcers", "onActivityDestroyed");

            }
        };

    }

    // 每分钟检查一次，前台时上报 act_oneminute 事件
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (show) {
                Log.e("gcers", "展示");
                long time = System.currentTimeMillis();
                // The gap must exceed 59000 ms. For example, a tick 60010 ms after the last event
                // logs it, while one 58000 ms after does not and leaves times unchanged.
                if (time - times > 59000) {
                    Utils.log("事件事件差" + (time - times));
                    AppsflyerInit.getInstance().event(context, new HashMap<String, Object>(), "act_oneminute");
                    times = time;
                }else {
                    Utils.log("事件事件差不够" + (time - times));
                }
                showError = false;
            } else {
                Log.e("gcers", "不展示");
                showError = true;
            }
            // Rescheduled on every tick, foreground or not, so the check keeps running while the
            // app is in the background.
            handler.sendEmptyMessageDelayed(17, 60000);
        }
    };
}
