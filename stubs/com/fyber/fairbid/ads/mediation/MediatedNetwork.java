package com.fyber.fairbid.ads.mediation;

/** Stand-in for FairBid's mediated ad network. */
public class MediatedNetwork {
    private final String name;

    public MediatedNetwork(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
