/*
 * Carries one purchase record: quantity, time, account id, payload, order id, package, token,
 * product ids held as a single string, a status number, a user id and an order JSON string. The
 * full constructor fills every field except uid and orderJson, which are set afterwards through
 * their setters.
 */
package com.galtetec.googleplaysdk.bean;

import com.galtetec.loginsdk.loginutils.LoginUtils;

public class LgPurchase {
    
    private int quantity;
    
    private long purchaseTime;
    
    private String obfuscatedAccountId;

    private String developerPayload;

    private String orderId;

    private String packageName;

    private String purchaseToken;

    private String skus;

    private int stats;

    private String uid;

    private String orderJson;
    
    /**
     * Leaves the numbers at 0 and every string null.
     */
    public LgPurchase(){

    }
    
    public LgPurchase(int quantity, long purchaseTime, String obfuscatedAccountId, String developerPayload, String orderId, String packageName, String purchaseToken, String skus, int stats){
        this.quantity = quantity;
        this.purchaseTime = purchaseTime;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.developerPayload = developerPayload;
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.skus = skus;
        this.stats = stats;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderJson() {
        return orderJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSkus() {
        return skus;
    }

    public int getStats() {
        return stats;
    }

    public String getUid() {
        return uid;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkus(String skus) {
        this.skus = skus;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    /**
     * Fills uid from LoginUtils only while it is null or empty, so a uid that has already been set
     * is never overwritten.
     */
    public void setUid() {
        if(getUid() == null||"".equals(getUid())){
            String user = LoginUtils.getInstance().getUser();
            // A null user is stored as an empty string, so uid is not null after this call. A
            // later call retries the lookup, because an empty uid still counts as unset.
            if(user == null){
                setUid("");
            }else{
                setUid(user);
            }
        }
    }

    /**
     * Stores the value as given with no check, so null is accepted and a later setUid() will
     * replace it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
