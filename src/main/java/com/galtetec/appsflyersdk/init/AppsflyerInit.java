/*
 * A shared facade that starts AppsFlyer and Firebase together and then sends events and purchases
 * to both. init must run first. It sets up Firebase, starts the AppsFlyer SDK, logs the installer
 * package, and registers a validator listener that passes results to the PlayCallback stored most
 * recently. The event and purchase methods forward to AppsFlyerLib and FirebaseEvent. The public
 * playValidation accepts only order ids that contain a configured marker. It posts the signed
 * purchase data to an order-check server and logs the Firebase purchase right away. AppsFlyer
 * validation runs later, from the HTTP callback, with revenue adjusted by the server's answer.
 */
package com.galtetec.appsflyersdk.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.galtetec.appsflyersdk.callback.PlayCallback;
import com.galtetec.appsflyersdk.friebase.FirebaseEvent;
import com.galtetec.appsflyersdk.referre.GoogleReferrerHelper;
import com.galtetec.appsflyersdk.utils.YDGooglePlayUtils;
import com.galtetec.facebooksdk.FacebookEventUtils;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.NoAdInit;
import com.galtetec.interactivesdk.config.ResourcesString;
import com.galtetec.interactivesdk.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppsflyerInit {

    /**
     * Created lazily; playCallback and revenue live on this one instance, so all callers share
     * them.
     */
    private static AppsflyerInit appsflyerInit;

    public static AppsflyerInit getInstance() {
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }

    /**
     * One OkHttpClient, created on first use and reused for every order-check request.
     */
    private static OkHttpClient okHttpClient;

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Endpoint that playValidation posts the signed purchase JSON to.
     */
    private String url = "https://order-verify.example/ordercheck";

    /**
     * Read by the validator listener registered in init. Each playValidation call replaces it, so
     * only the latest callback hears a result; the listener skips it while it is null.
     */
    public PlayCallback playCallback;
    public void init(Application application, String appsKey) {
        // Firebase is set up first so that the install_pkname event below, which also goes to
        // Firebase, has an analytics handle.
        FirebaseEvent.getInstance().firebaseInit(application);
        // Conversion data and app-open attribution are ignored; only the two failure callbacks log
        // a message.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String s) {
                Utils.log("af初始化失败message：：：" + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {
                Utils.log("af初始化失败：：：" + s);
            }
        };

        // The dev key and listener are passed to init before start begins the SDK session.
        AppsFlyerLib.getInstance().init(appsKey, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application.getApplicationContext());
        // Any exception from the referrer helper, the installer lookup or the event call is
        // swallowed. init therefore still registers the validator listener below.
        try {
            GoogleReferrerHelper.getInstance().start(application);
            //获取安装来源包名
            String packName = YDGooglePlayUtils.getInstallerPackageName(application);
            Log.e("gamesdk_admob", packName);
            Map<String, Object> map = new HashMap<>();
            map.put("pkname", packName);
            // Goes through event, so it reaches both AppsFlyer and Firebase. The context comes
            // from GameConfig, not from the application.
            AppsflyerInit.getInstance().event(GameConfig.getActivity(), map, "install_pkname");
        } catch (Exception e) {
        }

        // Results of validateAndLogInAppPurchase arrive here. The playCallback field is read when
        // each result arrives, not when the listener is registered.
        AppsFlyerLib.getInstance().registerValidatorListener(application, new AppsFlyerInAppPurchaseValidatorListener() {
            public void onValidateInApp() {
                Utils.log("验证成功：：：");
                if (playCallback != null) {
                    playCallback.onValidateInApp();
                }
            }
            public void onValidateInAppFailure(String error) {
                Utils.log("验证失败：：："+ error);
                if (playCallback != null) {
                    playCallback.onValidateInAppFailure(error);
                }
            }
        });
    }

    /**
     * Exposes the shared AppsFlyer SDK instance for calls this class does not wrap.
     */
    public AppsFlyerLib getAppsFlyerLib() {

        return AppsFlyerLib.getInstance();
    }


    public void setCustomerUserId(String id) {
        AppsFlyerLib.getInstance().setCustomerUserId(id);
    }

    /**
     * Uses GameConfig's activity as the context, so that activity must be set beforehand.
     */
    public String getAppsFlyerUID() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(GameConfig.getActivity());
    }

    /**
     * @param eventName 事件类型
     * @param eventMap  事件数据
     */
    public void event(final Context context, Map<String, Object> eventMap, final String eventName) {
        // A null map is replaced with an empty one so the timestamp can always be added; a
        // caller's own map is modified in place.
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        // Every event carries the client send time in epoch milliseconds, as a string.
        eventMap.put("time_lg", "" + System.currentTimeMillis());
        // The listener only logs success, or the error code and message; nothing is retried.
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventMap, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Utils.log(eventName + "提交成功");
            }

            @Override
            public void onError(int i, String s) {
                Utils.log(eventName + "提交失败：：：" + i + "：：：" + s);
            }
        });
        // The same map, now including time_lg, is logged to Firebase, where every value becomes a
        // string.
        FirebaseEvent.getInstance().firebaseEvent(eventName, eventMap);
    }

    /**
     * @param production_price 购买价格
     * @param content_type     内容类型
     * @param product_name     商品ID
     * @param currency         货币
     */
    public void purchase(Context context, float production_price, String content_type, String product_name, String currency) {
        // Builds the AppsFlyer purchase parameters. Revenue stays a Float object here, while
        // Firebase receives it widened to a double.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(AFInAppEventParameterName.REVENUE, production_price);
        hashMap.put(AFInAppEventParameterName.CONTENT_TYPE, content_type);
        hashMap.put(AFInAppEventParameterName.CONTENT_ID, product_name);
        hashMap.put(AFInAppEventParameterName.CURRENCY, currency);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, hashMap);
        // Firebase receives the product name as the transaction id and is always sent USD,
        // whatever currency was passed.
        FirebaseEvent.getInstance().purchase(product_name, production_price);
    }

    /**
     * @param production_price 购买价格
     * @param content_type     内容类型
     * @param product_name     商品ID
     * @param currency         货币
     * @param adsMap           附加参数
     */
    public void purchase(Context context, float production_price, String content_type, String product_name, String currency, Map<String, String> adsMap) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(AFInAppEventParameterName.REVENUE, production_price);
        hashMap.put(AFInAppEventParameterName.CONTENT_TYPE, content_type);
        hashMap.put(AFInAppEventParameterName.CONTENT_ID, product_name);
        hashMap.put(AFInAppEventParameterName.CURRENCY, currency);
        // Extra entries are copied in last, so a key equal to one of the four standard parameter
        // names overwrites that value.
        hashMap.putAll(adsMap);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, hashMap);
        // adsMap is not forwarded to Firebase; only the product name and price are.
        FirebaseEvent.getInstance().purchase(product_name, production_price);
    }

    /**
     * Content type used for the order-check request body.
     */
    private final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");


    /**
     * Validates with a caller-supplied public key and currency, optionally reporting to
     * FacebookEventUtils first. It then logs the Firebase purchase without waiting for the
     * validation result.
     */
    private void playValidation(final Context context, final String base64EncodedPublicKey, final String signature, final String signedData, final String price, final String currency, final Map<String, String> map, final PlayCallback playCallback, boolean syncFacebook) {
        this.playCallback = playCallback;
        if (syncFacebook) {
            //fb
            FacebookEventUtils.getInstance().playValidation(signedData, price, price);
        }

        // AppsFlyer reports the outcome through init's validator listener, which calls the
        // playCallback stored just above.
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(context, base64EncodedPublicKey, signature, signedData, price, currency, map);

        //同步到firebase
        FirebaseEvent.getInstance().purchase(Double.valueOf(price), map);
    }

    /**
     * Revenue for the next AppsFlyer validation. It is set from price and changed to "0" when the
     * order-check reply contains a 1.
     */
    private String revenue;

    /**
     * Checks orderId against a configured marker and posts signedData to the order-check endpoint.
     * AppsFlyer validation with the configured key and USD runs once the HTTP call ends. map
     * receives entries unconditionally, so it must be non-null.
     */
    public void playValidation(final Context context, String orderId, final String signature, final String signedData, final String price, final Map<String, String> map, final PlayCallback playCallback) {
        // A non-empty revenue entry is removed; the amount is carried instead by lg_revenue and by
        // the revenue argument of the validation call.
        if(map!=null){
            String srevenue=map.get(AFInAppEventParameterName.REVENUE);
            if(srevenue!=null&&!srevenue.equals("")){
                map.remove(AFInAppEventParameterName.REVENUE);
            }
        }
        this.playCallback = playCallback;
        // Kept in a field because the HTTP callback below reads it after this method returns.
        this.revenue = price;
        map.put("lg_revenue", price);
        // Both come from NoAdInit's resources: the first is the public key passed to AppsFlyer,
        // the second is the text an order id must contain.
        String lg_play_key = NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_play_key);
        String lg_order_gpa = NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_order_gpa);
        try {
            // An orderId containing the marker goes on to the server check; any other id fails at
            // once. A null orderId throws here and is handled by the catch below.
            if (orderId.contains(lg_order_gpa)) {
                // signedData is sent unchanged as the JSON body.
                RequestBody body = RequestBody.create(signedData, JSON);
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                // enqueue runs the request on OkHttp's background threads, so both callbacks, and
                // the AppsFlyer validation they make, run after this method returns.
                getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Utils.log("onFailure" + e.toString());
                        // On a network failure the purchase is still validated with AppsFlyer,
                        // with the error text added to map and revenue unchanged.
                        map.put("error_net", e.toString());
                        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(context, lg_play_key, signature, signedData, revenue, "USD", map);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A reply containing the character 1 anywhere sets playCode to 1 and
                        // revenue to "0". For example, the body {"code":1} sends revenue "0",
                        // while {"code":0} keeps the price.
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Utils.log("日志"+result);
                            Utils.log(result);
                            if (result.contains("1")) {
                                map.put("playCode", "1");
                                revenue = "0";
                            } else {
                                map.put("playCode", "0");
                            }
                        } else {
                            // A non-successful reply is recorded under error_get, and validation
                            // proceeds with the current revenue.
                            map.put("error_get", response.toString());
                            Utils.log("error_get" + response.toString());
                        }
                        // Every successful or unsuccessful reply ends in this one AppsFlyer
                        // validation, whose result reaches playCallback through init's listener.
                        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(context, lg_play_key, signature, signedData, revenue, "USD", map);
                    }
                });
                // Runs right after enqueue, before the server replies, so the revenue logged here
                // is normally still the price.
                Utils.log(revenue);
                Utils.log("fb:lg_revenue"+price);
                // Added to the same map object that the Firebase purchase below and the later
                // AppsFlyer call both read.
                map.put("lg_orderId", orderId);
                // Firebase is given the original price, not the server-adjusted revenue.
                // Double.valueOf throws on a non-numeric price, and the catch below records it.
                FirebaseEvent.getInstance().purchase(Double.valueOf(price), map);
            } else {
                // Orders without the marker fail immediately, with no network request and no
                // AppsFlyer call.
                playCallback.onValidateInAppFailure("订单未通过验证");
            }
        } catch (Exception e) {
            // On any exception, the order id, signature and signed data go into map and are sent
            // as a play_eeror event; a null id is recorded as "nul".
            if(orderId==null){
                map.put("playOrderid","nul");
            }else {
                map.put("playOrderid",orderId);
            }
            // A "1" is appended to each value, so a null signature shows up as "null1".
            map.put("playSignin",signature+"1");
            map.put("playJson",signedData+"1");
            // event takes a Map<String, Object>, so the string map is copied into a new map.
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.putAll(map);
            AppsflyerInit.getInstance().event(GameConfig.getActivity(),stringObjectMap,"play_eeror");
        }
    }

}
