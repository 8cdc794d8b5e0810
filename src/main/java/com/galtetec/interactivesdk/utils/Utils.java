package com.galtetec.interactivesdk.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.galtetec.interactivesdk.config.GameConfig;

/**
 * Description  日志与设备信息工具
 */
public class Utils {

    private static final String TAG = "galtetec_sdk";

    //开启debug时输出日志
    public static void log(String msg) {
        if (GameConfig.isDebug()) {
            Log.e(TAG, "" + msg);
        }
    }

    //子线程获取谷歌广告id，保存为gaid
    public static void getGaid(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    SharedPreferencesUtils.setParam(activity, "gaid", info.getId());
                    log("gaid:" + info.getId());
                } catch (Exception e) {
                    log("获取gaid失败" + e);
                }
            }
        }).start();
    }
}
