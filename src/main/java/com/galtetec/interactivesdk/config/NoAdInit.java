/*
 * Lazily created singleton that performs the SDK setup that does not involve ads. init first
 * stores the activity in GameConfig, because getResourcesStr and the later steps read it from
 * there. It then initializes MMKV storage, enables debug for debuggable builds, starts AppsFlyer
 * with its app ID resource, optionally enables Facebook debug, and initializes login, a purchase
 * query and Google saved games. onActivityResult forwards activity results to Facebook sharing and
 * to Firebase login.
 */
package com.galtetec.interactivesdk.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.facebooksdk.FaceBookInit;
import com.galtetec.facebooksdk.ShareUtils;
import com.galtetec.googleplaysdk.utils.GoogleIap;
import com.galtetec.googleplaysdk.utils.MMKVUtils;
import com.galtetec.loginsdk.loginutils.LoginUtils;

/**
 * Description 无广告初始化
 */
public class NoAdInit {

    private static NoAdInit noAdInit;

    public static NoAdInit getInstance(){
        if(noAdInit == null){
            noAdInit = new NoAdInit();
        }
        return noAdInit;
    }

    /**
     * 获取资源文件字符
     * @param id 资源文件的ID
     * */
    public String getResourcesStr(int id){
        // Reads through GameConfig's activity, so it fails until init has stored a non-null
        // activity.
        return GameConfig.getActivity().getResources().getString(id);
    }

    public void init(Activity activity){

        //传Activity
        GameConfig.setActivity(activity);

        //初始化
        MMKVUtils.getInstance().init();

        //仅调试包开启日志
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            GameConfig.setTrueDebug();
        }

        AppsflyerInit.getInstance().init(
                GameConfig.getActivity().getApplication(),
                getResourcesStr(ResourcesString.lg_appsflyer_app_id)
        );
        //FACEBOOK debug
        facebookeDebug();
        LoginUtils.getInstance().loginInit();

        errorPlay();

        googleGameinit();

    }


    public void consumption(){
    }

    //初始化google审核
    private void errorPlay(){
        GoogleIap.getInstance().queryPurchaseError();
    }
    //初始化 google存档
    public void googleGameinit(){
        // Saved-games setup runs only when the Play Games app ID resource is non-empty.
        if(!getInstance().getResourcesStr(ResourcesString.lg_googleplaygame_app_id).isEmpty()){
            SavedGamesUtils.getInstance().savedGameInit();
        }
    }

    //facebook debug测试事件用
    public void facebookeDebug(){
        String  facebook=NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_debug_facebook_event);
        // Any non-empty value other than exactly "false" enables Facebook debug, so "true" or
        // "False" both switch it on.
        if(!facebook.isEmpty() && !facebook.equals("false")){
            FaceBookInit.debug();
        }
    }
    /**
     *
     * coco entry 贰：初始化facebook回调
     **/
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        ShareUtils.getInstance().onActivityResultFacebook(requestCode,resultCode,data);
        LoginUtils.getInstance().fireBaseonActivityResult(requestCode,resultCode,data);
    }

}
