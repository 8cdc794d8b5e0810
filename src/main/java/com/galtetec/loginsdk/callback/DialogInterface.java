/*
 * Dialog result callback; BingDialog sends its user JSON through onfull.
 */
package com.galtetec.loginsdk.callback;

public interface DialogInterface {
    void onfull(String userjson);

    void onError(String userjson);
}
