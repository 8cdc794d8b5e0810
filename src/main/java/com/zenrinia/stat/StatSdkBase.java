package com.zenrinia.stat;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.zenrinia.base.ISdkInterface;

//统计渠道的基类
public abstract class StatSdkBase implements ISdkInterface {
    protected Activity currentActivity = UnityPlayer.currentActivity;

    public abstract void login(String userId);

    public abstract void startGame(String name);

    public abstract void finishGame(String name);

    public abstract void gameFail(String json, String deadLocation);

    public abstract void buttonClick(String json);

    public abstract void logout();

    public abstract void exit();

    public abstract void setPlayerInfo(String json);

    public abstract void customEvent(CustomReportParam param);
}
