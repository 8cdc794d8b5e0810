/*
 * Extends the JSON callback with one more method taking a user string.
 */
package com.galtetec.loginsdk.callback;

public interface BindLoginInterface extends LoginInterfaceJson{
    void publicUserinfo(String user);
}
