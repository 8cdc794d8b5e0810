package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Play Games SDK's initialisation. */
public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.i("PlayGames", "initialized");
    }
}
