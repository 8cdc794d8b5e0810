/*
 * Signs the player in to Google Play Games and passes the resulting server auth code to Firebase
 * through LoginUtils. savedInit first initialises PlayGamesSdk, then the private signInSilently
 * does a silent Google sign-in with the Drive app-folder scope. On success it asks the shared
 * GamesSignInClient for a server-side access code and hands it to firebaseGamePlay, whose
 * LoginUtils call reports to the caller's LoginInterfaceJson. The public signInSilently overload
 * only checks whether the player is authenticated and answers through LoginCallBack, while
 * startSignInIntent opens the interactive sign-in. getInstance builds the static client, so it
 * must run before any method that uses gamesSignInClient.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.login;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class SavedGameV2Login {
    private final String TAG = "SavedGameLogin";

    private static SavedGameV2Login savedGameV2Login = null;
    /**
     * Created once from the activity present at the first getInstance call, then reused by every
     * later call.
     */
    private static GamesSignInClient gamesSignInClient = null;

    private LoginCallBack callBack;

    /**
     * Both the instance and the sign-in client are created lazily. The client stays bound to the
     * activity GameConfig returned at that first call.
     */
    public static SavedGameV2Login getInstance(){
        if (savedGameV2Login == null){
            savedGameV2Login = new SavedGameV2Login();
        }
        if (gamesSignInClient == null){
            gamesSignInClient= PlayGames.getGamesSignInClient(GameConfig.getActivity());
        }
        return savedGameV2Login;
    }

    private void signInSilently(LoginInterfaceJson loginInterface) {
        // Games sign-in defaults plus the Drive app-folder scope, the folder that saved games use.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Drive.SCOPE_APPFOLDER) // 请求应用文件夹权限
                        .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(GameConfig.getActivity(), signInOptions);
        // Passing the activity ties the listener to its lifecycle, so the listener is removed when
        // the activity stops.
        signInClient.silentSignIn().addOnCompleteListener(GameConfig.getActivity(),
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            //登录成功后获取服务端授权码
                            getRequestServerSideAccess("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", new OnRequestServerSideAccessCallback() {
                                @Override
                                public void successful(String ServerSideAccess) {
                                    firebaseGamePlay(ServerSideAccess,loginInterface);
                                }

                                @Override
                                public void onError(String message) {
                                    Utils.log("获得ID错误："+message);
                                    loginInterface.onError("获得ID错误："+message);
                                }
                            });


                        } else {
                            // A failed silent sign-in ends the chain here; no interactive sign-in
                            // is tried.
                            loginInterface.onError("登录错误："+task.getException().toString());
                        }
                    }
                });
    }

    /**
     * Firebase 登录验证
     * @param token
     */
    public void firebaseGamePlay(String token,LoginInterfaceJson json){
        Utils.log("::::tk");
        // The server auth code acts as the token that LoginUtils sends to Firebase, and the final
        // result reaches json from there.
        LoginUtils.getInstance().firebaseAuthWithPlayGames(token,json);
    }


    public void getRequestServerSideAccess(String AuthClientId,OnRequestServerSideAccessCallback onRequestServerSideAccessCallback){
        // The false argument is forceRefreshToken, so no new refresh token is demanded.
        gamesSignInClient.requestServerSideAccess(AuthClientId,false).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()){
                    String ServerSideAccess = task.getResult();
                    onRequestServerSideAccessCallback.successful(ServerSideAccess);
                } else {
                    // getException may return null, as for a cancelled task. The exception that
                    // follows is caught, and a generic "未知错误" message is sent instead.
                    try {
                        String message = task.getException().getLocalizedMessage();
                        onRequestServerSideAccessCallback.onError(message);
                    }catch (Exception e){
                        onRequestServerSideAccessCallback.onError("未知错误");
                    }
                }
            }
        });
    }

    /**
     *  获取用户信息
     * @param onUserInfoCallback
     */
    public void getUserInfo(OnUserInfoCallback onUserInfoCallback){
        // Asks the Players client for the signed-in player, with the same error fallback as
        // getRequestServerSideAccess.
        PlayGames.getPlayersClient(GameConfig.getActivity()).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                if (task.isSuccessful()){
                    Player player = task.getResult();
                    onUserInfoCallback.successful(player);
                }else {
                    try {
                        String message = task.getException().getLocalizedMessage();
                        onUserInfoCallback.onError(message);
                    }catch (Exception e){
                        onUserInfoCallback.onError("未知错误");
                    }
                }
            }
        });
    }

    /**
     * 初始化第三方登录
     */
    public void savedInit() {
        //首先要初始化Google
        PlayGamesSdk.initialize(GameConfig.getActivity());

        //然后登录
        signInSilently(new LoginInterfaceJson() {
            // Outcomes are only logged, so callers of this overload get no result.
            @Override
            public void onError(String error) {
                Utils.log("登录失败");
            }

            @Override
            public void onfull(String data) {
                Utils.log("登录成功"+ data);
            }
        });
    }

    /**
     * Same order as the no-argument savedInit, initialise and then sign in silently, but the
     * result goes to the given callback.
     */
    public void savedInit(LoginInterfaceJson loginInterfaceJson) {
        //首先要初始化Google
        PlayGamesSdk.initialize(GameConfig.getActivity());

        //然后登录
        signInSilently(loginInterfaceJson);
    }



    /**
     * 检查是否已登录Google Play 游戏
     */
    public void signInSilently(LoginCallBack loginCallBack) {
        callBack = loginCallBack;

        // Checks whether the player is already signed in without showing any sign-in screen.
        gamesSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
            @Override
            public void onComplete(Task<AuthenticationResult> task) {
                // A successful task whose result is not authenticated leads to onRefused; a failed
                // task leads to onError with its message.
                boolean isAuthenticated =
                        (task.isSuccessful() &&
                                task.getResult().isAuthenticated());

                if (isAuthenticated) {
                    // Continue with Sign-In Success.
                    Log.e(TAG, "1");
                    loginCallBack.successful();

                } else {
                    // 未登录：返回错误或拒绝登录
                    try {
                        if (!task.isSuccessful()){
                            String message = task.getException().getLocalizedMessage();
                            loginCallBack.onError(message);
                        }else {
                            loginCallBack.onRefused();
                        }
                    }catch (Exception e){
                        // Covers a failed task whose getException is null.
                        loginCallBack.onError("未知错误");
                    }
                }
            }
        });
    }

    /**
     * 调用登录界面
     */
    public void startSignInIntent() {
        // Opens the interactive Play Games sign-in. The returned task is not observed, so no
        // callback here receives its result.
        gamesSignInClient.signIn();
    }

}
