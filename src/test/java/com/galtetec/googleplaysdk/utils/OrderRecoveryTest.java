package com.galtetec.googleplaysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.interactivesdk.config.GameConfig;
import com.unity3d.player.GameTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

/** Orders the game lost or left unconsumed are recovered from the store and the order server. */
public class OrderRecoveryTest extends GameTest {

    private LgPurchase paid;

    private void pay(String sku) {
        BillingClient.addProduct(sku, "inapp", "0.99");
        BillingClient.payNextFlow();
        GoogleIap.getInstance().googleInapp(sku, new HashMap<>(), "account-7", new PlayInterface() {
            @Override
            public void succ(LgPurchase lgPurchase) {
                paid = lgPurchase;
            }

            @Override
            public void fail(int code, String msg) {
            }

            @Override
            public void expend(LgPurchase lgPurchase) {
            }
        });
        idle();
    }

    @Test
    public void aLostOrderIsRebuiltFromThePurchaseHistory() {
        BillingClient.addProduct("coins", "inapp", "0.99");
        BillingClient.payNextFlow();
        // The game died after the store took the payment and before it heard of it.
        BillingClient store = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).build();
        store.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("coins").setProductType("inapp").build())).build(),
                (result, details) -> store.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details.get(0)).build())).setObfuscatedAccountId("account-7").build()));
        idle();
        MMKVUtils.getInstance().setError("coins", "");

        GoogleIap.getInstance().queryPurchaseError();
        idle();
        LgPurchase rebuilt = LgPlayUtils.getInstance().jsonPurache(MMKVUtils.getInstance().getPLaySku("coins"));
        assertTrue(rebuilt.getOrderId().startsWith("GPA."));
        assertEquals("account-7", rebuilt.getObfuscatedAccountId());
        assertEquals(2, rebuilt.getStats());
        assertEquals("Nul", MMKVUtils.getInstance().getError("coins"));
    }

    @Test
    public void theOrdersTheServerListsAreConsumed() {
        pay("coins");
        LgPurchase coins = paid;
        pay("gems");
        LgPurchase gems = paid;
        MMKVUtils.getInstance().removePlaySku("gems");

        LgPlayUtils.getInstance().delePlay("{\"orders\":[{\"orderId\":\"" + coins.getOrderId() + "\",\"skus\":\"coins\","
                + "\"purchaseToken\":\"" + coins.getPurchaseToken() + "\"},{\"orderId\":\"" + gems.getOrderId()
                + "\",\"skus\":\"gems\",\"purchaseToken\":\"" + gems.getPurchaseToken() + "\"}]}");
        idle();
        assertEquals("Nul", MMKVUtils.getInstance().getPLaySku("coins"));
        assertEquals("Nul", MMKVUtils.getInstance().getExpend(coins.getOrderId()));
        String store = logged("BillingClient");
        assertTrue(store.contains("consume " + coins.getPurchaseToken() + ": Response Code: 0"));
        assertTrue("an order the game no longer holds is consumed by its token",
                store.contains("consume " + gems.getPurchaseToken() + ": Response Code: 0"));
    }

    @Test
    public void anUnreachableOrderServerIsLoggedNotFatal() throws Exception {
        GameConfig.setDebug(true);
        pay("coins");
        LgPlayUtils.getInstance().chckePlay();
        for (int i = 0; i < 100 && !logged("galtetec_sdk").contains("上传数据失败"); i++) {
            Thread.sleep(50);
        }
        assertTrue(logged("galtetec_sdk").contains("上传数据失败"));
        assertTrue("the order stays for the next check", MMKVUtils.getInstance().getPLaySku("coins").contains(paid.getOrderId()));
    }
}
