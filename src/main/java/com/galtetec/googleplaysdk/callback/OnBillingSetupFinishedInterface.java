/*
 * Single no-argument success callback, with no failure path.
 */
package com.galtetec.googleplaysdk.callback;

public interface OnBillingSetupFinishedInterface {

    void succ();

}
