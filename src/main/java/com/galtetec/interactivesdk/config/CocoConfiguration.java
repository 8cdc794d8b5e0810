/*
 * String constants that name actions and categories for the SDK. They cover login methods and
 * saved-game archive operations, purchase types and billing queries, ad outcome reports, analytics
 * platforms, and admob ad commands. Each value is the upper-case form of its name, except where
 * the comments below note a difference.
 */
package com.galtetec.interactivesdk.config;

public class CocoConfiguration {

    public static final String Login = "LOGIN";//登录class
    public static final String Email = "EMAIL";//邮箱登录/注册
    public static final String Phone = "PHONE";//手机号登录/注册
    public static final String Facebook = "FACEBOOK";//facebook
    /**
     * GooglePLay and googlePlay both hold "GOOGLEPLAY", so a string equal to one equals the other
     * and the two cannot be told apart by value.
     */
    public static final String GooglePLay = "GOOGLEPLAY";//google
    /**
     * The value is spelled "FIRBASEUI", and any string compared with it must use that exact
     * spelling.
     */
    public static final String FirbaseUi = "FIRBASEUI";//firbase_ui
    public static final String SignOut = "SIGNOUT";//退出登录
    public static final String Sms = "SMS";//sms
    public static final String ToArchive = "TOARCHIVE";//存档文件
    public static final String UpdateArchive = "UPDATEARCHIVE";//更新文件
    public static final String AddArchive = "ADDARCHIVE";//添加一个文件
    public static final String Archive = "ARCHIVE";

    public static final String CONSUMPTION = "CONSUMPTION";
    public static final String INAPP = "INAPP";//非消耗性
    public static final String SUBS = "SUBS";//订阅类型
    public static final String QUERYPURCHASES = "QUERYPURCHASES";
    public static final String PURCHASE = "PURCHASE";
    public static final String GETPLAYJSON = "GETPLAYJSON";
    public static final String GETPLAYTOKEN = "GETPLAYTOKEN";
    public static final String googlePlay = "GOOGLEPLAY";

    public static final String VALIDATIONPURCHASE = "VALIDATIONPURCHASE";


    /***
     *
     *
     * 以下汇报数据-----------
     *
     *
     * ************/

    public static final String SHOW = "SHOW";
    public static final String CLOSE = "CLOSE";
    public static final String SKIP = "SKIP";
    public static final String ONREWARD = "ONREWARD";
    public static final String ERROR = "ERROR";//汇报数据
    /**
     * The value is spelled "SUCESSFUL", and any string compared with it must match that spelling
     * exactly.
     */
    public static final String SUCESSFUL = "SUCESSFUL";

    public static final String UmEvent = "UMEVENT";


    //事件统计平台 appsFlyer
    public static final String appsFlyer = "APPSFLYER";
    public static final String topOn = "TOPON";
    public static final String umeng = "UMENG";
    public static final String EVENT = "EVENT";



    /**
     * admob广告平台
     * */
    public static final String queryCashRewardVideo = "QUERYCASHREWARDVIDEO";//激活广告是否准备好
    /**
     * The load and show values leave out the trailing "Ad" of their constant names; for example,
     * loadRewardVideoAd holds "LOADREWARDVIDEO", not "LOADREWARDVIDEOAD".
     */
    public static final String loadRewardVideoAd = "LOADREWARDVIDEO";//加载激活广告
    public static final String showRewardVideoAd = "SHOWREWARDVIDEO";//展示激活广告
    public static final String queryCashInterstitial = "QUERYCASHINTERSTITIAL";//插屏是否准备好
    public static final String loadInterstitialAd = "LOADINTERSTITIAL";//加载插屏
    public static final String showInterstitialAd = "SHOWINTERSTITIAL";//展示插屏
    public static final String showBanner = "SHOWBANNER";//展示bannner

}
