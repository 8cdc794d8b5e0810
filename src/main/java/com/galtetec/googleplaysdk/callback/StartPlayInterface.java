/*
 * Two-way result callback: succ carries no data, and fail carries a code and message.
 */
package com.galtetec.googleplaysdk.callback;

public interface StartPlayInterface {

    void succ();

    void fail(int code, String msg);

}
