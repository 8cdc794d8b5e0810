/*
 * Integer constants that alias string resource IDs from the module's R class: SDK app IDs, ad
 * placement IDs, billing values and debug switches. Callers pass them to NoAdInit.getResourcesStr
 * to read the configured text. Elsewhere, an empty value counts as not configured for the
 * interstitial IDs, the Play Games app ID and the debug switches.
 */
package com.galtetec.interactivesdk.config;

import com.galtetec.interactivesdk.R;

/**
 * Description  无广告初始化时，资源文件信息
 */
public class ResourcesString {

    public static final int lg_appsflyer_app_id = R.string.lg_appsflyer_app_id;
    public static final int lg_automatic_consumption = R.string.lg_automatic_consumption;//初始化，自动消耗

    /**
     * NoAdInit enables Facebook debug for any non-empty value other than exactly "false".
     */
    public static final int lg_debug_facebook_event = R.string.lg_debug_facebook_event;//Facebook debug

    public static final int lg_fyber_app_id = R.string.lg_fyber_app_id;
    /**
     * AdInit always passes both rewarded IDs to Fyber together.
     */
    public static final int lg_fyber_rewarded_id_1 = R.string.lg_fyber_rewarded_id_1;
    public static final int lg_fyber_rewarded_id_2 = R.string.lg_fyber_rewarded_id_2;
    /**
     * AdInit registers Fyber interstitials only when both this ID and the next are non-empty.
     */
    public static final int lg_fyber_interstitial_id_1 = R.string.lg_fyber_interstitial_id_1;
    public static final int lg_fyber_interstitial_id_2 = R.string.lg_fyber_interstitial_id_2;
    /**
     * AdInit.init opens the Fyber test suite for any non-empty value other than exactly "false".
     */
    public static final int lg_fyber_debug = R.string.lg_fyber_debug;//fyber debug
    public static final int lg_play_verify = R.string.lg_play_verify;//审核版谷歌支付字段
    public static final int lg_google_id = R.string.lg_google_id;//google客户端ID
    public static final int lg_play_key = R.string.lg_play_key;
    public static final int lg_order_gpa = R.string.lg_order_gpa;


    //admob广告
    public static final int lg_admob_rewardVideo_id_1 = R.string.lg_admob_rewardVideo_id_1;
    public static final int lg_admob_rewardVideo_id_2 = R.string.lg_admob_rewardVideo_id_2;
    public static final int lg_admob_interstitial_id_1 = R.string.lg_admob_interstitial_id_1;
    public static final int lg_admob_interstitial_id_2 = R.string.lg_admob_interstitial_id_2;
    public static final int lg_admob_parallel = R.string.lg_admob_parallel;

    public static final int lg_smaatoo_app_id = R.string.lg_smaatoo_app_id;
    public static final int lg_ironsource_app_id = R.string.lg_ironsource_app_id;
    public static final int lg_ironsource_rewardVideo_id_1 = R.string.lg_ironsource_rewardVideo_id_1;
    public static final int lg_ironsource_rewardVideo_id_2 = R.string.lg_ironsource_rewardVideo_id_2;
    public static final int lg_ironsource_interstitial_id_1 = R.string.lg_ironsource_interstitial_id_1;
    public static final int lg_ironsource_interstitial_id_2 = R.string.lg_ironsource_interstitial_id_2;


    /**
     * An empty value makes NoAdInit skip Google saved-games setup.
     */
    public static final int lg_googleplaygame_app_id = R.string.lg_googleplaygame_app_id;

    //Bigo Ads app_id
    public static final int lg_bigo_app_id = R.string.lg_bigo_app_id;

}
