/*
 * Turns a signed-in Firebase user into a JSON login payload and also reports the same user's
 * profile as a "login_info" AppsFlyer event, using the current game activity as context. loginNet
 * builds and serializes the payload, then calls afEvent, so each successful call sends one event.
 */
package com.galtetec.loginsdk.network;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseUser;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.bean.FirbaseUserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginNetwork {

    /**
     * Sends the user's profile values exactly as Firebase returns them, with no "0" substitution,
     * so absent fields reach AppsFlyer as null values under their keys, together with the caller's
     * type.
     */
    private static void  afEvent(FirebaseUser firebaseUser,String  type){
        Map<String,Object> value=new HashMap<>();


        String displayname=firebaseUser.getDisplayName();
        String email= firebaseUser.getEmail();
        String phonenumber= firebaseUser.getPhoneNumber();
        String providerId=firebaseUser.getProviderId();
        String tenantId=firebaseUser.getTenantId();
        String uid=firebaseUser.getUid();
        value.put("displayname",displayname);
        value.put("email",email);
        value.put("phonenumber",phonenumber);
        value.put("providerId",providerId);
        value.put("tenantId",tenantId);
        value.put("uid",uid);
        value.put("type",type);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),value,"login_info");
    }
    /**
     * Builds the login JSON for the Firebase user (missing values become "0")
     * and reports the login to AppsFlyer.
     */
    public static String loginNet(FirebaseUser firebaseUser, String type, String token){
        String uid=firebaseUser.getUid();

        Utils.log(firebaseUser.getUid()+"::::"+firebaseUser.getTenantId()+":::"+firebaseUser.getProviderId());

        String phoneNumber = firebaseUser.getPhoneNumber() != null ? firebaseUser.getPhoneNumber() : "0";
        String email = firebaseUser.getEmail() != null ? firebaseUser.getEmail() : "0";
        // Reads the stored "gaid" preference, falling back to "nul"; here it only goes into the
        // log line below.
        String adid = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "gaid", "nul").toString();
        String displayName = firebaseUser.getDisplayName() != null ? firebaseUser.getDisplayName() : "0";
        Utils.log(phoneNumber + ":::" + email + ":::" + adid + ":::" + displayName);
        FirbaseUserInfo userInfo=new FirbaseUserInfo(email,
                phoneNumber,
                uid,
                displayName,
                type);
        // Serialization happens before the event is sent, so an exception thrown here means no
        // AppsFlyer event for this login.
        String object= JSON.toJSONString(userInfo);
        afEvent(firebaseUser,type);


        return object;
        }


}
