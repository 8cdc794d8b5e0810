/*
 * Returns the ProductDetails list on success, or otherwise a numeric code with a message.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface QuerySkuDetailsInterface {

    void succ(List<ProductDetails> skuDetailsList);
    void fail(int code, String msg);

}
