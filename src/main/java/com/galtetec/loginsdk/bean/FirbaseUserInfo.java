package com.galtetec.loginsdk.bean;

public class FirbaseUserInfo {

    private String email;
    private String phoneNumber;
    private String uid;
    private String displayName;
    private String type;
    private String code;

    public FirbaseUserInfo() {

    }

    public FirbaseUserInfo(String email, String phoneNumber, String uid, String displayName, String type) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.uid = uid;
        this.displayName = displayName;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
