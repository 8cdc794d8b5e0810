/*
 * Lazily created singleton that configures the Fyber ad SDK from string resources read through
 * NoAdInit. Both public methods pass the app ID and the two rewarded placement IDs, pass the
 * interstitial IDs only when both are non-empty, and then call start. They differ in the first
 * call (initLog versus initTest), and only init opens the test suite when the debug resource is
 * set. Resources are read through the activity held by GameConfig, so NoAdInit.init must have run
 * first.
 */
package com.galtetec.interactivesdk.config;

import com.galtetec.fybersdk.init.FyberInit;

/**
 * Description  广告初始化接口 fyber
 */
public class AdInit {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AdInit adInit;
    public static AdInit getInstance(){
        if(adInit == null){
            adInit = new AdInit();
        }
        return adInit;
    }

    public void init(){
        FyberInit.getInstance()
                .initLog(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_app_id));

        // Rewarded IDs are always passed, even when a resource is an empty string.
        FyberInit.getInstance().
                rewardedId(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_1),
                        NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_2));
        // Interstitial IDs are passed only as a pair: if either resource is empty, interstitial
        // setup is skipped entirely.
        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1).isEmpty() &&
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_2).isEmpty()){
            FyberInit.getInstance().
                    interstitialId(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1),
                            NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_2));

        }
        FyberInit.getInstance().start();

        // The test suite opens for any non-empty value other than the exact string "false", so
        // "true", "1" or "False" all enable it.
        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_debug).isEmpty() &&
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_debug).equals("false")){
            FyberInit.getInstance().showTestSuite();
        }
    }

    /**
     * Same sequence as init, except that it starts with initTest and never opens the test suite.
     */
    public void initLog(){
        FyberInit.getInstance()
                .initTest(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_app_id));
        FyberInit.getInstance().
                rewardedId(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_1),
                        NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_rewarded_id_2));
        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1).isEmpty() &&
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_2).isEmpty()){
            FyberInit.getInstance().
                    interstitialId(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_1),
                            NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_fyber_interstitial_id_2));

        }
        FyberInit.getInstance().start();
    }
}
