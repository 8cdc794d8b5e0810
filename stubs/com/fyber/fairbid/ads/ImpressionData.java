package com.fyber.fairbid.ads;

/** Stand-in for FairBid's impression data: the stand-in's own network, no revenue. */
public class ImpressionData {
    private final String placementId;
    private final String placementType;

    ImpressionData(String placementId, String placementType) {
        this.placementId = placementId;
        this.placementType = placementType;
    }

    public String getAdvertiserDomain() {
        return "";
    }

    public String getCampaignId() {
        return "";
    }

    public String getCountryCode() {
        return "US";
    }

    public String getCreativeId() {
        return "";
    }

    public String getCurrency() {
        return "USD";
    }

    public String getDemandSource() {
        return "fairbid";
    }

    public int getImpressionDepth() {
        return 1;
    }

    public String getImpressionId() {
        return placementId + "-impression";
    }

    public double getNetPayout() {
        return 0;
    }

    public String getNetworkInstanceId() {
        return placementId;
    }

    public String getPlacementType() {
        return placementType;
    }

    public String getPriceAccuracy() {
        return "UNDISCLOSED";
    }

    public String getRenderingSdk() {
        return "FairBid";
    }

    public String getRenderingSdkVersion() {
        return "";
    }

    public String getVariantId() {
        return "";
    }
}
