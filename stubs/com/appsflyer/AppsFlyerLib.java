package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AppsFlyer SDK: AppsFlyer's servers are not here. Each event is logged (tag "AppsFlyer") with its
 * values; a request is answered as sent once init has a dev key and start has run; the AppsFlyer UID is made once
 * and kept in SharedPreferences; no validation service is reachable, so purchase validation fails.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String devKey;
    private boolean started;
    private String customerUserId;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        Log.i(TAG, "init " + devKey);
        return this;
    }

    public void start(Context context) {
        started = true;
        Log.i(TAG, "start");
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i(TAG, "customer user id " + id);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues, null);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        Log.i(TAG, "event " + eventName + " " + eventValues + " user " + customerUserId);
        if (listener == null) {
            return;
        }
        if (devKey != null && !devKey.isEmpty() && started) {
            main.post(listener::onSuccess);
        } else {
            main.post(() -> listener.onError(41, "No dev key or the SDK was not started"));
        }
    }

    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                            String price, String currency, Map<String, String> additionalParameters) {
        Log.i(TAG, "purchase " + purchaseData + " price " + price + " " + currency + " " + additionalParameters);
        if (validatorListener != null) {
            main.post(() -> validatorListener.onValidateInAppFailure("validation service is not reachable"));
        }
    }
}
