package com.galtetec.interactivesdk.config;

import com.galtetec.admobsdk.admobInit.AdmobInit;

/**
 * Description admob初始化
 */
public class AdmobInitUtils {

    private static AdmobInitUtils admobInitUtils;
    public static AdmobInitUtils getInstance(){
        if(admobInitUtils == null){
            admobInitUtils = new AdmobInitUtils();
        }
        return admobInitUtils;
    }

    /**
     * Rewarded ids are always passed as two-element arrays, even when empty. Interstitial ids,
     * smaatoInit and bigoAdSdkInit are skipped when their strings are empty.
     */
    public void admobInit(){
       AdmobInit.getInstance().admobInit()
                .rewardVideoAdId(new String[]{
                        NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_rewardVideo_id_1),
                        NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_rewardVideo_id_2)
                });

        // lg_admob_parallel must hold decimal integer text such as "2". Anything else, including
        // an empty string, makes parseInt throw NumberFormatException, and the rest of this method
        // is skipped.
        AdmobInit.getInstance().setParallel(Integer.parseInt(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_parallel)));

        AdmobInit.getInstance().isInit(
                NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_app_id))
                .isRewardVideoAdId(new String[]{
                        NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_rewardVideo_id_1),
                        NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_rewardVideo_id_2)
                });

        // Both ids are required; if either is empty, neither is registered.
        if(
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_interstitial_id_1).isEmpty()
        &&
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_interstitial_id_2).isEmpty()
        ){
            AdmobInit.getInstance()
                    .interstitialAdId(
                            new String[]{
                                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_interstitial_id_1),
                                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_admob_interstitial_id_2)
                            }
                    );
        }

        if(
                !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_interstitial_id_1).isEmpty()
                        &&
                        !NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_interstitial_id_2).isEmpty()
        ){
            AdmobInit.getInstance()
                    .isInterstitialAdId(
                            new String[]{
                                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_interstitial_id_1),
                                    NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_ironsource_interstitial_id_2)
                            }
                    );

        }

        // smaatoInit takes the Application, read from the activity that NoAdInit.init stored.
        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_smaatoo_app_id).isEmpty()){
            AdmobInit.getInstance()
                    .smaatoInit(GameConfig.getActivity().getApplication(),NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_smaatoo_app_id));
        }

        if(!NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_bigo_app_id).isEmpty()){
            AdmobInit.getInstance()
                    .bigoAdSdkInit(NoAdInit.getInstance().getResourcesStr(ResourcesString.lg_bigo_app_id));
        }

    }
}
