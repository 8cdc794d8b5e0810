package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Firebase Analytics: the analytics service is not here. Each event is logged (tag "FirebaseAnalytics")
 * with its parameters and the consent it was given.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private Map<ConsentType, ConsentStatus> consent;

    public enum ConsentType {
        ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String TRANSACTION_ID = "transaction_id";
    }

    public static class Event {
        public static final String PURCHASE = "purchase";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event ").append(name).append(" {");
        for (String key : params.keySet()) {
            text.append(key).append('=').append(params.get(key)).append(", ");
        }
        Log.i(TAG, text.append("} consent ").append(consent).toString());
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent = consentSettings;
        Log.i(TAG, "consent " + consentSettings);
    }
}
