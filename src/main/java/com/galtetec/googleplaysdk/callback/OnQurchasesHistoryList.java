/*
 * Receives the PurchaseHistoryRecord list from a purchase history query, or an error message
 * instead.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface OnQurchasesHistoryList {

    void onPurchaseHistoryResponse(List<PurchaseHistoryRecord> purchasesList);

    void onError(String msg);

}
