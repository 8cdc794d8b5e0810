/*
 * Static holder for the shared Activity, a debug flag and a GameResultsInterFace, plus three entry
 * points that start the SDK. Each entry point runs NoAdInit.init, which stores the activity here,
 * and then asks GDPRUtils for consent. When the consent result arrives it goes to Firebase. After
 * that, adInit starts Fyber ads, admobInit starts Admob, and init starts no ad SDK.
 */
package com.galtetec.interactivesdk.config;

import android.app.Activity;

import com.galtetec.appsflyersdk.friebase.FirebaseEvent;
import com.galtetec.interactivesdk.gamecallback.GameResultsInterFace;
import com.galtetec.interactivesdk.gamecallback.GdprCallback;

/**
 * Description  初始化游戏参数可以接口
 */
public class GameConfig {

    /**
     * False unless setDebug or setTrueDebug is called; NoAdInit.init switches it on for debuggable
     * builds.
     */
    private static boolean isDebug = false;//是否开启日志
    /**
     * Public and static, so it can also be assigned directly. It stays null until setActivity or
     * an entry point runs, and NoAdInit.getResourcesStr and GDPRUtils dereference it.
     */
    public static Activity activity;
    private static GameResultsInterFace gameResultsInterFace;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }


    public static void setTrueDebug(){
        setDebug(true);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity1) {
        activity = activity1;
    }

    public static void adInit(Activity activity1){
        NoAdInit.getInstance().init(activity1);
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean b) {
                FirebaseEvent.getInstance().gdpr(b);
                AdInit.getInstance().init();
            }
        });
    }

    public static GameResultsInterFace getGameResultsInterFace() {
        return gameResultsInterFace;
    }

    public static void setGameResultsInterFace(GameResultsInterFace gameResultsInterFace1) {
        gameResultsInterFace = gameResultsInterFace1;
    }

    public static void admobInit(Activity activity1){
        NoAdInit.getInstance().init(activity1);
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean b) {
                FirebaseEvent.getInstance().gdpr(b);
                AdmobInitUtils.getInstance().admobInit();
            }
        });
    }

    public static void init(Activity activity1){
        NoAdInit.getInstance().init(activity1);
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean b) {
                FirebaseEvent.getInstance().gdpr(b);
            }
        });
    }
}
