package com.galtetec.admobsdk.admobInit;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's AdMob/IronSource/Smaato/Bigo ad module, which is not in this tree:
 * it keeps and logs (tag "AdmobInit") the ids and settings it is given; no ad network is here.
 */
public class AdmobInit {
    private static final String TAG = "AdmobInit";
    private static AdmobInit admobInit;
    private final Map<String, String> settings = new LinkedHashMap<>();

    public static AdmobInit getInstance() {
        if (admobInit == null) {
            admobInit = new AdmobInit();
        }
        return admobInit;
    }

    private AdmobInit keep(String name, Object value) {
        String text = value instanceof String[] ? Arrays.toString((String[]) value) : String.valueOf(value);
        settings.put(name, text);
        Log.i(TAG, name + " " + text);
        return this;
    }

    public AdmobInit admobInit() {
        return keep("admob", "init");
    }

    public AdmobInit rewardVideoAdId(String[] ids) {
        return keep("admob rewarded", ids);
    }

    public AdmobInit setParallel(int parallel) {
        return keep("parallel", parallel);
    }

    public AdmobInit isInit(String appId) {
        return keep("ironsource app", appId);
    }

    public AdmobInit isRewardVideoAdId(String[] ids) {
        return keep("ironsource rewarded", ids);
    }

    public AdmobInit interstitialAdId(String[] ids) {
        return keep("admob interstitial", ids);
    }

    public AdmobInit isInterstitialAdId(String[] ids) {
        return keep("ironsource interstitial", ids);
    }

    public AdmobInit smaatoInit(Application application, String appId) {
        return keep("smaato app", appId);
    }

    public AdmobInit bigoAdSdkInit(String appId) {
        return keep("bigo app", appId);
    }
}
