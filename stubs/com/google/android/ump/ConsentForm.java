package com.google.android.ump;

import android.app.Activity;

/** Stand-in for UMP's consent form; the stand-in never has one to show. */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
