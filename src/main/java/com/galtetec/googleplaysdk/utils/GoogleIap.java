/*
 * Wraps the Google Play Billing client to run in-app and subscription purchases, acknowledge and
 * consume them, and recover orders left unfinished. A purchase starts in googleInapp or
 * googleSubs. These set the shared product type, listener and event map, then go through
 * googlePlay, which either connects, queries the product and launches the billing flow, or returns
 * a locally cached record. Results come back through purchasesUpdatedListener, which caches the
 * purchase, acknowledges it and reports it to AppsFlyer. startInspect and queryPurchaseError
 * reconcile stored error markers, cached records and failed consumptions against Play's purchase
 * history and owned purchases. Each step is logged as an "order_info" AppsFlyer event through
 * order.
 */
package com.galtetec.googleplaysdk.utils;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.galtetec.appsflyersdk.callback.PlayCallback;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.OnBillingSetupFinishedInterface;
import com.galtetec.googleplaysdk.callback.OnQurchasesHistoryList;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.googleplaysdk.callback.QuerySkuDetailsInterface;
import com.galtetec.googleplaysdk.callback.StartPlayInterface;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.loginutils.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared billing helper; every purchase and query writes to the same instance fields, so an
 * operation reads whatever TYPE, ID, hashmap and playInterface the most recent caller set.
 */
public class GoogleIap {

    /**
     * Lazily created singleton returned by getInstance.
     */
    private static GoogleIap googleIap;
    /**
     * Holds a flag that no code shown here reads or writes after initialisation.
     */
    private boolean PlayAf = false;

    /**
     * The first call constructs the instance and, with it, the BillingClient field built from
     * GameConfig.getActivity(), so the activity must already be available. Every later call
     * returns that same object.
     */
    public static GoogleIap getInstance() {

        if(googleIap==null){
            googleIap = new GoogleIap();
        }
        return googleIap;
    }
    /**
     * Product type ("inapp" or "subs") used by product, purchase and history queries. The public
     * wrappers set it before each call.
     */
    private String TYPE = "";
    /**
     * Product id of the purchase in progress. The purchase and acknowledge callbacks use it as the
     * cache key, so it reflects the latest googlePlay call rather than the purchase that triggered
     * the callback.
     */
    private String ID = "";
    private String aId;
    /**
     * When true, successful purchases skip the AppsFlyer in-app validation in appsflyerPurchase.
     */
    private boolean afchase = false;
    /**
     * Key in hashmap that must carry the price string for AppsFlyer revenue reporting.
     */
    public static final String REVENUE = "REVENUE";
    /**
     * Event values forwarded to AppsFlyer validation. It is usually the caller's eventMap object
     * itself, so writes here and to that map affect each other.
     */
    private Map<String,String> hashmap = new HashMap<>();
    /**
     * When true, onPurchasesUpdated reports success immediately. When false, the report waits for
     * the acknowledgement result in handleacknowledgePurchase.
     */
    private boolean verifyResult = true;
    public boolean isVerifyResult(){
        return this.verifyResult;
    }
    public void setVerifyResult(boolean mVerifyResult){
        this.verifyResult = mVerifyResult;
    }




    /**
     * 购买更新监听，购买失败可以在这里接收
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        /**
         * @param billingResult 请求结果
         * @param purchases 订单信息
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK result with a non-null list counts as success. Every other code goes to
            // one of the failure branches below, each of which calls playInterface.fail.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Converts each purchase and caches it under the current product ID. The error
                    // marker set in googlePlay is removed, so queryPurchaseError will not treat
                    // this product as unfinished.
                    LgPurchase lpg = LgPlayUtils.getInstance().purchaseConvert(purchase,ID);
                    MMKVUtils.getInstance().setPLaySku(ID,LgPlayUtils.getInstance().puracheJson(lpg));
                    MMKVUtils.getInstance().removeError(ID);
                    // Logs the raw purchase JSON with stats "1" and the token before
                    // acknowledging.
                    order(purchase.getOriginalJson(), "play", "1",purchase.getPurchaseToken());
                    LgPlayUtils.getInstance().playPost(lpg);
                    // Acknowledgement runs asynchronously; the loop does not wait for it.
                    handleacknowledgePurchase(purchase,playInterface,lpg);
                    //判断AppsFlyer是否需要调用上报
                    if (!afchase) {
                        // Runs only when afchase is false. If hashmap has no REVENUE, a toast is
                        // shown and nothing is reported.
                        appsflyerPurchase(purchase);
                    }
                    // Attaches the original JSON so the listener receives it in succ.
                    lpg.setOrderJson(purchase.getOriginalJson());
                    // With verifyResult false, success is reported from the acknowledgement
                    // callback instead, so it is skipped here to avoid reporting twice.
                    if(!getInstance().isVerifyResult()){
                        continue;
                    }
                    playInterface.succ(lpg);

                }
                Utils.log("购买成功");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                Utils.log("购买出错"+billingResult.getDebugMessage());
                order(billingResult.getDebugMessage(), "play", "0", "");
                MMKVUtils.getInstance().removeError(ID);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // 避免未完成的产品导致无法发起购买，查询购买列表进行消
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                // Starts the recovery scan because an earlier purchase of this product still
                // exists. The error marker is deliberately kept here, so the scan can find this
                // product.
                queryPurchaseError();
                order(billingResult.getDebugMessage(), "play", "0", "");
            }else {
                // Any other failure code is passed through unchanged and the error marker is
                // dropped.
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                Utils.log("购买出错2"+billingResult.getDebugMessage());
                order(billingResult.getDebugMessage(), "play", "0", "");
                MMKVUtils.getInstance().removeError(ID);
            }

        }
    };

    /**
     * Sends the purchase to AppsFlyer in-app validation with the REVENUE string as the price. A
     * missing or empty REVENUE stops it before any reporting.
     */
    private void appsflyerPurchase(Purchase purchase) {
        String value = hashmap.get(REVENUE);
        if(value==null||value.isEmpty()){
            Toast.makeText(GameConfig.getActivity(),"请传入对应价格",Toast.LENGTH_LONG).show();
            return;
        }
        // Tags the event with the current product ID, which may differ from the purchase's own
        // product when called from the recovery scan.
        hashmap.put("af_content_id", ID);
        // Normalises the decimal separator so the price parses as a number, e.g. "4,99" becomes
        // "4.99" and "4，99" becomes "4.99". Only the first separator kind found is replaced.
        if(value.contains(",")){
            value = value.replace(",",".");
        }else if(value.contains("。")){
            value = value.replace("。",".");
        }else if(value.contains("，")){
            value = value.replace("，",".");
        }
        Utils.log(hashmap.toString()+purchase.getOrderId());
        // Validation results are only logged; neither outcome reaches playInterface.
        AppsflyerInit.getInstance().playValidation(GameConfig.getActivity(),purchase.getOrderId(), purchase.getSignature(), purchase.getOriginalJson(), value, hashmap,
                new PlayCallback() {
                    @Override
                    public void onValidateInApp() {
                        Utils.log("onValidateInApp");
                    }
                    @Override
                    public void onValidateInAppFailure(String logResult) {
                        Utils.log("onValidateInAppFailure:"+logResult);
                    }

                });
    }


    /**
     * 根据要求创建一个BillingClient
     *
     */
    private BillingClient billingClient =BillingClient.newBuilder(GameConfig.getActivity())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();




    /**
     * 连接中转
     *
     * @param startPlayInterface 连接接口
     */
    private void startConnection(final StartPlayInterface startPlayInterface) {
        // Each call starts a fresh connection attempt. A setup result other than OK calls neither
        // succ nor fail, so the caller gets no callback in that case.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    startPlayInterface.succ();
                    Utils.log("连接Google成功");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reports ErrorCode1 (17) with the connection-failure message.
                startPlayInterface.fail(ErrorCode1, Errormsg1);
                Utils.log("连接Google出错");
            }
        });

    }

    /**
     * 处理项目，确认不会崩溃
     *
     * @param purchase 待处理项目
     */
    public void handleacknowledgePurchase(final Purchase purchase, final PlayInterface playInterface, final LgPurchase lg) {
        // Only completed purchases are acknowledged; pending ones are left for a later pass.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // Already acknowledged purchases need no second call, and their callback is therefore
        // never fired here.
        if (purchase.isAcknowledged()) {
            return;
        }

        final AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // On OK the cached record is restamped with setStats(lg, 2) and re-saved under ID. Both
        // branches notify the listener only when verifyResult is false, matching the skip in
        // onPurchasesUpdated.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    order(purchase.getOriginalJson(), "verification", "1",purchase.getPurchaseToken());
                    LgPurchase lgp = LgPlayUtils.getInstance().setStats(lg,2);
                    MMKVUtils.getInstance().setPLaySku(ID,LgPlayUtils.getInstance().puracheJson(lgp));
                    if(!getInstance().isVerifyResult()){
                        GoogleIap.this.playInterface.succ(lg);
                    }
                } else {
                    order(purchase.getOriginalJson(), "verification", "0",purchase.getPurchaseToken());
                    if(!getInstance().isVerifyResult()){
                        GoogleIap.this.playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }

                }
            }
        });
    }

    /**
     * 处理项目，确认不会崩溃
     *
     * @param purchaseToken 待处理项目
     */
    public void handlePurchase(final String purchaseToken, final String id, final ConsumptionInterface consumptionInterface) {

        // Consumes a purchase by token so the product can be bought again, then reports the
        // outcome to consumptionInterface.
        final ConsumeParams cp = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // On success the cached record for id is dropped. On failure the cached JSON is
                // moved to the expend store, keyed by its order id, before the cache entry is
                // removed. The recovery pass in the private queryPurchasesAsync then finds it via
                // getExpend and retries through handlePurchaseGpa.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    consumptionInterface.successful();
                    order("", "consumption", "1",purchaseToken);
                    Utils.log("消耗成功");
                    MMKVUtils.getInstance().removePlaySku(id);
                } else {
                    order("", "consumption", "0",purchaseToken);
                    consumptionInterface.onError(billingResult.getDebugMessage());
                    Utils.log("消耗失败" + billingResult.getDebugMessage());
                    String json = MMKVUtils.getInstance().getPLaySku(id);
                    LgPurchase lgg = LgPlayUtils.getInstance().jsonPurache(json);
                    // Parses the cached JSON to read the order id, so a cache entry must exist for
                    // id when consumption fails.
                    MMKVUtils.getInstance().setExpend(lgg.getOrderId(),json);
                    MMKVUtils.getInstance().removePlaySku(id);
                }
            }
        };

        billingClient.consumeAsync(cp, listener);

    }

    /**
     * Retry consumption used by the recovery pass; id here is an order id, matching the key
     * written to the expend store by handlePurchase.
     */
    public void handlePurchaseGpa(final String purchaseToken, final String id) {

        final ConsumeParams cp = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only a successful retry clears the expend entry. A failed one stays stored and
                // is retried on the next recovery pass.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    order("", "consumption", "1",purchaseToken);
                    Utils.log("消耗成功");
                    Utils.log("处理异常消耗成功");
                    MMKVUtils.getInstance().removeExpend(id);
                } else {
                    Utils.log("处理异常消耗失败");
                    order("", "consumption", "0",purchaseToken);
                    // 处理消费异常
                    Utils.log("消耗失败" + billingResult.getDebugMessage());
                }
            }
        };

        billingClient.consumeAsync(cp, listener);

    }

    /**
     * 向Google查询产品信息
     *
     * @param productId 待查询产品
     * @param querySkuDetailsInterface 查询结果
     */
    public void queryProductDetails(String productId, final QuerySkuDetailsInterface querySkuDetailsInterface) {
        // Queries a single product with the shared TYPE, so the caller must set TYPE first, as the
        // Inapp and Subs wrappers do.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType(TYPE)
                                                .build()))
                        .build();
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An OK result with an empty or null list is treated as a failure with
                            // ErrorCode4 (20).
                            if (productDetailsList != null&&productDetailsList.size()!=0) {
                                querySkuDetailsInterface.succ(productDetailsList);
                                Utils.log("查询商品成功");
                                order("", "queryProductDetails", "1","");
                            }else {
                                querySkuDetailsInterface.fail(ErrorCode4, Errormsg4);
                                Utils.log("查询商品为0或者空");
                                order("", "queryProductDetails", "0","");
                            }
                        } else {
                            querySkuDetailsInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                            Utils.log("查询商品失败"+billingResult.getDebugMessage());
                            order("", "queryProductDetails", "0","");

                        }
                    }
                }
        );

    }


    /**
     * Recovers one product that has an error marker from googlePlay. If no purchase is cached for
     * it, one is rebuilt from the history record, cached and acknowledged. If a cached purchase
     * exists, only the marker is removed. Products without a marker (getError returns "Nul") are
     * ignored.
     */
    private void error(String id,PurchaseHistoryRecord historyRecord) {
        final String error = MMKVUtils.getInstance().getError(id);
        if(!error.equals("Nul")){
            String json = MMKVUtils.getInstance().getPLaySku(id);
            if(json.equals("Nul")){
                LgPurchase lpg = LgPlayUtils.getInstance().purchaseHistoryRecordConvert(historyRecord,id);
                MMKVUtils.getInstance().setPLaySku(id,LgPlayUtils.getInstance().puracheJson(lpg));
                MMKVUtils.getInstance().removeError(id);
                acknowledgePurchase(lpg.getPurchaseToken(),historyRecord.getOriginalJson(),lpg);
                Utils.log("异常订单补充");
            }else {
                Utils.log("异常订单已有数据 删除异常配置");
                MMKVUtils.getInstance().removeError(id);

            }
        }
    }

    /**
     * Error codes and messages passed to callbacks; ErrorCode1 (17) accompanies a lost connection
     * and ErrorCode4 (20) an empty product query.
     */
    private String Error1 = "未找到需要查询数据" ;
    private int ErrorCode1 = 17 ;
    private int ErrorCode2 = 18 ;
    private int ErrorCode3 = 19 ;
    private int ErrorCode4 = 20 ;
    private int ErrorCode5 = 21 ;
    private String Errormsg1 = "google 连接失败";
    private String Errormsg2 = "用户取消购买";
    private String Errormsg3 = "未知错误";
    private String Errormsg4 = "未查询到商品";
    private String Errormsg5 = "订单验证失败";
    private String ConsError = "订单消耗失败";
    /**
     * Product type strings matching BillingClient.ProductType values.
     */
    private String GOOGLEINAPP = "inapp";
    private String GOOGLESUBS = "subs";

    /**
     * 查询PurchasesAsync，检查订单完整性并处理消耗失败的订单
     */
    private void queryPurchasesAsync() {
       // Recovery pass over currently owned purchases of the current TYPE. An owned purchase
       // without an expend entry has its cached record checked and completed, then is reported to
       // AppsFlyer as an error-typed event with zero revenue. One with an expend entry failed to
       // consume earlier and is consumed again.
       queryPurchasesAsync(new PurchasesResultInterface() {
           @Override
           public void onBillingSetupFinished(List<Purchase> purchases) {
               for(int i=0;i<purchases.size();i++){
                   Purchase purchase = purchases.get(i);
                   String orderId = purchase.getOrderId();
                   String json = MMKVUtils.getInstance().getExpend(orderId);
                   if(json.equals("Nul")) {
                       Utils.log("检查订单完整性");
                       // Only the first product of each purchase is used as the cache key.
                       String sku = purchase.getProducts().get(0);
                       String idJson = MMKVUtils.getInstance().getPLaySku(sku);
                       LgPurchase lgPurchase = LgPlayUtils.getInstance().jsonPurache(idJson);
                       // A record missing its order id or package name is rebuilt from the live
                       // purchase and saved back, so later lookups by order id work.
                       if (lgPurchase.getOrderId() == null || lgPurchase.getPackageName() == null || lgPurchase.getOrderId().equals("") || lgPurchase.getPackageName().equals("")) {
                           Utils.log("补充订单完整性");
                           LgPurchase lgp = LgPlayUtils.getInstance().purchaseHistoryRecordConvert(lgPurchase, purchase.getAccountIdentifiers().getObfuscatedAccountId(),purchase.getOrderId(),purchase.getPackageName());
                           MMKVUtils.getInstance().setPLaySku(sku, LgPlayUtils.getInstance().puracheJson(lgp));
                       }

                       String loginJson = LoginUtils.getInstance().getUser();
                       // Passing hashmap itself clears it and returns the same emptied map, so
                       // earlier purchase values are discarded. REVENUE "0" then passes the
                       // non-empty check in appsflyerPurchase.
                       hashmap = isNull(hashmap);
                       hashmap.put(REVENUE, "0");
                       hashmap.put("lg_type", "error");
                       hashmap.put("lg_user", loginJson);
                       appsflyerPurchase(purchase);
                   }else {
                       Utils.log("处理消耗失败订单"+purchase.getProducts().get(0));
                       // The cache entry is dropped before the retry so googlePlay will not return
                       // a stale record for this product.
                       MMKVUtils.getInstance().removePlaySku(purchase.getProducts().get(0));
                       handlePurchaseGpa(purchase.getPurchaseToken(),purchase.getOrderId());
                   }
               }
           }

           @Override
           public void onError(String errorResult) {

           }
       });
    }


    /**
     * Set only by the success callback in retryBillingServiceConnection.
     */
    boolean isConnectionEstablished = false;
    private void retryBillingServiceConnection(final OnBillingSetupFinishedInterface onBillingSetupFinishedInterface) {
        // retryCount advances only when startConnection throws, so three thrown attempts end the
        // loop. Otherwise it repeats until the callback sets isConnectionEstablished.
        int retryCount = 1;
        do{
         try{
             billingClient.startConnection(new BillingClientStateListener() {
                 @Override
                 public void onBillingServiceDisconnected() {

                 }

                 @Override
                 public void onBillingSetupFinished(BillingResult billingResult) {
                     if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                         isConnectionEstablished = true;
                         onBillingSetupFinishedInterface.succ();
                     }
                 }
             });
         }catch (Exception e){
             retryCount = retryCount + 1;
         }
        }while (retryCount <= 3&&!isConnectionEstablished);
    }

    /**
     * 查询PurchasesAsync
     */
    public void queryPurchasesAsync(final PurchasesResultInterface purchasesResultInterface) {
            // Connects first, then queries owned purchases of the current TYPE. OK with purchases
            // calls onBillingSetupFinished. OK with none, and any other code, gives Error1. Code
            // -1, the library's SERVICE_DISCONNECTED, gives the connection message instead.
            startConnection(new StartPlayInterface() {
                @Override
                public void fail(int i, String logResult) {
                    purchasesResultInterface.onError(Errormsg1);
                }

                @Override
                public void succ() {

                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(TYPE)
                                    .build(),
                            new PurchasesResponseListener() {
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                                    if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {
                                        if(list!=null&&list.size()!=0){
                                            purchasesResultInterface.onBillingSetupFinished(list);
                                            order("", "queryPurchasesAsync", "1","");
                                        }else {
                                            purchasesResultInterface.onError(Error1);
                                            Utils.log("未找到查询订单");
                                            order("", "queryPurchasesAsync", "0","");
                                        }
                                    }else if(billingResult.getResponseCode() == -1){
                                        Utils.log("查询订单出错"+billingResult.toString());
                                        order("", "queryPurchasesAsync", "0","");
                                        purchasesResultInterface.onError(Errormsg1);
                                    }else  {
                                        order("", "queryPurchasesAsync", "0","");
                                        purchasesResultInterface.onError(Error1);
                                    }
                                }

                            }
                    );
                }
            });
    }



    public void queryPurchasesAsyncSubs(PurchasesResultInterface purchasesResultInterface) {
        // Sets the shared type before querying; it stays "subs" for later calls that read TYPE.
        TYPE = GOOGLESUBS;
        queryPurchasesAsync(purchasesResultInterface);
    }
    public void queryPurchasesAsyncInapp(PurchasesResultInterface purchasesResultInterface) {
        // Sets the shared type before querying; it stays "inapp" for later calls that read TYPE.
        TYPE = GOOGLEINAPP;
        queryPurchasesAsync(purchasesResultInterface);
    }

    /**
     * Snapshot of error-marker keys from the last queryPurchaseError run.
     */
    String[] errorKeys;

    /**
     * 检测异常订单
     */
    public void queryPurchaseError() {
         Utils.log("开始检测异常订单");
        // Each key is a product id marked by googlePlay when a Play purchase was started and not
        // yet cleared by a completed, cancelled or failed result.
        String[] errorList = MMKVUtils.getInstance().getErrorMMKV().allKeys();
        errorKeys = errorList;
        if(errorList!=null&&errorList.length!=0){
            Utils.log("异常订单数量"+errorList.length);
            // Checks in-app purchase history and recovers each marked product through error. This
            // sets TYPE to "inapp", which also affects the queryPurchasesAsync call below.
            queryPurchaseHistoryAsyncInapp(new OnQurchasesHistoryList() {
                @Override
                public void onPurchaseHistoryResponse(List<PurchaseHistoryRecord> list) {
                      for (int i = 0;i<list.size();i++){
                          PurchaseHistoryRecord purchaseHistoryRecord = list.get(i);
                          String id = purchaseHistoryRecord.getProducts().get(0);
                          // Only the first product of each history record is checked.
                          error(id,purchaseHistoryRecord);
                      }
                }

                @Override
                public void onError(String logResult) {

                }
            });

        }else {
           Utils.log("未找到异常");
        }
        // Runs right after starting the history query, without waiting for it, so the
        // owned-purchase pass and the history pass proceed in parallel.
        queryPurchasesAsync();
        LgPlayUtils.getInstance().skuPost();
    }

    /**
     * 查询PurchaseHistory
     */
    public void queryPurchaseHistoryAsync(OnQurchasesHistoryList onQurchasesHistoryList) {

            //向Google连接
            startConnection(new StartPlayInterface() {
                @Override
                public void fail(int i, String logResult) {
                    onQurchasesHistoryList.onError(Errormsg1);
                    order("", "queryPurchaseHistoryAsync", "0","");
                }

                @Override
                public void succ() {

                    // History records are passed on unfiltered. On success, the record count is
                    // logged as the json field of the event.
                    billingClient.queryPurchaseHistoryAsync(
                            QueryPurchaseHistoryParams.newBuilder()
                                    .setProductType(TYPE)
                                    .build(),
                            new PurchaseHistoryResponseListener() {
                                public void onPurchaseHistoryResponse(
                                        BillingResult billingResult, List purchasesHistoryList) {
                                    if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                                        if(purchasesHistoryList!=null&&purchasesHistoryList.size()!=0){
                                            onQurchasesHistoryList.onPurchaseHistoryResponse(purchasesHistoryList);
                                            Utils.log("提取交易成功");
                                            order(purchasesHistoryList.size()+"", "queryPurchaseHistoryAsync", "1","");
                                        } else {
                                            onQurchasesHistoryList.onError(Error1);
                                            Utils.log("提取交易失败"+billingResult.getDebugMessage());

                                            order("", "queryPurchaseHistoryAsync", "0","");
                                        }
                                    }else {
                                        onQurchasesHistoryList.onError(Error1);
                                        Utils.log("提取交易失败");
                                        order("", "queryPurchaseHistoryAsync", "0","");
                                    }
                                }
                            }
                    );
                }
            });
    }

    public void queryPurchaseHistoryAsyncInapp(OnQurchasesHistoryList onQurchasesHistoryList) {
        // Sets the shared type before querying history.
        TYPE = GOOGLEINAPP;
        queryPurchaseHistoryAsync(onQurchasesHistoryList);
    }

    public void queryPurchaseHistoryAsyncSubs(OnQurchasesHistoryList onQurchasesHistoryList) {
        // Sets the shared type before querying history.
        TYPE = GOOGLESUBS;
        queryPurchaseHistoryAsync(onQurchasesHistoryList);
    }

    /**
     * AcknowledgePurchase
     *验证订单
     * @param purchaseToken 订单token
     * @param msg 订单原始数据
     */
    public void acknowledgePurchase(final String purchaseToken, final String msg,final LgPurchase lg) {
        // Acknowledges a purchase rebuilt during recovery. On OK the record is restamped with
        // setStats(lg, 2), cached under its sku and the owned-purchase pass runs again.
        // ITEM_NOT_OWNED removes the cache entry. Other codes are only logged.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    order(msg, "verification", "1",purchaseToken);
                    LgPurchase lgp = LgPlayUtils.getInstance().setStats(lg,2);
                    MMKVUtils.getInstance().setPLaySku(lgp.getSkus(),LgPlayUtils.getInstance().puracheJson(lgp));
                    Utils.log("验证异常订单成功");
                    queryPurchasesAsync();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    Utils.log("验证过期" + billingResult.getResponseCode());
                    order(msg, "verification", "0",purchaseToken);
                    MMKVUtils.getInstance().removePlaySku(lg.getSkus());
                } else {
                    Utils.log("验证异常订单失败"+billingResult.getResponseCode());
                }
            }
        });


    }



    /**
     * 启动购买事件
     *
     * @param productDetails 待购买的产品
     */
    public void launchBillingFlow(ProductDetails productDetails) {

        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(aId)
                .build();
        billingClient.launchBillingFlow(GameConfig.getActivity(), billingFlowParams);
    }

    /**
     * Listener for the purchase in progress. Callbacks read this field when they fire, so results
     * go to whichever listener was set last.
     */
    public PlayInterface playInterface;

    /**
     * Maps null and empty to "", so the result is never null.
     */
    private String isNull(String string) {
        if (string == null || string.isEmpty()) {
            return "";
        }
        return string;
    }

    /**
     * Clears the current hashmap contents, then returns the given map, or a new empty map for
     * null. Calling googlePlay with a null eventMap, for example, leaves hashmap as a fresh empty
     * map.
     */
    private Map isNull(Map<String, String> map) {
        if(hashmap !=null){
            hashmap.clear();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }


    private void googlePlay(final String id, String accountId, Map<String, String> eventMap, final PlayInterface playInterface) {
        // When eventMap is non-null, hashmap becomes that same object, so the lg_id put below also
        // reaches the AppsFlyer validation values.
        this.hashmap = isNull(eventMap);
        ID = id;
        aId = isNull(accountId);
        this.playInterface = playInterface;
        Utils.log("ID" + id);
        if (eventMap == null) {
            eventMap = new HashMap<>();
        } else {
            eventMap.put("lg_id", id);
        }
        // Logs the start of every purchase attempt together with the caller's event values.
        order(id,"activatePlay", "0","",eventMap);
        //如果没有缓存则走google支付
        String json = MMKVUtils.getInstance().getPLaySku(id);
        // No cached purchase for this product means a new Play purchase. The error marker is set
        // first so an interrupted purchase can be found by queryPurchaseError.
        if (json.equals("Nul")) {
            order(id,"activateGooglePlay", "0","",eventMap);
            MMKVUtils.getInstance().setError(id,"");
            startConnection(new StartPlayInterface() {
                @Override
                public void fail(int i, String logResult) {
                    playInterface.fail(i, logResult);
                    Utils.log("支付"+logResult+i);
                }
                @Override
                public void succ() {
                    queryProductDetails(id, new QuerySkuDetailsInterface() {
                        @Override
                        public void fail(int i, String logResult) {
                            playInterface.fail(i, logResult);
                            Utils.log("查询"+logResult+i);
                        }
                        @Override
                        public void succ(List<ProductDetails> productDetails) {
                            Utils.log("查询成功");
                            for (ProductDetails pd : productDetails) {
                                Utils.log("查询发起");
                                // One billing flow is launched for each returned product; a
                                // single-product query normally yields one.
                                launchBillingFlow(pd);
                            }
                        }
                    });
                }
            });
        } else {
            //否则走本地缓存补单
            LgPurchase lgPurchase = JSON.parseObject(json, LgPurchase.class);
            // Here the cached JSON is sent as the stats value. The stored record goes to
            // playInterface.expend instead of a new purchase.
            order(id,"expendPlay",json ,"",new HashMap<>());
            playInterface.expend(lgPurchase);
        }
    }

    /**
     * 查询sku详情
     *
     * @param id                        SKU id 同 productId 一个原理
     * @param playInterface             接口查询
     */
    public void querySkuDetailsInapp(final String id,final QuerySkuDetailsInterface playInterface) {
        // Sets the shared type before querying product details.
        TYPE = GOOGLEINAPP;
        queryProductDetails(id, playInterface);
    }
    public void querySkuDetailsSubs(final String id,final QuerySkuDetailsInterface playInterface) {
        // Sets the shared type before querying product details.
        TYPE = GOOGLESUBS;
        queryProductDetails(id, playInterface);
    }


    /**
     * 订阅
     *
     * @param id                        Sku id
     * @param eventMap                  event_map
     * @param accountId                 用户表id
     * @param playInterface             支付监听
     */
    public void googleSubs(final String id, Map<String, String> eventMap, String accountId, final PlayInterface playInterface) {
        // Sets the listener and subscription type, then shares the purchase flow with in-app
        // products.
        this.playInterface = playInterface;
        TYPE = GOOGLESUBS;
        googlePlay(id, accountId, eventMap, playInterface);
    }

    /**
     * 应用内购
     *
     * @param id                        产品id
     * @param eventMap                  event_map 自定义数据通道
     * @param accountId                 用户表id
     * @param playInterface             支付监听
     */
    public void googleInapp(final String id, Map<String, String> eventMap, String accountId, final PlayInterface playInterface) {

        // Sets the listener and in-app type, then shares the purchase flow with subscriptions.
        this.playInterface = playInterface;
        TYPE = GOOGLEINAPP;
        googlePlay(id, accountId, eventMap, playInterface);
    }

    /**
     * Public entry point for the recovery scan in queryPurchaseError.
     */
    public void startInspect() {
         queryPurchaseError();
    }

    /**
     * Returns whether AppsFlyer purchase validation is currently skipped.
     */
    public boolean isAfchase() {
        return afchase;
    }

    /**
     * Setting true stops appsflyerPurchase from running on successful purchases.
     */
    public void setAfchase(boolean afchase) {
        this.afchase = afchase;
    }


    /**
     * Sends one "order_info" AppsFlyer event with the four fixed fields; empty strings mark fields
     * that don't apply.
     */
    public void order(String json, String type, String stats, String token) {
        Map mmap = new HashMap<>();
        mmap.put("json", json);
        mmap.put("type", type);
        mmap.put("stats", stats);
        mmap.put("token", token);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), mmap, "order_info");
    }

    /**
     * Entries of map are added after the fixed fields, so a map key such as "type" overrides the
     * value set here. Other keys, such as lg_id, are sent alongside.
     */
    public void order(String json, String type, String stats, String token, Map<String, String> map) {
        Map mmap = new HashMap<>();
        mmap.put("json", json);
        mmap.put("type", type);
        mmap.put("stats", stats);
        mmap.put("token", token);
        mmap.putAll(map);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), mmap, "order_info");
    }

}
