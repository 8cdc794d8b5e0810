/*
 * Callback with one no-argument method and no result.
 */
package com.galtetec.loginsdk.callback;

public interface DialogCancelInterface {
    void cancel();
}
