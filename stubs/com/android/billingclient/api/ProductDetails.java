package com.android.billingclient.api;

/** Stand-in for Play Billing's ProductDetails: a product of the store stand-in. */
public class ProductDetails {
    private final String productId;
    private final String productType;
    private final String price;

    ProductDetails(String productId, String productType, String price) {
        this.productId = productId;
        this.productType = productType;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + productType + ", " + price + "}";
    }
}
