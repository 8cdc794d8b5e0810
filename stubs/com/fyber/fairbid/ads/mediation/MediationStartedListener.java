package com.fyber.fairbid.ads.mediation;

/** Stand-in for FairBid's listener of the mediated networks' start. */
public interface MediationStartedListener {
    void onNetworkStarted(MediatedNetwork network);

    void onNetworkFailedToStart(MediatedNetwork network, String error);
}
