package com.fyber;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;

/** Stand-in for the Fyber FairBid SDK's start: no ad network is here, one mediated network reports it started. */
public class FairBid {
    private static final String TAG = "FairBid";
    private final String appId;
    private MediationStartedListener mediationStartedListener;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static FairBid configureForAppId(String appId) {
        return new FairBid(appId);
    }

    public FairBid withMediationStartedListener(MediationStartedListener listener) {
        mediationStartedListener = listener;
        return this;
    }

    public FairBid enableLogs() {
        return this;
    }

    public void start(Activity activity) {
        Log.i(TAG, "started " + appId);
        if (mediationStartedListener != null) {
            MediationStartedListener listener = mediationStartedListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onNetworkStarted(new MediatedNetwork("fairbid")));
        }
    }

    public static void showTestSuite(Activity activity) {
        Log.i(TAG, "test suite");
    }
}
