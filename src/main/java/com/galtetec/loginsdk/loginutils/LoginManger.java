/*
 * Runs logins without dialogs. Each public method names a platform and either returns the already
 * signed-in user or runs the matching LoginUtils sign-in. The platform is recorded as the login
 * sign under the same preference key that LoginDialogInit uses. The binding methods first get a
 * user from Facebook or Google, then call LoginUtils.bindLogin and record the sign only after that
 * succeeds. Errors carry code 1 for sign-in failures and 2 for bind failures.
 */
package com.galtetec.loginsdk.loginutils;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.callback.OnBindLoginInterface;

/**
 * desc: 登录功能和预登录接口
 */
public class LoginManger {
    /**
     * Single instance, created on the first getInstance call.
     */
    private static LoginManger loginManger = null;
    public static LoginManger getInstance() {
        if (loginManger == null) {
            loginManger = new LoginManger();
        }
        return loginManger;
    }

    /**
     * Error code for a failed platform or anonymous sign-in.
     */
    private final int LOGINERROR = 1;
    /**
     * Error code for a failure in the bindLogin step, after the platform sign-in succeeded.
     */
    private final int LOGINERROR2 = 2;

    //Google登录界面，不开启直接额外登录
    public void googleLoginExcuse(LoginMangerInterface loginMangerInterface) {
        // The capitalised platform string must match a case in loginType exactly; the stored sign
        // is the lowercase form.
        login("Google",loginMangerInterface);
    }

    //Facebook登录界面，不开启直接额外登录
    public void facebookLoginExcuse(LoginMangerInterface loginMangerInterface) {
        login("Facebook",loginMangerInterface);
    }

    //游客登录
    public void guestLoginExcuse(LoginMangerInterface loginMangerInterface){
        login("guest",loginMangerInterface);
    }

    //游客绑定FB
    public void facebookBing(LoginMangerInterface loginMangerInterface){
        bing("Facebook",loginMangerInterface);
    }

    //游客绑定Google
    public void googleBing(LoginMangerInterface loginMangerInterface){
        bing("Google",loginMangerInterface);
    }

    //====================================================================================

    //预登录接口,内部使用
    private void login(String platform, LoginMangerInterface loginMangerInterface){
        // Skips sign-in when a sign is stored and a user exists, whichever platform was requested.
        // For example, with sign "facebook" and a user present, googleLoginExcuse returns that
        // user without any Google sign-in.
        String getSign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), LoginDialogInit.loginsign, "nul").toString();
        String user = LoginUtils.getInstance().getUser();
        if (getSign.equals("nul") || getSign.equals("") || user == null || user.equals("")) {
            loginType(platform,loginMangerInterface);
        } else {
            loginMangerInterface.onfull(user);
        }
    }

    //switch登录
    private void loginType(String type,LoginMangerInterface loginMangerInterface){
        // Matching is case-sensitive, and a type with no matching case does nothing and never
        // calls back.
        switch (type){
            case "Google":
                LoginUtils.getInstance().googleLogin(new LoginInterfaceJson() {
                    @Override
                    public void onError(String msg) {
                        loginMangerInterface.onError(LOGINERROR,msg);
                    }
                    @Override
                    public void onfull(String user) {
                        // The sign is written only on success, so a failed attempt leaves the
                        // previous sign in place.
                        setParms("google");
                        loginMangerInterface.onfull(user);
                    }
                });
                break;
            case "Facebook":
                LoginUtils.getInstance().facebookBt(new LoginInterfaceJson() {
                    @Override
                    public void onError(String msg) {
                        loginMangerInterface.onError(LOGINERROR,msg);
                    }
                    @Override
                    public void onfull(String user) {
                        setParms("facebook");
                        loginMangerInterface.onfull(user);
                    }
                });
                break;
            case "guest":
                LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {
                    @Override
                    public void onError(String msg) {
                        loginMangerInterface.onError(LOGINERROR,msg);
                    }
                    @Override
                    public void onfull(String user) {
                        setParms("guest");
                        loginMangerInterface.onfull(user);
                    }
                });
                break;
        }
    }

    // login db sign 做标记使用
    private void setParms(String loginSign) {
        // Writes the same preference key that LoginDialogInit branches on.
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), LoginDialogInit.loginsign, loginSign);
    }

    //绑定预登录
    private void bing(String type,LoginMangerInterface loginMangerInterface){
        // Any type other than "Facebook" takes the Google path.
        if(type.equals("Facebook")){
            LoginUtils.getInstance().bingFacebook(new LoginInterfaceJson() {
                @Override
                public void onError(String msg) {
                    loginMangerInterface.onError(LOGINERROR,msg);
                }
                @Override
                public void onfull(String user) {
                    // Platform sign-in alone does not finish the flow; bingLogin still has to
                    // succeed, and it may fail with code 2.
                    bingLogin("Facebook",user,loginMangerInterface);
                }
            });
        }else{
            LoginUtils.getInstance().bingGoogle(new LoginInterfaceJson() {
                @Override
                public void onError(String msg) {
                    loginMangerInterface.onError(LOGINERROR,msg);
                }
                @Override
                public void onfull(String user) {
                    bingLogin("Google",user,loginMangerInterface);
                }
            });
        }
    }

    //绑定账号并记录登录标记
    private void bingLogin(String type, String user, LoginMangerInterface loginMangerInterface){
        Utils.log("开始绑定");
        // Passes the platform type and the user returned by the platform sign-in to the bind call.
        LoginUtils.getInstance().bindLogin(type,user, new OnBindLoginInterface() {
            @Override
            public void onError(String msg) {
                loginMangerInterface.onError(LOGINERROR2,msg);
            }
            @Override
            public void onfull(String user) {
                // Records the lowercase sign matching the bound platform before reporting success.
                if(type.equals("Facebook")){
                    setParms("facebook");
                }else{
                    setParms("google");
                }
                loginMangerInterface.onfull(user);
            }
        });
    }
}
