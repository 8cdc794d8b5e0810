/*
 * Callback pair taking a JSON string or an error string.
 */
package com.galtetec.loginsdk.callback;

public interface ArchiveInterface {
    void onfull(String json);

    void onError(String error);
}
