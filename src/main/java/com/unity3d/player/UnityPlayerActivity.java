package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenrinia.sdk.Login;
import com.zenrinia.sdk.Stat;

// The game's activity: starts the engine and hands each lifecycle call to the login and stat channels
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        Login.getInstance().initApplication(getApplication(), null);
        Login.getInstance().onCreate(savedInstanceState);
        Stat.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Login.getInstance().onStart();
        Stat.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Login.getInstance().onRestart();
        Stat.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        Login.getInstance().onResume();
        Stat.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        Login.getInstance().onPause();
        Stat.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Login.getInstance().onStop();
        Stat.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        Login.getInstance().onDestroy();
        Stat.getInstance().onDestroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Login.getInstance().onNewIntent(intent);
        Stat.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Login.getInstance().onActivityResult(requestCode, resultCode, data);
        Stat.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Login.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        Stat.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Login.getInstance().onConfigurationChanged(newConfig);
        Stat.getInstance().onConfigurationChanged(newConfig);
    }
}
