/*
 * Lazily created singleton that gathers ad consent through Google's User Messaging Platform and
 * reports the outcome to a GdprCallback. Each step is also logged as an AppsFlyer "GDPR_stat"
 * event. getGDPR stores the callback and the consent information. It answers at once when consent
 * is already obtained or not required; otherwise it refreshes consent info, shows the form if
 * needed, and then reports canRequestAds. setGDPR loads and shows the form without checking status
 * first. isGDPR and isPrivacyOptionsRequired read the consent information stored by getGDPR, so
 * getGDPR must run before them.
 */
package com.galtetec.interactivesdk.config;

import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.gamecallback.GdprCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Description GDPR 是否同意
 */
public class GDPRUtils {

    private static GDPRUtils gdprUtils;
    /**
     * Set only by getGDPR; isGDPR and isPrivacyOptionsRequired dereference it without a null
     * check.
     */
    ConsentInformation consentInformation;

    /**
     * Replaced on each getGDPR or setGDPR call, so listeners registered by earlier calls deliver
     * their results to the most recent callback.
     */
    GdprCallback gdprCallback;

    /**
     * Puts the three values under fixed keys. The error code arrives already converted to a string
     * (code 2 becomes "2") and is an empty string when there is no error.
     */
    private void eventGdpr(String errorCode,String errorMsg,String action){
        Map<String,Object> map = new HashMap<>();
        map.put("errorCode",errorCode);
        map.put("errorMsg",errorMsg);
        map.put("action",action);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),map,"GDPR_stat");
    }

    public static GDPRUtils getInstance()
    {
        if(gdprUtils == null){
            gdprUtils = new GDPRUtils();
        }
        return gdprUtils;
    }

    //加载同意条款
    private void loadAndShowConsentFormIfRequired(final ConsentInformation consentInformation){


        // The library decides whether a form is needed. This listener fires after the form is
        // dismissed or when no form is required, and the result then reaches the callback through
        // isGDPR.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                GameConfig.getActivity(),
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError loadAndShowError) {
                        if(loadAndShowError!=null){
                            Log.e("gcers",loadAndShowError.getMessage()+":::"+loadAndShowError.getErrorCode());
                            eventGdpr(loadAndShowError.getErrorCode()+"", loadAndShowError.getMessage(),"loading_error");
                        }
                        boolean isRequest = consentInformation.canRequestAds();
                        Log.e("gcers","征得同意"+isRequest);
                        eventGdpr("", isRequest+":request","ad_request");
                        isGDPR();
                    }
                }
        );

    }

    public void getGDPR(GdprCallback gdprCallback){
        this.gdprCallback = gdprCallback;

        boolean isRequest;

        new ConsentDebugSettings.Builder(GameConfig.getActivity())
                .build();
        ConsentRequestParameters params= new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(GameConfig.getActivity());

        boolean isFormAvailable =consentInformation.isConsentFormAvailable();
        isRequest = consentInformation.canRequestAds();
        int consentStatus = consentInformation.getConsentStatus();

        // Consent is already settled here, so the callback gets true immediately without a
        // refresh, a form, or a canRequestAds check.
        if(consentStatus == ConsentInformation.ConsentStatus.OBTAINED || consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED){
            this.gdprCallback.GDPRCall(true);
        }else{
            // The refresh is asynchronous and getGDPR returns before either listener runs. On
            // success the flow ends in isGDPR; on failure the callback gets false.
            consentInformation.requestConsentInfoUpdate(
                    GameConfig.getActivity(),
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            loadAndShowConsentFormIfRequired(consentInformation);
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError requestConsentError) {
                            // Consent gathering failed.
                            gdprCallback.GDPRCall(false);
                            // The error is reported only when it is non-null, but false has
                            // already been delivered either way.
                            if(requestConsentError!=null){
                                Log.e("gcers",requestConsentError.getMessage()+":::"+requestConsentError.getErrorCode());
                                eventGdpr(requestConsentError.getErrorCode()+"",requestConsentError.getMessage(),"start_error");
                            }
                        }
                    });


        }

        // Both values were read before the asynchronous refresh, so they reflect the stored
        // consent state, not the result of the update.
        Log.e("gcers",isFormAvailable+"是否:"+isRequest);

    }


    /**
     * Passes canRequestAds straight to the stored callback, so the callback receives whatever the
     * current consent information allows.
     */
    public void isGDPR(){

        boolean isRequest = consentInformation.canRequestAds();
        Log.e("gcers","征得同意"+isRequest);
        eventGdpr("", isRequest+":request","ad_request");

        gdprCallback.GDPRCall(isRequest);
    }


    public void setGDPR(GdprCallback gdprCallback){
        this.gdprCallback = gdprCallback;


        // The form loads and shows even if consent was already given. The dismissal path and the
        // load-failure path both end in isGDPR.
        UserMessagingPlatform.loadConsentForm(
                GameConfig.getActivity(),
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(com.google.android.ump.ConsentForm consentForm) {

                        consentForm.show(
                                GameConfig.getActivity(),
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        // isGDPR runs before the error event, so the callback
                                        // fires even when the form reported an error.
                                        isGDPR();
                                        if(formError!=null){
                                            eventGdpr(formError.getErrorCode()+"", formError.getMessage(),"start_error");
                                        }
                                    }
                                }
                        );


                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle Error.
                        isGDPR();
                        if(formError!=null){
                            eventGdpr(formError.getErrorCode()+"", formError.getMessage(),"start_error");
                        }
                    }
                }
        );




    }

    /**
     * 判断游戏是否可以有"显示隐私和消息设置"的按钮
     */
    public boolean isPrivacyOptionsRequired() {
        // True only for REQUIRED; any other status gives false.
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

}
