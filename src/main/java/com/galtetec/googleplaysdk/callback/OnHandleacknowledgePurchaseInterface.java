/*
 * Returns the acknowledged billing Purchase on success, or a numeric code and message on failure.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

public interface OnHandleacknowledgePurchaseInterface {
    void succ(Purchase purchase);
    void fail(int code, String msg);
}
