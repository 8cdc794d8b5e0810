/*
 * Drives Firebase Authentication for the game activity held by GameConfig: Google, Facebook,
 * email, phone, anonymous and Play Games sign-in, plus linking a provider to the current account,
 * reauthentication, deletion, ID-token fetch and sign-out. loginInit must run first, because it
 * sets mAuth, builds the Google client and registers the Facebook callback that later calls depend
 * on. Google and Facebook open an external screen, and the host activity must pass its results to
 * fireBaseonActivityResult. That method sends Google results to firebaseAuthWithGoogle and
 * Facebook results through the CallbackManager to handleFacebookAccessToken. The googleBing and
 * facebookBing flags decide whether the provider token is handed back for a later bindLogin or
 * exchanged for a Firebase sign-in. Outcomes go to caller callbacks and to analytics events
 * through afEvent.
 */
package com.galtetec.loginsdk.loginutils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.NoAdInit;
import com.galtetec.interactivesdk.config.ResourcesString;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.bean.FirbaseUserInfo;
import com.galtetec.loginsdk.callback.BindLoginInterface;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.OnBindLoginInterface;
import com.galtetec.loginsdk.callback.PhoneInterface;
import com.galtetec.loginsdk.callback.UserTokenInterface;
import com.galtetec.loginsdk.network.LoginNetwork;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One shared instance from getInstance keeps the callbacks and flags that tie a started flow to
 * its later asynchronous result. Starting a second flow for the same provider before the first
 * finishes replaces the callback that the first result will be reported to.
 */
public class LoginUtils {

    /**
     * Provider label that firebaseAuthWithPlayGames writes into the FirbaseUserInfo JSON in place
     * of a stored login type.
     */
    public static final String GOOGLEGAMEPLAY = "google game play";
    private static LoginUtils loginUtils;
    /**
     * Login-type argument passed to LoginNetwork.loginNet after a successful anonymous sign-in.
     */
    public static final String InAnonymously = "guest";
    public static final String Email = "Email";
    /**
     * Login-type argument passed to LoginNetwork.loginNet by phoneValidation.
     */
    public static final String Phone = "Phone";

    /**
     * GOOGLE and FACEBOOK are the switch labels in bindLogin and reLogin, so the mtype a caller
     * passes must equal one of them exactly (case-sensitive) to select a credential.
     */
    public static final String GOOGLE = "Google";
    public static final String FACEBOOK = "Facebook";

    public static final String LoginOut = "Login out";
    public static final String LoginDele = "Login dele";
    public static final String LoginClose = "Login close";

    private int logo = 0;
    /**
     * Event names sent through afEvent(String) after a successful Facebook, Google or guest
     * sign-in.
     */
    private static final String FacebookLogin = "act_login_account_facebook";
    private static final String GoogleLogin = "act_login_account_google";
    private static final String GuestLogin = "act_login_account_guest";

    /**
     * Event names for linking: bindLogin and reLogin put the Facebook or Google one into
     * gusettype, and a failed link sends BingFailed.
     */
    private static final String BingFacebookLogin = "act_bond_account_facebook";
    private static final String BingFailed = "act_bond_account_failed";
    private static final String BingGoogleLogin = "act_bond_account_google";
    /**
     * Set before the asynchronous link starts and read in its completion listener, so a bindLogin
     * or reLogin started in between changes the event name logged for the earlier link.
     */
    private String gusettype;

    //FirebaseUi
    public static final String FirebaseUi = "FirebaseUi";

    /**
     * Request code for the Google sign-in intent in both googleLogin and bingGoogle;
     * googleonActivityResult acts only on this code.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SIGN_FIR = 9002;
    private static final int RC_SIGN_INBINDING = 9003;

    /**
     * True after bingFacebook and false after facebookBt. It stays set until one of them is called
     * again, and handleFacebookAccessToken reads it to choose between returning the raw token and
     * signing in.
     */
    private boolean facebookBing = false;

    private String facebooksign;
    private String firbaseSign;
    private int theme = 0;
    /**
     * getUserToken replaces invalid-user and recent-login-required failure messages with this
     * value, so callers can compare the onError text against a single string.
     */
    public static String AUTHERROR = "FirebaseAuthRecentLoginRequiredException";

    //Google
    //1.初始化谷歌登录客户端
    private GoogleSignInOptions acct;
    /**
     * Built by googleinit during loginInit. It is null before that, which is why firebaseSignOut
     * checks it before signing out of Google.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Kept in fields because the provider result arrives later through the activity result or the
     * Facebook callback, not through the call that started the flow.
     */
    private LoginInterfaceJson googleloginInterfaceJson;

    private LoginInterfaceJson facebookloginInterfaceJson;

    private BindLoginInterface bindLoginInterface;

    //Firbase

    private boolean googleBing = false;

    private LoginInterfaceJson firbaseloginInterfaceJson;

    /**
     * Assigned by firbaseAuto inside loginInit. Methods that use this field need loginInit first;
     * several others call FirebaseAuth.getInstance() directly instead.
     */
    private FirebaseAuth mAuth;


    /**
     * Static. It is written by onCodeSent in phoneLogin and read by phoneValidation, so
     * phoneValidation needs an earlier phoneLogin whose code was sent.
     */
    private static String verificatioId;

    /**
     * Collects the user's profile fields and the given login type into one map and sends it under
     * the event name in sign. user must be non-null, because each getter is called on it;
     * firebaseSignOut wraps its call in a try block for that reason.
     */
    private static void afEvent(FirebaseUser user, String logintype, String sign) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("displayname", user.getDisplayName());
        childUpdates.put("email", user.getEmail());
        childUpdates.put("phonenumber", user.getPhoneNumber());
        childUpdates.put("providerId", user.getProviderId());
        childUpdates.put("tenantId", user.getTenantId());
        childUpdates.put("uid", user.getUid());
        childUpdates.put("type", logintype);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), childUpdates, sign);


    }

    /**
     * Sends the named event with an empty attribute map and no user data.
     */
    private void afEvent(String sign) {
        Map<String, Object> childUpdates = new HashMap<>();
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), childUpdates, sign);

    }

    /**
     * Every failure is reported under the single event name "login_error"; the flow that failed is
     * told apart by the type value, for example "GoogleLogin" or "EmailLogin".
     */
    private static void afEvent(String mtype, String error) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("type", mtype);
        childUpdates.put("error", error);
        childUpdates.put("dev_type", "Android");
        AppsflyerInit.getInstance().event(GameConfig.getActivity(), childUpdates, "login_error");

    }


    public void bindLogin(final BindLoginInterface bindLoginInterface) {

    }

    /**
     * Links a Facebook or Google credential to the currently signed-in Firebase user, for example
     * to upgrade a guest account. msign is the provider token that bingFacebook or bingGoogle
     * returned through onfull. A signed-in user must exist.
     */
    public void bindLogin(final String mtype, String msign, final OnBindLoginInterface bindloginInterface) {


        AuthCredential credential = null;
        switch (mtype) {
            case FACEBOOK:
                credential = FacebookAuthProvider.getCredential(msign);
                gusettype = BingFacebookLogin;
                break;
            case GOOGLE:
                // A Google credential is built from the ID token alone; the access-token argument
                // is null.
                credential = GoogleAuthProvider.getCredential(msign, null);
                gusettype = BingGoogleLogin;
                break;
        }

        // Passing the activity scopes the listener to it, so the listener is removed if the
        // activity stops before the task completes.
        mAuth.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = task.getResult().getUser();
                            // Takes the linked user from the task result; an empty string goes as
                            // the token argument, where the sign-in flows pass the provider token.
                            String json = LoginNetwork.loginNet(user, mtype, "");
                            bindloginInterface.onfull(json);
                            Utils.log("绑定成功");
                            afEvent(gusettype);

                        } else {
                            // Concatenating with an empty string turns the exception into its
                            // toString text, or "null" when there is none, so onError never
                            // receives a null reference.
                            bindloginInterface.onError(task.getException() + "");
                            Utils.log("绑定失败");
                            // Sends the error event with the type formed from mtype, for example
                            // "Facebook" becomes "FacebookBing", and then sends a separate
                            // BingFailed event.
                            afEvent(mtype + "Bing", task.getException() + "");

                            afEvent(BingFailed);

                        }
                    }
                });

    }

    //fackbook登录
    private CallbackManager mCallbackManager;

    /**
     * Starts Facebook login in binding mode. When it succeeds, the callback registered in
     * facebookLoginInit hands the access token to handleFacebookAccessToken, which sees
     * facebookBing true and returns the token to this callback without signing in.
     */
    public void bingFacebook(LoginInterfaceJson loginInterfaceJson) {
        facebookBing = true;
        this.facebookloginInterfaceJson = loginInterfaceJson;
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getActivity(), Arrays.asList("public_profile"));
    }

    /**
     * Binding counterpart of googleLogin: the activity result reaches firebaseAuthWithGoogle,
     * which sees googleBing true and passes the raw ID token to onfull for a later bindLogin.
     */
    public void bingGoogle(LoginInterfaceJson loginInterfaceJson) {
        googleBing = true;
        this.googleloginInterfaceJson = loginInterfaceJson;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        GameConfig.getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    //使用 Firebase Authentication 通过 Facebook 访问令牌来验证用户
    public void handleFacebookAccessToken(String token, LoginInterfaceJson loginInterfaceJson) {

        // In binding mode the Facebook token is returned unchanged so the caller can pass it to
        // bindLogin; no Firebase sign-in happens here.
        if (facebookBing) {
            loginInterfaceJson.onfull(token);
        } else {
            // In sign-in mode the token becomes a Firebase credential. On success the loginNet
            // result goes to onfull and the FacebookLogin event is sent; on failure the exception
            // message goes to onError.
            AuthCredential credential = FacebookAuthProvider.getCredential(token);
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                //更新界面
                                FirebaseUser user = mAuth.getCurrentUser();
                                afEvent(FacebookLogin);
                                loginInterfaceJson.onfull(LoginNetwork.loginNet(user, FACEBOOK, token));
                            } else {
                                loginInterfaceJson.onError(task.getException().getMessage());
                                afEvent("FacebookLogin", task.getException().getMessage());

                            }

                        }
                    });

        }


    }

    /**
     * Hands the result to the CallbackManager, which dispatches it to the callback registered in
     * facebookLoginInit; mCallbackManager is only set once loginInit has run.
     */
    private void facebookonActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void firbaseAuto() {
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards. All flow state
     * lives on it, so a flow must be started and completed through this shared instance.
     */
    public static LoginUtils getInstance() {
        if (loginUtils == null) {
            loginUtils = new LoginUtils();
        }
        return loginUtils;
    }

    /*
     * 获得配置文件中metadata
     * */
    private String getMetaDataFromAppication(String key) {
        // Reads one string from the application's manifest meta-data. It returns null when the
        // package lookup fails, when there is no meta-data bundle (the resulting exception is
        // caught by the second handler), or when the key is absent.
        try {
            ApplicationInfo appInfo = GameConfig.getActivity().getPackageManager()
                    .getApplicationInfo(GameConfig.getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Uses the web client id from resources to request an ID token, which firebaseAuthWithGoogle
     * turns into a Firebase credential, and also requests the email scope.
     */
    private void googleinit() {
        String webclientId = NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_google_id);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webclientId)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(GameConfig.getActivity(), options);


    }

    /**
     * resultCode is not checked. getResult(ApiException.class) throws on any failed or cancelled
     * sign-in, and that path reports the message to the Google callback and sends a "GoogleLogin"
     * error event.
     */
    private void googleonActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes, such as Facebook's, skip this branch, which is why
        // fireBaseonActivityResult can forward every result to both handlers.
        if (requestCode == RC_SIGN_IN) {
            Utils.log("googleonActivityResult");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // 登录成功后调用这一方法
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                firebaseAuthWithGoogle(idToken);

            } catch (ApiException e) {
                // 在这里处理登录错误
                Utils.log(e.getLocalizedMessage() + "::");
                googleloginInterfaceJson.onError(e.getLocalizedMessage());
                afEvent("GoogleLogin", task.getException().getMessage());
            }
        }
    }

    /**
     * The host activity must call this from its onActivityResult. Each result goes to both the
     * Google and the Facebook handler, and each handler ignores results that are not its own.
     */
    public void fireBaseonActivityResult(int requestCode, int resultCode, Intent data) {
        googleonActivityResult(requestCode, resultCode, data);
        facebookonActivityResult(requestCode, resultCode, data);

    }

    /**
     * With googleBing set, the ID token goes straight to the caller for binding. Otherwise it is
     * exchanged for a Firebase sign-in, and the loginNet result or the error message goes to
     * googleloginInterfaceJson.
     */
    private void firebaseAuthWithGoogle(final String idToken) {

        if (googleBing) {
            googleloginInterfaceJson.onfull(idToken);
        } else {
            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            mAuth.signInWithCredential(credential).addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    Utils.log("onComplete::");
                    if (task.isSuccessful()) {
                        FirebaseUser user = mAuth.getCurrentUser();
                        afEvent(GoogleLogin);
                        googleloginInterfaceJson.onfull(LoginNetwork.loginNet(user, GOOGLE, idToken));
                    } else {
                        googleloginInterfaceJson.onError(task.getException().getMessage());
                        afEvent("GoogleLogin", task.getException().getMessage());
                    }
                }
            });
        }

    }

    /**
     * Needs GameConfig's activity to be set. It fetches the advertising id, then sets mAuth, then
     * builds the Google client, then registers the Facebook callback, which the sign-in, link and
     * result-handling methods all rely on.
     */
    public void loginInit() {
        Utils.getGaid(GameConfig.getActivity());
        firbaseAuto();
        googleinit();
        facebookLoginInit();
    }

    //google登录
    public void googleLogin(LoginInterfaceJson logininterfacejson) {
        // Clears googleBing so that a bingGoogle call made earlier does not make this result
        // return the raw token instead of signing in.
        googleloginInterfaceJson = logininterfacejson;
        googleBing = false;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        GameConfig.getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Removes the given provider id from the current user. The parameter accepts any provider id
     * string, and the outcome is only logged, not reported to a caller.
     */
    public void unlink(String google) {
        mAuth.getCurrentUser().unlink(google)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Auth provider unlinked from account
                            Utils.log("取消绑定成功");

                        } else {
                            Utils.log("取消绑定失败");

                        }
                    }
                });
    }

    /**
     * Starts Facebook login in sign-in mode by clearing facebookBing; the result reaches
     * handleFacebookAccessToken through the callback registered in facebookLoginInit.
     */
    public void facebookBt(LoginInterfaceJson loginInterfaceJson) {
        facebookBing = false;
        facebookloginInterfaceJson = loginInterfaceJson;
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getActivity(), Arrays.asList("public_profile"));

    }


    /**
     * Returns null when nobody is signed in; it needs mAuth, so loginInit must have run.
     */
    public FirebaseUser getFirebaseUser() {
        return mAuth.getCurrentUser();
    }

    /**
     * Signs out of Firebase, Google and Facebook and resets the stored login type to "nul". The
     * Google sign-out completes asynchronously, and its listener does nothing.
     */
    public void firebaseSignOut() {
        // Firebase sign out
        try {

            // Logged before signOut because getCurrentUser is null afterwards. If there is no
            // user, afEvent throws and the empty catch lets the sign-out continue.
            afEvent(mAuth.getCurrentUser(), SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString(), "login_sigout");

        } catch (Exception e) {

        }
        FirebaseAuth.getInstance().signOut();
        // "nul" is the same default that getUser and firebaseSignOut use when reading "loginsign",
        // so after sign-out the stored type reads as if it had never been set.
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), "loginsign", "nul");

        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut().addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Google sign out
                }
            });
        }

        // Facebook sign out
        LoginManager.getInstance().logOut();


    }

    /**
     * Returns the current user as FirbaseUserInfo JSON, with the login type read from the
     * "loginsign" preference (or "nul" when none is stored), or null when no one is signed in.
     * Each successful call also sends a "login_user" event.
     */
    public String getUser() {

        FirebaseUser user = mAuth.getCurrentUser();
        String name;
        String email;
        String phoneNumber;
        String uid;
        String provider = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString();

        if (user != null) {
            Utils.log("登录类型" + provider);
            name = user.getDisplayName();
            email = user.getEmail();
            phoneNumber = user.getPhoneNumber();
            uid = user.getUid();
        } else {
            Utils.log("登录失败 未找到用户信息");
            return null;
        }

        FirbaseUserInfo firbaseUserInfo = new FirbaseUserInfo(email, phoneNumber, uid, name, provider);

        String json = JSON.toJSONString(firbaseUserInfo);
        Utils.log("登录成功" + json);
        afEvent(user, provider, "login_user");
        return json;
    }

    //email登陆
    public void email(String useemail, String pass, final LoginInterfaceJson loginInterfaceJson) {
        // Only registers a new account, so an address already in use fails and onError gets the
        // fixed text "验证失败". The email address itself is passed to loginNet as its second
        // argument.
        mAuth.createUserWithEmailAndPassword(useemail, pass)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(LoginNetwork.loginNet(user, useemail, ""));
                        } else {
                            // If sign in fails, display a message to the user.
                            loginInterfaceJson.onError("验证失败");
                            Utils.log(task.getException().getMessage());
                            afEvent("EmailLogin", task.getException().getMessage());
                        }
                    }
                });
    }

    //如果email 存在 则用emial登录 否则注册

    public void emailLogin(final String useemail, final String pass, final LoginInterfaceJson loginInterfaceJson) {
        // Registers first and signs in as a fallback. For example, an already registered address
        // with the right password fails creation with the "already in use" message, then
        // emailLogins succeeds and onfull receives the loginNet result.
        Utils.log("email");
        mAuth.createUserWithEmailAndPassword(useemail, pass)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(LoginNetwork.loginNet(user, useemail, ""));
                        } else {
                            // If sign in fails, display a message to the user.
                            Utils.log("email" + task.getException() + task.isComplete());
                            // The fallback is chosen by matching the exception's English message
                            // text. Any other creation failure sends an "EmailLogin" error event
                            // and returns "验证失败".
                            if (task.getException().getMessage().contains("The email address is already in use by another account.")) {

                                emailLogins(useemail, pass, loginInterfaceJson);
                            } else {
                                afEvent("EmailLogin", task.getException().getMessage());
                                loginInterfaceJson.onError("验证失败");
                            }
                        }
                    }
                });
    }

    /**
     * Plain email and password sign-in, used directly or as the fallback from emailLogin. Every
     * failure is reported to the caller as "验证失败", and the real message is sent in the error
     * event.
     */
    public void emailLogins(final String useemail, String pass, final LoginInterfaceJson loginInterfaceJson) {

        Utils.log("进入登录");
        mAuth.signInWithEmailAndPassword(useemail, pass)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(LoginNetwork.loginNet(user, useemail, ""));
                        } else {
                            // If sign in fails, display a message to the user.
                            loginInterfaceJson.onError("验证失败");
                            Utils.log(task.getException().getMessage());
                            afEvent("EmailLogin", task.getException().getMessage());
                        }
                    }
                });
    }


    //匿名登录
    public void signInAnonymously(final LoginInterfaceJson loginInterfaceJson) {
        // Creates or reuses an anonymous Firebase session. On success it sends GuestLogin and
        // passes the loginNet result with the guest type to onfull.
        mAuth.signInAnonymously()
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            afEvent(GuestLogin);
                            loginInterfaceJson.onfull(LoginNetwork.loginNet(user, InAnonymously, ""));

                        } else {
                            // If sign in fails, display a message to the user.
                            loginInterfaceJson.onError(task.getException() + "");

                            afEvent("AnonymouslyLogin", task.getException() + "");

                        }
                    }
                });
    }


    /**
     * Deletes the current Firebase account. Firebase can refuse this when the last sign-in is not
     * recent; reLogin with a fresh provider token is the way to reauthenticate before retrying.
     * onfull receives the task's toString text, not user data.
     */
    public void deleUser(final LoginInterfaceJson loginInterfaceJson) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        user.delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            loginInterfaceJson.onfull(task.toString());
                        } else {
                            loginInterfaceJson.onError(task.getException().toString());
                        }

                    }
                });
    }


    /**
     * Reauthenticates the current user with a fresh Facebook or Google token, chosen by mtype as
     * in bindLogin. The outcome goes to the callback as the task's toString text or the exception
     * text.
     */
    public void reLogin(String mtype, String loginToken, final LoginInterfaceJson loginInterfaceJson) {

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        AuthCredential credential = null;
        switch (mtype) {
            case FACEBOOK:
                credential = FacebookAuthProvider.getCredential(loginToken);
                gusettype = BingFacebookLogin;
                break;
            case GOOGLE:
                credential = GoogleAuthProvider.getCredential(loginToken, null);
                gusettype = BingGoogleLogin;
                break;
        }
// Prompt the user to re-provide their sign-in credentials
        user.reauthenticate(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            loginInterfaceJson.onfull(task.toString());
                        } else {
                            loginInterfaceJson.onError(task.getException().toString());
                        }
                    }
                });

    }

    /**
     * getIdToken(true) forces a refresh from the server on each call instead of returning a cached
     * token; the token string goes to onfull.
     */
    public void getUserToken(final UserTokenInterface userTokenInterface) {

        // This local variable shadows the mAuth field and uses the default FirebaseAuth instance
        // directly, so this method does not depend on firbaseAuto having run.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        mAuth.getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            userTokenInterface.onfull(task.getResult().getToken());
                        } else {

                            String message = task.getException() + "";
                            // Matching is on the exception's text. For example,
                            // "com.google.firebase.auth.FirebaseAuthInvalidUserException: ..."
                            // contains the class name, so the message becomes AUTHERROR; any other
                            // failure keeps its full text.
                            if (message.contains("FirebaseAuthInvalidUserException")) {
                                message = AUTHERROR;
                            } else if (message.contains("FirebaseAuthRecentLoginRequiredException")) {
                                message = AUTHERROR;
                            }
                            userTokenInterface.onError(message);
                            afEvent("getUserToken", message + "");
                            Log.e("gcers", "成功失败" + task.getException());
                        }
                    }
                });
    }


    //theme 构建所用主题， logo 构建所用logo
    public void setStyle(int log, int them) {
        // Stores the logo and theme ids; this class does not read them anywhere.
        logo = log;
        theme = them;

    }

    /**
     * Starts SMS verification with a 60-second timeout. Instant or automatic verification signs in
     * immediately, and a sent code stores its verification id; both call onfull() with no
     * arguments. Only the sent-code path needs phoneValidation afterwards.
     */
    public void phoneLogin(String phoneNumber, final PhoneInterface phoneInterface) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                GameConfig.getActivity(),               // Activity (for callback binding)
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // 即时验证或自动读取验证码，不会发送验证码：直接用凭据登录
                        FirebaseAuth.getInstance().signInWithCredential(credential)
                                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(Task<AuthResult> task) {
                                        if (task.isSuccessful()) {
                                            phoneInterface.onfull();
                                        } else {
                                            phoneInterface.onError(task.getException().getMessage());
                                            afEvent("PhoneLogin", task.getException().getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // This callback is invoked in an invalid request for verification is made,
                        Utils.log(e.getMessage());
                        phoneInterface.onError(e.getMessage());
                        afEvent("PhoneLogin", e.getMessage());
                    }

                    @Override
                    public void onCodeSent(String verificationaId,
                                           PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        // Kept in the static field so phoneValidation can build the credential
                        // from it together with the code the user types.
                        verificatioId = verificationaId;
                        phoneInterface.onfull();
                    }
                });
    }

    public void phoneValidation(String code, final LoginInterfaceJson loginInterfaceJson) {
        // Combines the id stored by onCodeSent with the user's code. Every sign-in failure,
        // whatever its cause, is reported as "验证码错误".
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificatioId, code);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Utils.log("phoneValidation");
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = task.getResult().getUser();
                            // Unlike some other flows, the user is taken from the task result, and
                            // the loginNet result is built with the Phone type.
                            loginInterfaceJson.onfull(LoginNetwork.loginNet(user, Phone, ""));
                        } else {
                            // Sign in failed, display a message and update the UI
                            loginInterfaceJson.onError("验证码错误");
                            afEvent("PhoneLogin", "验证码错误");
                        }
                    }
                });
    }


    public void firebaseAuthWithPlayGames(String token, final LoginInterfaceJson loginInterfaceJson) {

        // Exchanges a Play Games token for a Firebase sign-in. The JSON is built here from the
        // user's fields and the GOOGLEGAMEPLAY label, not through LoginNetwork.loginNet, and no
        // analytics event is sent.
        AuthCredential credential = PlayGamesAuthProvider.getCredential(token);
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Utils.log("signInWithCredential:success");
                            // getFirebaseUser reads the mAuth field, which holds the same default
                            // FirebaseAuth instance once loginInit has run.
                            FirebaseUser user = getFirebaseUser();
                            FirbaseUserInfo firbaseUserInfo = new FirbaseUserInfo(user.getEmail(),user.getPhoneNumber(),user.getUid(),user.getDisplayName(),GOOGLEGAMEPLAY);
                            String json = JSON.toJSONString(firbaseUserInfo);
                            loginInterfaceJson.onfull(json);
                        } else {
                            // If sign in fails, display a message to the user.
                            Utils.log("signInWithCredential:failure" + task.getException());
                            loginInterfaceJson.onError(task.getException().toString());
                        }
                    }
                });
    }


    public void toastMessage(String msg) {
        // Shows a long toast on the game activity; Android's Toast needs a thread with a Looper,
        // normally the UI thread.
        android.widget.Toast.makeText(GameConfig.getActivity(), msg, android.widget.Toast.LENGTH_LONG).show();
    }

//    Facebook

    public void facebookLoginInit() {
        // Creates the CallbackManager that facebookonActivityResult forwards results to.
        mCallbackManager = CallbackManager.Factory.create();
        // The button is never added to a layout. Registering through it attaches the callback to
        // the Facebook login manager, which is how results of LoginManager.getInstance() calls in
        // facebookBt and bingFacebook reach onSuccess.
        LoginButton loginButton = new LoginButton(GameConfig.getActivity());
        loginButton.setReadPermissions("email", "public_profile");

        // Callback registration
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Utils.log("onSuccess");
                // Reads facebookloginInterfaceJson at the moment the result arrives, so the result
                // goes to whichever callback facebookBt or bingFacebook stored most recently.
                handleFacebookAccessToken(loginResult.getAccessToken().getToken(), facebookloginInterfaceJson);
            }

            @Override
            public void onCancel() {
                Utils.log("onCancel");
                // A cancelled Facebook login is reported as an error with the text "取消登录" and sent
                // as a "FacebookLogin" error event.
                facebookloginInterfaceJson.onError("取消登录");
                afEvent("FacebookLogin", "取消登录");
            }

            @Override
            public void onError(FacebookException exception) {
                Utils.log("onError");
                facebookloginInterfaceJson.onError(exception.getMessage());
                afEvent("FacebookLogin", exception.getMessage());
            }
        });
    }


}
