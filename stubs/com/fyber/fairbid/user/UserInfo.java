package com.fyber.fairbid.user;

import android.util.Log;

/** Stand-in for FairBid's user info. */
public class UserInfo {
    public static void setUserId(String userId) {
        Log.i("FairBid", "user " + userId);
    }
}
