package com.galtetec.googleplaysdk.utils;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.googleplaysdk.callback.QuerySkuDetailsInterface;
import com.unity3d.player.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** GooglePlayUtils: products, in-app and subscription purchases, the purchase list and consumption. */
public class GooglePlayUtilsTest extends GameTest {
    private final List<String> answers = new ArrayList<>();
    private final List<LgPurchase> paid = new ArrayList<>();

    private final PlayInterface play = new PlayInterface() {
        @Override
        public void succ(LgPurchase lgPurchase) {
            paid.add(lgPurchase);
        }

        @Override
        public void fail(int code, String msg) {
            answers.add("fail " + code);
        }

        @Override
        public void expend(LgPurchase lgPurchase) {
            answers.add("expend " + lgPurchase.getOrderId());
        }
    };

    private final QuerySkuDetailsInterface details = new QuerySkuDetailsInterface() {
        @Override
        public void succ(List<ProductDetails> skuDetailsList) {
            answers.add("product " + skuDetailsList.get(0).getProductId());
        }

        @Override
        public void fail(int code, String msg) {
            answers.add("no product " + code);
        }
    };

    private final PurchasesResultInterface owned = new PurchasesResultInterface() {
        @Override
        public void onBillingSetupFinished(List<Purchase> purchasesList) {
            answers.add("owned " + purchasesList.get(0).getProducts());
        }

        @Override
        public void onError(String msg) {
            answers.add("owned none");
        }
    };

    private final ConsumptionInterface consumed = new ConsumptionInterface() {
        @Override
        public void successful() {
            answers.add("consumed");
        }

        @Override
        public void onError(String msg) {
            answers.add("not consumed");
        }
    };

    @Test
    public void productsArePaidListedAndConsumed() {
        BillingClient.addProduct("coins", "inapp", "0.99");
        GooglePlayUtils.querySkuDetails(List.of("coins"), details, activity, GooglePlayUtils.INAPP);
        GooglePlayUtils.querySkuDetails(List.of("gems"), details, activity, GooglePlayUtils.INAPP);
        idle();
        assertEquals(List.of("product coins", "no product 20"), answers);

        BillingClient.payNextFlow();
        GooglePlayUtils.googlePlay(activity, "coins", GooglePlayUtils.INAPP, play, "account-7");
        idle();
        LgPurchase coins = paid.get(0);
        assertEquals("coins", coins.getSkus());
        assertEquals("account-7", coins.getObfuscatedAccountId());

        answers.clear();
        GooglePlayUtils.queryPurchasesList(owned);
        idle();
        GooglePlayUtils.consumption(coins.getPurchaseToken(), "coins", consumed);
        idle();
        GooglePlayUtils.queryPurchasesList(owned);
        idle();
        assertEquals(List.of("owned [coins]", "consumed", "owned none"), answers);
    }

    @Test
    public void aSubscriptionIsPaidAndListed() {
        BillingClient.addProduct("vip_month", "subs", "4.99");
        BillingClient.payNextFlow();
        GooglePlayUtils.googlePlay(activity, "vip_month", GooglePlayUtils.SUBS, play, "account-7");
        idle();
        assertEquals("vip_month", paid.get(0).getSkus());
        GooglePlayUtils.queryPurchasesSubs(owned);
        idle();
        assertEquals(List.of("owned [vip_month]"), answers);
    }
}
