package com.zenrinia.login;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.zenrinia.base.ISdkInterface;
import com.zenrinia.sdk.Login;

//登录渠道的基类
public abstract class LoginSdkBase implements ISdkInterface {
    protected Activity currentActivity = UnityPlayer.currentActivity;
    protected Application application;
    protected FUserInfo user_info;
    protected boolean bInitialized;

    public void setApplication(Application application) {
        this.application = application;
    }

    // 把结构体转成json发给游戏
    protected void sendMessage(String action, Object response) {
        Login.sendMessage(action, JSONObject.toJSONString(response));
    }

    public abstract void init(String json);

    public abstract void login();

    public abstract void loginGuest();

    public abstract void logout();

    public abstract void bindUser();

    public abstract void exit();

    public abstract void closeAccount();

    public abstract void openCommunity();

    public abstract void ReviewGame();

    public abstract void getUserInfo(String json);

    public abstract void pay(String json);

    public abstract void payResult(String json);

    public abstract void reportRole(FReportRole role);

    protected abstract int getErrorCode(Object object);

    public void notifyZone(String zoneid) {
    }

    public void showFloatView(boolean show) {
    }

    public void showUserCenter() {
    }

    public void upgradeAccount() {
    }

    public String getGameId() {
        return "";
    }

    public String getPid() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }
}
