/*
 * Keeps locally stored Google Play purchases in step with a remote payment server and consumes
 * them once the server confirms them. skuPost converts every record in MMKVUtils' PLAY store into
 * LgPurchase objects and posts them as a JSON array to the upload endpoint; after a response it
 * schedules a handler message that runs chckePlay 30 seconds later. chckePlay posts the same set
 * to the check endpoint and passes a non-empty reply to delePlay, which consumes matched purchases
 * through GoogleIap and moves them from the PLAY store to the EXPEND store. The converter methods
 * build the LgPurchase records this flow stores and sends.
 */
package com.galtetec.googleplaysdk.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.galtetec.googleplaysdk.bean.LgOrderBean;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.interactivesdk.config.OkhttpUtils;
import com.galtetec.interactivesdk.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LgPlayUtils {
    private static LgPlayUtils lgPlayUtils;
    private  final String baseUrl = "https://iap.payments.example:8443/";

    /**
     * Any message, whatever its code, triggers chckePlay; the no-argument Handler constructor
     * binds to the Looper of the thread that creates this instance, so that thread must have one.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            chckePlay();
        }
    };

    private final String updateUrl = baseUrl + "iap/upload";
    private final String chckeUrl = baseUrl + "iap/check";
    /**
     * Lazy singleton: the first call creates the instance, and with it the handler, on the calling
     * thread.
     */
    public static LgPlayUtils getInstance() {
        if (lgPlayUtils == null) {
            lgPlayUtils = new LgPlayUtils();

        }
        return lgPlayUtils;
    }

    public void chckePlay() {
        String[] purchaseMmkv = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        List<LgPurchase> purchaseList = new ArrayList<>();
        // With no stored purchases, nothing is sent and no deletion can follow.
        if (purchaseMmkv == null) {
            return;
        }
        if (purchaseMmkv.length == 0) {
            return;
        }
        for (int i = 0; i < purchaseMmkv.length; i++) {
            String mmkvkey = purchaseMmkv[i];
            String purchaseJson = MMKVUtils.getInstance().getPLaySku(mmkvkey);
            // Each stored value is parsed as one LgPurchase, in the order allKeys() returns the
            // keys.
            purchaseList.add(getInstance().jsonPurache(purchaseJson));
        }
        String psnPost = JSON.toJSONString(purchaseList);
        OkhttpUtils.getInstance().post(psnPost, chckeUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log("上传数据失败" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.log(response.isSuccessful() + "上传数据成功chckePlay" + response.body().toString());
                // Only a successful response with a non-empty body reaches delePlay; string()
                // reads the body once and consumes it.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    String body = responseBody.string();
                    if (body.equals("")) {
                        return;
                    }
                    delePlay(body);
                }
            }
        });
        Utils.log("上传数据" + psnPost);

    }

    /**
     * Parses the server reply as an LgOrderBean and walks its orders, looking up each local record
     * by the order's skus value, so the PLAY store is expected to be keyed by sku.
     */
    public void delePlay(String string) {
        Utils.log("删除数据" + string);
        LgOrderBean bean = JSON.parseObject(string, LgOrderBean.class);
        for (int i = 0; i < bean.getOrders().size(); i++) {
            String puracheSku = MMKVUtils.getInstance().getPLaySku(bean.getOrders().get(i).getSkus());
            // When no local record exists, the getter's Nul default, the key is removed anyway and
            // the purchase is consumed with the token and order id taken from the server's reply.
            if (puracheSku == null || puracheSku.equals("Nul")) {
                MMKVUtils.getInstance().removePlaySku(bean.getOrders().get(i).getSkus());
                GoogleIap.getInstance().handlePurchaseGpa(bean.getOrders().get(i).getPurchaseToken(), bean.getOrders().get(i).getOrderId());
                Utils.log("找不到删除直接开始执行删除"+bean.getOrders().get(i).getOrderId());
               continue;
            }
            LgPurchase purchase = jsonPurache(puracheSku);
            // A local record is consumed only if its order id equals the server's; for example,
            // local order "A" and server order "B" under the same sku leave the record in place
            // and only log it.
            if (purchase.getOrderId().equals(bean.getOrders().get(i).getOrderId())) {
                // The purchase JSON is copied into the EXPEND store, keyed by order id, before
                // consumption and before the PLAY entry is removed.
                MMKVUtils.getInstance().setExpend(purchase.getOrderId(), puracheSku);
                GoogleIap.getInstance().handlePurchaseGpa(purchase.getPurchaseToken(), purchase.getOrderId());
                MMKVUtils.getInstance().removePlaySku(purchase.getSkus());
                Utils.log("开始删除"+purchase.getOrderId());
            }else {
                Utils.log("未开始删除"+bean.getOrders().get(i).getOrderId());

            }
        }

    }

    public LgPurchase jsonPurache(String Json) {
        return JSON.parseObject(Json, LgPurchase.class);
    }

    /**
     * Uploads one purchase wrapped in a one-element array, so the body has the same shape as
     * skuPost's; unlike skuPost it never schedules a check.
     */
    public void playPost(LgPurchase purchase) {
        List<LgPurchase> purchaseList = new ArrayList<>();
        purchaseList.add(purchase);
        String psnPost = JSON.toJSONString(purchaseList);
        OkhttpUtils.getInstance().post(psnPost, updateUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log("上传数据失败" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.log("上传数据成功");
            }
        });
        Utils.log("上传数据" + psnPost);

    }

    public String puracheJson(LgPurchase purache) {
        return JSON.toJSONString(purache);
    }



    /**
     * Copies a billing library Purchase into an LgPurchase, taking the sku from the caller rather
     * than from the Purchase, and sets stats to 1, the same value as MMKVUtils.play.
     */
    public LgPurchase purchaseConvert(Purchase purchase, String sku) {
        LgPurchase lgPurchase = new LgPurchase();
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setPurchaseToken(purchase.getPurchaseToken());
        lgPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
        lgPurchase.setOrderId(purchase.getOrderId());
        lgPurchase.setPackageName(purchase.getPackageName());
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setQuantity(purchase.getQuantity());
        lgPurchase.setSkus(sku);
        lgPurchase.setUid();
        lgPurchase.setStats(1);
        lgPurchase.setObfuscatedAccountId(purchase.getAccountIdentifiers().getObfuscatedAccountId());
        return lgPurchase;
    }

    /**
     * Order id, package name and account id start as empty strings here; the four-argument
     * overload below fills them in later.
     */
    public LgPurchase purchaseHistoryRecordConvert(PurchaseHistoryRecord purchase, String sku) {
        LgPurchase lgPurchase = new LgPurchase();
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setPurchaseToken(purchase.getPurchaseToken());
        lgPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
        lgPurchase.setOrderId("");
        lgPurchase.setPackageName("");
        lgPurchase.setUid();
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setQuantity(purchase.getQuantity());
        lgPurchase.setSkus(sku);
        lgPurchase.setStats(1);
        lgPurchase.setObfuscatedAccountId("");
        return lgPurchase;
    }

    /**
     * Fills in the fields left empty by the converter above, changing the given object in place
     * and returning that same object.
     */
    public LgPurchase purchaseHistoryRecordConvert(LgPurchase lgPurchase, String obfuscatedAccountId,String orderId,String packageName) {
        lgPurchase.setObfuscatedAccountId(obfuscatedAccountId);
        lgPurchase.setOrderId(orderId);
        lgPurchase.setPackageName(packageName);
        return lgPurchase;
    }
    public LgPurchase setStats(LgPurchase lgPurchase, int stats) {
        lgPurchase.setStats(stats);
        return lgPurchase;
    }
    /**
     * Uploads every stored purchase and then arranges the delayed check that leads to consumption.
     */
    public void skuPost() {

        String[] purchaseMmkv = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        List<LgPurchase> purchaseList = new ArrayList<>();
        if (purchaseMmkv == null) {
            return;
        }
        if (purchaseMmkv.length == 0) {
            return;
        }
        for (int i = 0; i < purchaseMmkv.length; i++) {
            String mmkvkey = purchaseMmkv[i];
            String purchaseJson = MMKVUtils.getInstance().getPLaySku(mmkvkey);
            purchaseList.add(getInstance().jsonPurache(purchaseJson));
        }
        String psnPost = JSON.toJSONString(purchaseList);
        OkhttpUtils.getInstance().post(psnPost, updateUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log("上传数据失败" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.log("上传数据成功skuPost");
                // Runs on any HTTP response, error statuses included, but not after onFailure;
                // chckePlay then follows 30 × 1000 = 30000 ms later, and the handler does not read
                // code 17.
                handler.sendEmptyMessageDelayed(17,30*1000);

            }
        });
        Utils.log("上传数据" + psnPost);

    }

}
