/*
 * Purchase callback: succ and expend each receive an LgPurchase, while fail receives a code and
 * message.
 */
package com.galtetec.googleplaysdk.callback;

import com.galtetec.googleplaysdk.bean.LgPurchase;

public interface PlayInterface {

    void succ(LgPurchase lgPurchase);

    void fail(int code, String msg);

    void expend(LgPurchase lgPurchase);
}
