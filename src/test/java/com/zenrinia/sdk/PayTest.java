package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.unity3d.player.GameTest;

import org.junit.Test;

/** Login.pay through Play Billing, and payResult consuming the order. */
public class PayTest extends GameTest {
    private static final String PAY = "{\"sku_id\":\"gem_pack_1\",\"sku_price\":\"0.99\",\"user_id\":\"u1\","
            + "\"order\":\"order-1\",\"stage\":1,\"times\":2,\"day\":3,\"level\":4,\"pack\":5}";

    private JSONObject pay() {
        Login.pay(PAY);
        idle();
        return last("onPayment");
    }

    @Test
    public void unpaidPurchasesEndInPayFailure() {
        assertEquals("the store knows no such product", 12, pay().getIntValue("errcode"));
        BillingClient.addProduct("gem_pack_1", "inapp", "0.99");
        assertEquals("the user does not pay", 12, pay().getIntValue("errcode"));
        assertEquals(2, count("onPayment"));
    }

    @Test
    public void aSecondPayWhileOneIsUnderWayIsIgnored() {
        Login.pay(PAY);
        Login.pay(PAY);
        idle();
        assertEquals(1, count("onPayment"));
    }

    @Test
    public void aPaidPurchaseIsShippedUntilPayResultConsumesIt() {
        Login.loginGuest();
        idle();
        String token = last("onLogin").getString("accessToken");
        BillingClient.addProduct("gem_pack_1", "inapp", "0.99");
        BillingClient.payNextFlow();

        JSONObject paid = pay();
        assertEquals(0, paid.getIntValue("errcode"));
        assertEquals("order-1", paid.getString("order"));
        assertTrue(paid.getString("sdk_order").startsWith("GPA."));
        assertEquals("0.99", paid.getString("price"));
        assertEquals("gem_pack_1", paid.getString("sku_id"));
        assertEquals("com.galtetec.edenight.idlerpg", paid.getString("package_name"));
        assertEquals(token, paid.getString("token"));
        assertTrue("the revenue is reported", logged("FirebaseAnalytics").matches("(?s).*event purchase \\{.*value=0.99.*"));

        JSONObject again = pay();
        assertEquals("an unconsumed order is handed out again", paid.getString("sdk_order"), again.getString("sdk_order"));

        Login.payResult(paid.toJSONString());
        idle();
        assertTrue(logged("BillingClient").contains("consume " + paid.getString("sku_order") + ": Response Code: 0"));
        BillingClient.payNextFlow();
        assertNotEquals(paid.getString("sdk_order"), pay().getString("sdk_order"));
    }
}
