package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's PurchaseHistoryRecord: a purchase once made in the store stand-in. */
public class PurchaseHistoryRecord {
    final String productId;
    final String purchaseToken;
    final long purchaseTime;
    final String originalJson;

    PurchaseHistoryRecord(String productId, String purchaseToken, long purchaseTime, String originalJson) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.originalJson = originalJson;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return "";
    }

    public int getQuantity() {
        return 1;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
