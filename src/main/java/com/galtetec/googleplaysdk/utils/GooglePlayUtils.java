/*
 * Static entry point for Google Play billing that forwards purchase, consumption, purchase-list
 * and product-detail requests to the GoogleIap singleton, choosing its in-app or subscription
 * variant by a type string. googlePlay keeps the caller's callback and type in static fields, so
 * each new purchase replaces the values held from the previous one.
 */
package com.galtetec.googleplaysdk.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.googleplaysdk.callback.QuerySkuDetailsInterface;
import com.galtetec.googleplaysdk.network.ArchiveNetwork;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class GooglePlayUtils {
    public static String SpKey = "play_json";
    public static String INAPP = "INAPP";
    public static String SUBS = "SUBS";
    /**
     * Holds the product type passed to the most recent googlePlay call.
     */
    public static String type = "";
    private static final int ORDERERROR = 1;
    private static final int SHOPP = 0;
    public static BillingClient billingClient ;
    public static PlayInterface playInterface;

    //消耗商品
    public static void consumption(String purchaseToken , String orderId, ConsumptionInterface consumptionInterface) {
        // Consumption is handed entirely to GoogleIap, which reports the outcome through the given
        // callback.
        GoogleIap.getInstance().handlePurchase(purchaseToken,orderId,consumptionInterface);
    }

    public static void googlePlay(Activity activity, String productId, String googleType, PlayInterface playInterface, String uuid){
        GooglePlayUtils.playInterface = playInterface;
        type = googleType;
        // Sets GoogleIap's afchase flag on every purchase before the purchase flow is started.
        GoogleIap.getInstance().setAfchase(true);
        // The comparison is exact and case-sensitive: only "INAPP" takes the in-app path, and any
        // other value, such as "inapp" or "SUBS", starts a subscription purchase.
        if(googleType.equals(INAPP)){
            GoogleIap.getInstance().googleInapp(productId,new HashMap<>(),uuid, GooglePlayUtils.playInterface);
        }else {
            GoogleIap.getInstance().googleSubs(productId,new HashMap<>(),uuid, GooglePlayUtils.playInterface);
        }
    }


    private static void handlePurchase(Purchase purchase) {
    }

    private static void playLog(String json, String type, String productId, String uuid){
        try {
            // Mind the argument positions: productId is reported under the "stats" key and uuid
            // under the "token" key.
            ArchiveNetwork.order( json,  type,  productId,  uuid);
            Utils.log(json+"\n"+type+"\n"+productId+"\n"+uuid);

        }catch (Exception e){
            // An exception from reporting or logging is caught and logged here instead of reaching
            // the caller.
            Utils.log("订单提交出错，抛出错误"+e.getMessage());
        }

    }


    /**
     * Reads the boolean "play_verify" entry from the app's manifest metadata, where an absent key
     * gives false; if the package lookup fails the method falls back to true.
     */
    private static boolean getPlayVerify() {
        try {
            ApplicationInfo applicationInfo = GameConfig.getActivity().getPackageManager().getApplicationInfo(GameConfig.getActivity().getPackageName(), PackageManager.GET_META_DATA);
           boolean playVerify = applicationInfo.metaData.getBoolean("play_verify");
            Utils.log("google  验证状态 "+playVerify);

            return playVerify;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * 查询Google内購列表
     */
    public static void queryPurchasesList(PurchasesResultInterface purchasesResultInterface) {
        GoogleIap.getInstance().queryPurchasesAsyncInapp(purchasesResultInterface);
    }
    /**
     * 查询Google內購列表
     */
    public static void queryPurchasesSubs(PurchasesResultInterface purchasesResultInterface) {
        GoogleIap.getInstance().queryPurchasesAsyncSubs(purchasesResultInterface);
    }

    /**
     * 查询谷歌商品列表详细信息
     */
    public static  void querySkuDetails(List<String> productId, QuerySkuDetailsInterface QuerySkuDetailsInterface, Activity activity, String googleType) {
        // Only the first product id is queried, so the list must hold at least one entry and any
        // further ids are ignored.
        String sku = productId.get(0);
        if(googleType.equals(INAPP)){
            GoogleIap.getInstance().querySkuDetailsInapp(sku,QuerySkuDetailsInterface );

        }else {
            GoogleIap.getInstance().querySkuDetailsSubs(sku,QuerySkuDetailsInterface );
        }
    }

}
