package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for Play Billing's BillingClient, with the Play store it talks to kept in memory for the process.
 * The store answers unpaid: it knows no product and approves no purchase on its own. Only a test's own call to
 * {@link #addProduct} and {@link #payNextFlow} changes that. Listeners are answered on the main thread.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static Map<String, ProductDetails> products;
    private static Map<String, Purchase> owned;
    private static List<Purchase> history;
    private static boolean payNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        openStore();
    }

    private static void openStore() {
        if (products == null) {
            products = new LinkedHashMap<>();
            owned = new LinkedHashMap<>();
            history = new ArrayList<>();
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** For tests only: the store offers this product (type "inapp" or "subs"). */
    public static void addProduct(String productId, String productType, String price) {
        openStore();
        products.put(productId, new ProductDetails(productId, productType, price));
    }

    /** For tests only: the user pays in the next billing flow. */
    public static void payNextFlow() {
        payNext = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = products.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        Log.i(TAG, "product details " + found);
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    private Purchase ownedProduct(String productId) {
        for (Purchase purchase : owned.values()) {
            if (purchase.productId.equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParams.get(0).productDetails;
        BillingResult flowResult;
        List<Purchase> purchases = null;
        if (ownedProduct(details.getProductId()) != null) {
            flowResult = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        } else if (!payNext) {
            flowResult = result(BillingResponseCode.USER_CANCELED, "User canceled.");
        } else {
            payNext = false;
            Purchase purchase = purchase(details, params.obfuscatedAccountId);
            owned.put(purchase.purchaseToken, purchase);
            history.add(purchase);
            purchases = new ArrayList<>();
            purchases.add(purchase);
            flowResult = result(BillingResponseCode.OK, "");
        }
        Log.i(TAG, "billing flow " + details.getProductId() + ": " + flowResult);
        List<Purchase> updated = purchases;
        main.post(() -> listener.onPurchasesUpdated(flowResult, updated));
        return result(BillingResponseCode.OK, "");
    }

    private Purchase purchase(ProductDetails details, String accountId) {
        Random random = new Random();
        String orderId = String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", random.nextInt(10000),
                random.nextInt(10000), random.nextInt(10000), random.nextInt(100000));
        String token = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId).put("packageName", context.getPackageName())
                    .put("productId", details.getProductId()).put("purchaseTime", time).put("purchaseState", 0)
                    .put("purchaseToken", token).put("obfuscatedAccountId", accountId).put("quantity", 1)
                    .put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Purchase(orderId, context.getPackageName(), details.getProductId(), details.getProductType(),
                token, time, accountId, false, json.toString());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = owned.get(params.purchaseToken);
        BillingResult ack;
        if (purchase == null) {
            ack = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            owned.put(params.purchaseToken, purchase.acknowledge());
            ack = result(BillingResponseCode.OK, "");
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(ack));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult consumed = owned.remove(params.purchaseToken) == null
                ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")
                : result(BillingResponseCode.OK, "");
        Log.i(TAG, "consume " + params.purchaseToken + ": " + consumed);
        main.post(() -> responseListener.onConsumeResponse(consumed, params.purchaseToken));
    }

    private static List<Purchase> ofType(Collection<Purchase> purchases, String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getProductType().equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = ofType(owned.values(), params.productType);
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> found = new ArrayList<>(ofType(history, params.productType));
        main.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), found));
    }
}
