/*
 * Delivers a list of billing Purchase objects through onBillingSetupFinished, or an error message
 * through onError.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResultInterface {

    void onBillingSetupFinished(List<Purchase> purchasesList);

    void onError(String msg);
}
