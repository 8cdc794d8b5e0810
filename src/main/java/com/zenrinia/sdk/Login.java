/*
 * Acts as a static front for one pluggable login adapter, chosen by name and created by reflection
 * from a class com.zenrinia.<name>.Login. getInstance must run first because it creates the
 * adapter cache. initApplication then binds the application context for Utils and picks a default
 * adapter, and init can switch to another adapter and start it. Every other static call and each
 * lifecycle callback is forwarded to the adapter held in mLoginSdk, and does nothing while none is
 * selected. Results go back through sendMessage to the single listener set with setListener.
 */
package com.zenrinia.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrinia.base.BaseResponse;
import com.zenrinia.base.GameError;
import com.zenrinia.base.ISdkInterface;
import com.zenrinia.login.FReportRole;
import com.zenrinia.login.LoginListener;
import com.zenrinia.login.LoginSdkBase;

import java.util.HashMap;

public class Login implements ISdkInterface {
    private static Application m_GameApplication;
    /**
     * The adapter that every forwarding call uses. It survives onDestroy and is replaced only by
     * init or initApplication.
     */
    private static LoginSdkBase mLoginSdk;
    private static Login ins;
    private static LoginListener mListener;
    /**
     * Makes the selection in initApplication run once per getInstance cycle. getInstance resets it
     * when it creates a new instance.
     */
    private static boolean bIsInitialized;
    /**
     * Adapters keyed by lowercase name, so init with "Foo" and then "foo" reuses one instance. The
     * map is created only in getInstance, so init and initApplication need getInstance to have run
     * first.
     */
    private static HashMap<String, LoginSdkBase> sdks;

    /**
     * Gives an empty string rather than null when no adapter is selected, as GetPid and
     * getSdkVersion also do.
     */
    public static String GetGameID() {
        if (mLoginSdk != null) {
            return mLoginSdk.getGameId();
        }
        return "";
    }

    public static String GetPid() {
        if (mLoginSdk != null) {
            return mLoginSdk.getPid();
        }
        return "";
    }

    public static void ReviewGame() {
        if (mLoginSdk != null) {
            mLoginSdk.ReviewGame();
        }
    }

    // 绑定帐号
    public static void bindUser() {
        if (mLoginSdk != null) {
            mLoginSdk.bindUser();
        }
    }

    public static void closeAccount() {
        if (mLoginSdk != null) {
            mLoginSdk.closeAccount();
        }
    }

    // 离开游戏
    public static void exit() {
        if (mLoginSdk != null) {
            mLoginSdk.exit();
        }
    }

    /**
     * Creating the instance also swaps in an empty adapter cache and clears bIsInitialized. After
     * onDestroy, the next call therefore starts a fresh cycle, while mLoginSdk keeps the adapter
     * it had.
     */
    public static Login getInstance() {
        if (ins == null) {
            ins = new Login();
            sdks = new HashMap<>();
            bIsInitialized = false;
        }
        return ins;
    }

    public static String getSdkVersion() {
        if (mLoginSdk != null) {
            return mLoginSdk.getSdkVersion();
        }
        return "";
    }

    public static void getUserInfo(String sdk) {
        if (mLoginSdk != null) {
            mLoginSdk.getUserInfo(sdk);
        }
    }

    // 初始化
    public static void init(String sdk, String params) {
        boolean bEmptySdk = sdk == null || sdk.isEmpty();
        if (!bEmptySdk) {
            // Both the cache key and the class name use the lowercased name: for "Foo" the key is
            // "foo" and the class is com.zenrinia.foo.Login.
            LoginSdkBase mBaseSdk = sdks.get(sdk.toLowerCase());
            if (mBaseSdk == null) {
                mBaseSdk = (LoginSdkBase) Utils.CreateClassInstance(String.format("com.zenrinia.%s.Login", sdk.toLowerCase()));
                if (mBaseSdk != null) {
                    sdks.put(sdk.toLowerCase(), mBaseSdk);
                    // A newly created adapter gets the application stored by initApplication,
                    // which is null if initApplication has not run yet.
                    mBaseSdk.setApplication(m_GameApplication);
                    mLoginSdk = mBaseSdk;
                }
            } else {
                mLoginSdk = mBaseSdk;
            }
        }

        // With an empty name, or with a name whose class could not be created, the adapter
        // selected earlier is the one initialized here.
        if (mLoginSdk != null) {
            mLoginSdk.init(params);
        }
        else {
            // An empty name with no adapter selected ends quietly. Only a named adapter that could
            // not be created reports a failure.
            if (bEmptySdk) {
                return;
            }
            // The failure reaches the listener as an onInitialized message carrying the
            // InitializeFailure code and the requested name, serialized by fastjson.
            BaseResponse response = new BaseResponse();
            response.errcode = GameError.InitializeFailure.value;
            response.errmsg = "没有找到登录SDK => " + sdk;
            String message = JSONObject.toJSONString(response);
            sendMessage("onInitialized", message);
        }
    }

    // 登录
    public static void login() {
        if (mLoginSdk != null) {
            mLoginSdk.login();
        }
    }

    // 游客登录
    public static void loginGuest() {
        if (mLoginSdk != null) {
            mLoginSdk.loginGuest();
        }
    }

    // 注销用户
    public static void logout() {
        if (mLoginSdk != null) {
            mLoginSdk.logout();
        }
    }

    // 上报区服id
    public static void notifyZone(String zoneid) {
        if (mLoginSdk != null) {
            mLoginSdk.notifyZone(zoneid);
        }
    }

    // 打开社区
    public static void openCommunity() {
        if (mLoginSdk != null) {
            mLoginSdk.openCommunity();
        }
    }

    // 充值
    public static void pay(String data) {
        if (mLoginSdk != null) {
            mLoginSdk.pay(data);
        }
    }

    // 返回订单号
    public static void payResult(String data) {
        if (mLoginSdk != null) {
            mLoginSdk.payResult(data);
        }
    }

    //上报玩家游戏角色信息
    public static void reportRole(String stringRole) {
        if (mLoginSdk != null) {
            try {
                // fastjson maps the role JSON onto FReportRole. Malformed input lands in the catch
                // and is only printed, and a null parse result is skipped.
                FReportRole role = JSON.parseObject(stringRole, FReportRole.class);
                if (role != null) {
                    mLoginSdk.reportRole(role);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 发送消息
    public static void sendMessage(String action, String message) {
        // Messages sent before setListener, or after it was given null, are dropped.
        if (mListener != null) {
            mListener.OnReceivedMessage(action, message);
        }
    }

    public static void setListener(LoginListener listener) {
        mListener = listener;
    }

    // 显示悬浮窗口
    public static void showFloatView(boolean show) {
        if (mLoginSdk != null) {
            mLoginSdk.showFloatView(show);
        }
    }

    // 显示用户管理中心
    public static void showUserCenter() {
        if (mLoginSdk != null) {
            mLoginSdk.showUserCenter();
        }
    }

    //游客升级为正式帐号
    public static void upgradeAccount() {
        if (mLoginSdk != null) {
            mLoginSdk.upgradeAccount();
        }
    }

    public void initApplication(Application application,String sdk) {
        // The context is bound before the flag check, so each call refreshes the context Utils
        // uses, even when selection is skipped.
        Utils.bindApplicationContext(application.getApplicationContext());
        if (bIsInitialized) {
            return;
        }
        bIsInitialized = true;
        m_GameApplication = application;
        // An empty name falls back to the UNION_LOGIN_SDK application meta-data value.
        if(sdk==null || sdk.isEmpty()){
            sdk = Utils.GetLoginSdk();
        }
        if (sdk != null && !sdk.isEmpty()) {
            // Unlike init, this path skips the cache lookup and does not call init on the adapter.
            // The new instance overwrites any cached entry under the same key.
            LoginSdkBase mBaseSdk = (LoginSdkBase) Utils.CreateClassInstance(String.format("com.zenrinia.%s.Login", sdk.toLowerCase()));
            if (mBaseSdk != null) {
                sdks.put(sdk.toLowerCase(), mBaseSdk);
                mBaseSdk.setApplication(m_GameApplication);
                mLoginSdk = mBaseSdk;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mLoginSdk != null) {
            mLoginSdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (mLoginSdk != null) {
            mLoginSdk.onConfigurationChanged(config);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mLoginSdk != null) {
            mLoginSdk.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (mLoginSdk != null) {
            mLoginSdk.onDestroy();
        }
        // Only the instance reference is cleared. The adapter, listener and application stay in
        // static fields.
        ins = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mLoginSdk != null) {
            mLoginSdk.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if (mLoginSdk != null) {
            mLoginSdk.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mLoginSdk != null) {
            mLoginSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        if (mLoginSdk != null) {
            mLoginSdk.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (mLoginSdk != null) {
            mLoginSdk.onResume();
        }
    }

    @Override
    public void onStart() {
        if (mLoginSdk != null) {
            mLoginSdk.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mLoginSdk != null) {
            mLoginSdk.onStop();
        }
    }
}
