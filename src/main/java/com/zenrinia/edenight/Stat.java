package com.zenrinia.edenight;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zenrinia.stat.CustomReportParam;
import com.zenrinia.stat.StatSdkBase;
import com.galtetec.appsflyersdk.init.AppsflyerInit;

import java.util.HashMap;
import java.util.Map;

public class Stat extends StatSdkBase {

    @Override
    public void login(String userId) {

    }

    @Override
    public void startGame(String name) {

    }

    @Override
    public void finishGame(String name) {

    }

    @Override
    public void gameFail(String json, String deadLocation) {

    }

    @Override
    public void buttonClick(String json) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void setPlayerInfo(String json) {

    }

    @Override
    public void customEvent(CustomReportParam param) {
        if(param != null && param.name != null && !param.name.isEmpty()) {
            Map<String, Object> map;
            if(param.params == null) {
                map = new HashMap<>();
            } else {
                map = JSONObject.parseObject(param.params, new TypeReference<Map<String, Object>>() {});
            }
            Log.e("====event=sdk==", "=======customEvent====" + param.name + ":" + param.params + ":" + map);
            if(map != null) {
                AppsflyerInit.getInstance().event(currentActivity,map, param.name);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
