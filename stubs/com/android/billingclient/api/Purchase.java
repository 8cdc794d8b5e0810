package com.android.billingclient.api;

/** Stand-in for Play Billing's Purchase: a paid purchase of the store stand-in, owned until consumed. */
public class Purchase extends PurchaseHistoryRecord {
    private final String orderId;
    private final String packageName;
    private final String productType;
    private final String obfuscatedAccountId;
    private final boolean acknowledged;

    Purchase(String orderId, String packageName, String productId, String productType, String purchaseToken,
             long purchaseTime, String obfuscatedAccountId, boolean acknowledged, String originalJson) {
        super(productId, purchaseToken, purchaseTime, originalJson);
        this.orderId = orderId;
        this.packageName = packageName;
        this.productType = productType;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.acknowledged = acknowledged;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    String getProductType() {
        return productType;
    }

    public String getSignature() {
        return Integer.toHexString(originalJson.hashCode());
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(obfuscatedAccountId);
    }

    Purchase acknowledge() {
        return new Purchase(orderId, packageName, productId, productType, purchaseToken,
                purchaseTime, obfuscatedAccountId, true, originalJson);
    }
}
