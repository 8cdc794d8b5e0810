package com.google.android.ump;

import android.content.Context;

/** Stand-in for UMP's debug settings. */
public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
