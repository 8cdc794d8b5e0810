package com.zenrinia.edenight;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrinia.base.BaseResponse;
import com.zenrinia.base.GameError;
import com.zenrinia.login.FPay;
import com.zenrinia.login.FReportRole;
import com.zenrinia.login.FUserInfo;
import com.zenrinia.login.GetUserResponse;
import com.zenrinia.login.LoginResponse;
import com.zenrinia.login.LoginSdkBase;
import com.zenrinia.login.PayResponse;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.utils.GoogleIap;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.GoogleReviewsManager;
import com.galtetec.interactivesdk.config.NoAdInit;
import com.galtetec.loginsdk.bean.FirbaseUserInfo;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.callback.UserTokenInterface;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginManger;
import com.galtetec.loginsdk.loginutils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class Login extends LoginSdkBase {

    private boolean IsPaying = false;
    private String user_token;
    private static final int MAX_TOKEN_RETRIES = 3;
    private int tokenRetries = 0;

    //登录回调
    protected void loginSuccess(String accessToken) {
        Log.e("======SDK=======", "==loginSuccess===start==java=");
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.errcode = GameError.Success.value;
        loginResponse.errmsg = "Login ok";
        loginResponse.accessToken = accessToken;
        user_token = accessToken;
        sendMessage("onLogin", loginResponse);
    }

    //登录失败回调
    protected void loginFail(String errmsg) {
        Log.e("======SDK=======", "====loginFail====start=java="+errmsg);
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.errcode = GameError.LoginFailure.value;
        loginResponse.errmsg = errmsg;
        sendMessage("onLogin", loginResponse);
    }

    //登出回调
    protected void logoutSuccess() {
        Log.e("======SDK=======", "======SDK===logoutSuccess=java=");
        user_info = null;
        user_token = null;
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.errcode = GameError.Success.value;
        baseResponse.errmsg = "Logout ok";
        sendMessage("onLogout", baseResponse);
    }

    //通知订单发货
    protected void notifyShip(FPay fPay,LgPurchase lgPurchase) {
        Log.e("======SDK=======", "======SDK===pay====notifyShip=java=");
        PayResponse payResponse = new PayResponse();
        payResponse.errcode = GameError.Success.value;
        payResponse.order = lgPurchase.getObfuscatedAccountId();
        payResponse.sdk_order = lgPurchase.getOrderId();
        payResponse.sku_order = lgPurchase.getPurchaseToken();
        payResponse.price = fPay.sku_price;
        payResponse.sku_id = fPay.sku_id;
        payResponse.package_name = lgPurchase.getPackageName();
        payResponse.token = user_token;
        IsPaying = false;
        sendMessage("onPayment", payResponse);
    }

    protected void recordUserInfo(FirbaseUserInfo info) {
        user_info.uid = info.getUid();
        user_info.headurl = "";
        user_info.username = info.getDisplayName();
        user_info.nickname = info.getDisplayName();
        user_info.userType = info.getType();
    }

    //从Firebase获取token，认证错误时重新登录，其他错误时重试，重试用完时登录失败
    protected void getUserToken() {
        LoginUtils.getInstance().getUserToken(new UserTokenInterface() {
            @Override
            public void onError(String errocode) {
                if (errocode.equals(LoginUtils.AUTHERROR)) {
                    LoginUtils.getInstance().firebaseSignOut();
                    login();
                } else if (tokenRetries++ < MAX_TOKEN_RETRIES) {
                    getUserToken();
                } else {
                    tokenRetries = 0;
                    loginFail(errocode);
                }
            }

            @Override
            public void onfull(String token) {
                tokenRetries = 0;
                loginSuccess(token);
            }
        });
    }

    protected void bindSuccess(){
        GetUserResponse usr_rsp = new GetUserResponse();
        usr_rsp.user_id = user_info.uid;
        usr_rsp.errcode = GameError.Success.value;
        usr_rsp.user_type = user_info.userType;
        if(user_info.username!= null && !user_info.username.isEmpty() ) {
            usr_rsp.user_name = user_info.username;
        } else {
            usr_rsp.user_name = user_info.nickname;
        }
        sendMessage("onBindUser", usr_rsp);
    }

    //sdk初始化
    @Override
    public void init(String json) {
        Log.e("======SDK=======", "======初始化SDK====java===");
        bInitialized = true;
        BaseResponse base_rsp = new BaseResponse();
        base_rsp.errcode = GameError.Success.value;
        base_rsp.errmsg = "Initialize ok";
        sendMessage("onInitialized", base_rsp);
    }

    //游戏登录
    @Override
    public void login() {
        Log.e("======SDK=======", "======SDK===login==java==");
        LoginResponse login_rsp = new LoginResponse();
        LoginDialogInit.getInstance().onLoginDialog(new DialogInterface() {
            @Override
            public void onError(String errocode) {
                Log.e("======SDK=======", "======SDK===login==onError=java="+errocode);
                loginFail(errocode);
            }

            @Override
            public void onfull(String data) {
                Log.e("======SDK=======", "======SDK===login==onfull=java="+data);
                FirbaseUserInfo info = JSONObject.parseObject(data,FirbaseUserInfo.class);
                user_info = new FUserInfo();
                recordUserInfo(info);
                getUserToken();
            }
        },currentActivity.getFragmentManager());
    }

    //游客登录
    @Override
    public void loginGuest() {
        Log.e("======SDK=======", "======SDK===loginGuest==java=");

        LoginManger.getInstance().guestLoginExcuse(new LoginMangerInterface() {
            @Override
            public void onError(int code, String error) {
                loginFail(error);
            }

            @Override
            public void onfull(String data) {
                Log.e("======SDK=======", "======SDK===loginGuest==onfull=java="+data);
                FirbaseUserInfo info = JSONObject.parseObject(data,FirbaseUserInfo.class);
                user_info = new FUserInfo();
                recordUserInfo(info);
                getUserToken();
            }
        });
    }


    @Override
    public void logout() {
        Log.e("======SDK=======", "======SDK===logout==java==");
        LoginDialogInit.getInstance().onSwitchDialog(new DialogInterface() {
            @Override
            public void onError(String errocode) {
                Log.e("======SDK=======", "======SDK===切换失败==onfull=java="+errocode);
            }

            @Override
            public void onfull(String data) {
                Log.e("======SDK=======", "======SDK=切换==退出成功==onfull=java="+data);
                if(data.equals("Login out")) {
                    logoutSuccess();
                } else if (!data.equals("Login close")) {
                    //"Login close"表示直接取消登录界面，沿用以前的账号
                    FirbaseUserInfo info = JSONObject.parseObject(data,FirbaseUserInfo.class);
                    if(!info.getUid().equals(user_info.uid)) {
                        //不是同一个账号切换时才需通知登出
                        logoutSuccess();
                    }
                }
            }
        },currentActivity.getFragmentManager());
    }
    @Override
    public void bindUser() {
        Log.e("======SDK=======", "======SDK===bindUser=java=");
        LoginDialogInit.getInstance().bingDialog(new DialogInterface() {
            @Override
            public void onError(String errocode) {
                Log.e("======SDK=======", "======SDK===bindUser==onError=java="+errocode);
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errcode = GameError.UpgradeAccountFailure.value;
                baseResponse.errmsg = errocode;
                sendMessage("onBindUser", baseResponse);
            }

            @Override
            public void onfull(String data) {
                Log.e("======SDK=======", "======SDK===bindUser==onfull=java="+data);
                FirbaseUserInfo info = JSONObject.parseObject(data,FirbaseUserInfo.class);
                recordUserInfo(info);
                bindSuccess();
            }
        },currentActivity.getFragmentManager());
    }

    @Override
    public void exit() {
        Log.e("======SDK=======", "======SDK===exit=java=");
        //直接告诉Android成功就退出
        BaseResponse base_rsp = new BaseResponse();
        base_rsp.errcode = GameError.Success.value;
        base_rsp.errmsg = "exit ok";
        sendMessage("onExit", base_rsp);
    }

    @Override
    public void closeAccount() {
        Log.e("======SDK=======", "======SDK===closeAccount=java=");

        LoginDialogInit.getInstance().onDeleDialog(new DialogInterface() {
            @Override
            public void onError(String errocode) {
                Log.e("======SDK=======", "======SDK===closeAccount=java=onError=" + errocode);
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errcode = GameError.CloseAccountFailure.value;
                baseResponse.errmsg = errocode;
                sendMessage("onCloseAccount", baseResponse);
            }

            @Override
            public void onfull(String data) {
                Log.e("======SDK=======", "======SDK===closeAccount=java=onfull=" + data);
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errcode = GameError.Success.value;
                baseResponse.errmsg = "close account ok";
                sendMessage("onCloseAccount", baseResponse);
            }
        },currentActivity.getFragmentManager());
    }
    @Override
    public void openCommunity() {
        GoogleReviewsManager.openGooglePlay(GameConfig.getActivity());
    }
    @Override
    public void ReviewGame() {
        GoogleReviewsManager.openGooglePlay(GameConfig.getActivity());
    }
    @Override
    public void getUserInfo(String json) {
        Log.e("======SDK=======", "======SDK===getUserInfo=java=");
        //当前已经登录,直接把本地用户保存的本地信息告诉Android
        GetUserResponse usr_rsp = new GetUserResponse();
        usr_rsp.user_id = user_info.uid;
        usr_rsp.errcode = GameError.Success.value;
        usr_rsp.user_type = user_info.userType;
        if(user_info.username!= null && !user_info.username.isEmpty() ) {
            usr_rsp.user_name = user_info.username;
        } else {
            usr_rsp.user_name = user_info.nickname;
        }
        sendMessage("onGetUserInfo", usr_rsp);
    }
    @Override
    public void pay(String json) {
        if(IsPaying) {
            return;
        }
        IsPaying = true;
        Log.e("======SDK=======", "======SDK===pay=java="+json);
        FPay fPay = JSONObject.parseObject(json, FPay.class);
        Map<String, String> map = new HashMap<>();
        map.put("REVENUE", fPay.sku_price);
        map.put("stage",fPay.stage.toString());
        map.put("times",fPay.times.toString());
        map.put("day",fPay.day.toString());
        map.put("level",fPay.level.toString());
        map.put("uid",fPay.user_id);
        map.put("order",fPay.order);
        map.put("pack",fPay.pack.toString());
        GoogleIap.getInstance().googleInapp(fPay.sku_id,map,fPay.order, new PlayInterface() {
            @Override
            public void fail(int i, String s) {
                //支付失败
                Log.e("======SDK=======", "======SDK===pay==fail==java=="+i + ":" + s);
                PayResponse payResponse = new PayResponse();
                payResponse.errcode = GameError.PayFailure.value;
                payResponse.errmsg = s;
                IsPaying = false;
                sendMessage("onPayment", payResponse);
            }

            @Override
            public void succ(LgPurchase lgPurchase) {
                //支付成功
                Log.e("======SDK=======", "======SDK===pay====succ=java="+JSON.toJSONString(lgPurchase));
                notifyShip(fPay,lgPurchase);
            }

            @Override
            public void expend(LgPurchase lgPurchase) {
                //老订单消耗成功
                Log.e("======SDK=======", "======SDK===pay====expend=java="+JSON.toJSONString(lgPurchase));
                notifyShip(fPay,lgPurchase);
            }
        });
    }

    @Override
    public void payResult(String json) {
        Log.e("======SDK=======", "======SDK===payResult=java="+json);
        PayResponse payResponse = JSONObject.parseObject(json, PayResponse.class);
        GoogleIap.getInstance().handlePurchase(payResponse.sku_order, payResponse.sku_id, new ConsumptionInterface() {
            @Override
            public void onError(String errorMessage) {
                IsPaying = false;
                Log.e("======SDK=======", "======SDK===payResult==onError=java="+errorMessage);
            }

            @Override
            public void successful() {
                IsPaying = false;
                Log.e("======SDK=======", "======SDK===payResult==successful=java=");
            }
        });
    }

    @Override
    public void reportRole(FReportRole role) {
        //角色登陆无需上报
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameConfig.init(currentActivity);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NoAdInit.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected int getErrorCode(Object object) {
        return 0;
    }
}
