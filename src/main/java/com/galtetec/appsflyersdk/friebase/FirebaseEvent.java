/*
 * Keeps one shared Firebase Analytics helper. firebaseInit must run before the event, consent and
 * purchase methods, because they all use the FirebaseAnalytics handle it stores. Generic events
 * arrive as maps and are flattened into a Bundle of strings. They are logged to Firebase, and
 * every name except two pingback events is also mirrored to FacebookEventUtils. Purchases are
 * logged with a fixed USD currency. gdpr sets all four consent types to the same granted or denied
 * status.
 */
package com.galtetec.appsflyersdk.friebase;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtetec.facebooksdk.FacebookEventUtils;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Firebase事件工具
 */
public class FirebaseEvent {
    /**
     * The one shared instance, created by the first getInstance call and reused after that.
     */
    private static FirebaseEvent eventUtils;
    /**
     * Set only by firebaseInit; AppsflyerInit.init calls that first, before anything is logged.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 单例
     *
     * @return 当前类
     */
    public static FirebaseEvent getInstance() {
        if (eventUtils == null) {
            eventUtils = new FirebaseEvent();
        }
        return eventUtils;
    }

    /**
     * Map转成Bundle
     *
     * @param map Object数据
     * @return Bundle数据
     */
    private Bundle mapisBundle(Map<String, Object> map) {

        Bundle bundle = new Bundle();
        Set<Map.Entry<String, Object>> set = map.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();

            // Every value is stored in its string form. For example, an Integer 3 becomes "3", and
            // a null value becomes the text "null" through string concatenation.
            bundle.putString(entry.getKey(), "" + entry.getValue());
        }
        return bundle;
    }

    /**
     * Map转成Bundle
     *
     * @param map String数据
     * @return Bundle数据
     */
    private Bundle mapstringisBundle(Map<String, String> map) {

        Bundle bundle = new Bundle();
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            bundle.putString(entry.getKey(), "" + entry.getValue());
            // Unlike mapisBundle, this also logs each key and value at error level as it is added.
            Log.e("firbase",entry.getKey()+"::"+entry.getValue());
        }
        return bundle;
    }

    /**
     * Firebase与Fb的事件同步
     */
    public void firebaseEvent(String eventName, Map<String, Object> map) {
        // The same string-only Bundle goes to both Firebase and Facebook, so numeric values reach
        // both as text.
        Bundle bundle = mapisBundle(map);
        mFirebaseAnalytics.logEvent(eventName, bundle);
        // The two pingback event names checked here go to Firebase only; every other name is also
        // sent to FacebookEventUtils.
        if (!eventName.equals("fyber_rwd_pingback") && !eventName.equals("fyber_intl_pingback")) {
            FacebookEventUtils.getInstance().event(eventName,bundle);
        }
    }


    /**
     * Firebase初始化
     */
    public void firebaseInit(Application application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * gdpr
     *
     * @param granted 是否同意
     */
    public void gdpr(boolean granted) {
        // All four consent types always get the same status, so consent is all or nothing.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> cs = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        if (granted) {
            cs.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            cs.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            cs.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
            cs.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            cs.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
            cs.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
            cs.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.DENIED);
            cs.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        // Applies the chosen statuses to Firebase in a single call.
        mFirebaseAnalytics.setConsent(cs);
    }

    /**
     * 内购（添加字典）
     */
    public void purchase(double revenue, Map<String, String> ads) {
        Bundle bundle = mapstringisBundle(ads);
        // Currency is always USD, whatever currency the purchase used; revenue is stored as a
        // double.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    /**
     * 内购（没有字典）
     */
    public void purchase(String transactionId, double revenue) {
        Bundle bundle = new Bundle();
        // AppsflyerInit passes the product name here, so the product name ends up in the
        // transaction id parameter.
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

}
