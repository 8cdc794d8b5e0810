/*
 * Plain holder for a Google Play id, token and type string, exposed both as public fields and
 * through getters and setters. No member checks or converts the values.
 */
package com.galtetec.googleplaysdk.bean;

public class GooglePlayBean {

    public String playId;
    public String playToken;
    public String playType;

    public String getPlayId() {
        return playId;
    }

    public String getPlayToken() {
        return playToken;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setPlayToken(String playToken) {
        this.playToken = playToken;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
