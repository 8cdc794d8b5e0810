/*
 * Drives Fyber FairBid interstitial and rewarded ads and reports their impressions and failures to
 * AppsFlyer. init installs one listener per ad type. The show methods store the caller's callback
 * and show the first available placement from FyberInit's lists. The listeners then forward SDK
 * events to whichever callback the latest show call stored, so init must run before any show. Each
 * shown ad sends its impression data as an AppsFlyer event, and each show call that finds no ready
 * placement sends an empty error event and tells the caller at once.
 */
package com.galtetec.fybersdk.init;

import android.util.Log;

import androidx.annotation.NonNull;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class FyberAdUtils {


    private final String TAG="fyber";

    private static FyberAdUtils fyberAdUtils;

    /**
     * Event names sent to AppsFlyer when a show call finds no ready placement; the same strings
     * are also passed to the caller's error callback.
     */
    private static final String interstitial_show_error="fyber_intl_show_error";

    private static final String rewarded_show_error="fyber_rwd_show_error";

    /**
     * Event names for the impression reports built by appsflyerAdValue.
     */
    private static final String interstitial_eventname="fyber_intl_pingback";
    private static final String rewarded_eventname="fyber_rwd_pingback";

    public static FyberAdUtils getInstance() {
        if (fyberAdUtils==null){
            fyberAdUtils=new FyberAdUtils();
        }
        return fyberAdUtils;
    }

    /**
     * 广告的回调
     */
    private AdInterstitialCallBack adInterstitialCallBack;

    /**
     * Both callback fields hold only the most recent caller's callback. The listeners from init
     * read them when SDK events arrive, so a newer show call redirects all later events.
     */
    private AdRewardedCallBack adRewardedCallBack;

    /**
     * 初始化回调，展示看一下结果
     */
    public void init() {
        // The interstitial listener forwards show, hide and show failure to the stored callback;
        // request, availability and click events are only logged.
        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onRequestStart(@NonNull String s) {
                Log.e(TAG, "onRequestStart"+s);
            }

            @Override
            public void onAvailable(@NonNull String s) {
                Log.e(TAG, "onAvailable"+s);
            }

            @Override
            public void onUnavailable(@NonNull String s) {
                Log.e(TAG, "onUnavailable"+s);
            }

            @Override
            public void onShow(@NonNull String s, @NonNull ImpressionData impressionData) {
                // The impression is reported before the game hears onShow.
                appsflyerAdValue(impressionData,interstitial_eventname);
                adInterstitialCallBack.onShow();
                Log.e(TAG, "onShow");

            }

            @Override
            public void onClick(@NonNull String s) {
                Log.e(TAG, "onClick");
            }

            @Override
            public void onHide(@NonNull String s) {
                // For interstitials, hiding the ad is the close signal.
                adInterstitialCallBack.onClose();

                Log.e(TAG, "onHide"+s);
            }

            @Override
            public void onShowFailure(@NonNull String s, @NonNull ImpressionData impressionData) {
                // Here the error carries the placement id from the SDK, whereas showInterstitial
                // passes the event name when nothing was ready.
                adInterstitialCallBack.onShowAdError(s);
                Log.e(TAG, "onShowFailure"+s);
            }
        });


        // In the rewarded listener the close signal comes from onCompletion, not onHide, which
        // only logs.
        Rewarded.setRewardedListener(new RewardedListener() {
            @Override
            public void onRequestStart(@NonNull String s) {

            }

            @Override
            public void onAvailable(@NonNull String s) {
                Log.e(TAG, "onAvailable"+s);
            }

            @Override
            public void onUnavailable(@NonNull String s) {
                Log.e(TAG, "onUnavailable"+s);
            }

            @Override
            public void onShow(@NonNull String s, @NonNull ImpressionData impressionData) {
                appsflyerAdValue(impressionData,rewarded_eventname);
                adRewardedCallBack.onShow();

                Log.e(TAG, "onRequestStart"+s);
            }

            @Override
            public void onShowFailure(@NonNull String s, @NonNull ImpressionData impressionData) {
                adRewardedCallBack.onShowError(s);
                Log.e(TAG, "onShowFailure"+s);
            }

            @Override
            public void onHide(@NonNull String s) {
                Log.e(TAG, "onHide"+s);
            }

            @Override
            public void onClick(@NonNull String s) {
                Log.e(TAG, "onClick"+s);
            }

            @Override
            public void onCompletion(@NonNull String s, boolean b) {
                Log.e(TAG, "onCompletion"+s+":::"+b);
                // The flag decides the reward: true gives onReward then onClose, false gives
                // onClose alone.
                if (b) {
                    adRewardedCallBack.onReward();
                    Log.e(TAG, "onReward"+s+":::"+b);
                }
                adRewardedCallBack.onClose();
            }
        });
    }


    /**
     * 加载插页
     */
    public void loadInterstitial(String id) {
        Log.e(TAG, "缓存插页:"+id);
        // Starts loading an ad for this placement id; readiness is checked later through
        // queryInterstitial.
        Interstitial.request(id);
    }

    /**
     * 加载激励
     */
    public void loadRewarded(String id) {
        Log.e(TAG, "缓存激励:"+id);
        Rewarded.request(id);
    }

    /**
     * 查询插页
     */
    public boolean queryInterstitial(String id) {
        // Asks the SDK whether an ad for this placement is loaded and ready to show.
        return Interstitial.isAvailable(id);
    }

    /**
     * 查询激励
     */
    public boolean queryRewarded(String id) {
        return Rewarded.isAvailable(id);
    }

    /**
     * 显示插页
     */
    public void showInterstitial(AdInterstitialCallBack callBack) {
        // Stored before showing, so the listener's events for this show reach this caller.
        adInterstitialCallBack=callBack;
        boolean ad_state=false;
        // Placements are tried in list order, and only the first available one is shown.
        for (String id : FyberInit.getInstance().getIsInterstitialAdList()) {
            if (queryInterstitial(id)) {
                ad_state=true;
                Interstitial.show(id, GameConfig.getActivity());
                break;
            }
        }
        // adError sends an event only when nothing was shown; the caller then gets onShowAdError
        // with the event name rather than a placement id.
        adError(ad_state,interstitial_show_error);
        if (!ad_state) {
            callBack.onShowAdError(interstitial_show_error);
        }
    }

    /**
     * 显示激励
     */
    public void showRewarded(AdRewardedCallBack callBack) {
        // Same flow as showInterstitial over the rewarded list; with no ready placement the caller
        // gets onShowError with the event name.
        this.adRewardedCallBack=callBack;
        boolean ad_state=false;
        for (String id : FyberInit.getInstance().getRewardedAdList()) {
            if (queryRewarded(id)) {
                ad_state=true;
                Rewarded.show(id, GameConfig.getActivity());
                break;
            }
        }
        adError(ad_state,rewarded_show_error);
        if (!ad_state) {
            callBack.onShowError(rewarded_show_error);
        }
    }


    /**
     *
     * @param ad_state 广告是否準備好
     * @param event 事件名称
     */
    public void adError(boolean ad_state,String event){
        // The event is sent with an empty parameter map, so the name alone identifies the failure.
        if (!ad_state) {
            Map map = new HashMap();
            AppsflyerInit.getInstance().event(GameConfig.getActivity(), map, event);
        }
    }

    private static void appsflyerAdValue(@NonNull ImpressionData impressionData,String event) {
        Map map = new HashMap();
        map.put("advertiserDomain", impressionData.getAdvertiserDomain());
        map.put("campaignId", impressionData.getCampaignId());
        map.put("countryCode", impressionData.getCountryCode());
        map.put("creativeId", impressionData.getCreativeId());
        map.put("currency", impressionData.getCurrency());
        map.put("demandSource", impressionData.getDemandSource());
        map.put("impressionDepth", impressionData.getImpressionDepth());
        map.put("impressionId", impressionData.getImpressionId());
        // Net payout is scaled to micros, e.g. 0.0025 becomes about 2500.0; precisionType carries
        // the payout's price accuracy.
        map.put("valueMicros", impressionData.getNetPayout()*1000000);
        map.put("networkInstanceId", impressionData.getNetworkInstanceId());
        map.put("placementType", impressionData.getPlacementType());
        map.put("precisionType", impressionData.getPriceAccuracy());
        // The rendering SDK name is turned into a display name by netWorkAdpterName.
        map.put("Network",netWorkAdpterName(impressionData.getRenderingSdk()));
        map.put("renderingSDKVersion", impressionData.getRenderingSdkVersion());
        map.put("variantId", impressionData.getVariantId());
        // A fixed tag that marks every impression sent from this class.
        map.put("ad_type","Fyber");

        AppsflyerInit.getInstance().event(GameConfig.getActivity(), map, event);
        Utils.log("广告价值回传"+impressionData.getCountryCode()+"::::"+impressionData.getPriceAccuracy()+"::::"+impressionData.getNetPayout()*1000000+":::::" +" 事件名字：" +event+":::::" +" 中介组为"+netWorkAdpterName(impressionData.getRenderingSdk()));
    }

    /**
     * Matches on lowercase substrings in a fixed order and returns the first hit, e.g. "UnityAds"
     * gives "Unity". A name that matches none comes back lowercased, e.g. "Chartboost" gives
     * "chartboost".
     */
    private static String netWorkAdpterName(String name){
        name=name.toLowerCase();
        if (name.contains("unity")) {
            return "Unity";
        } else  if (name.contains("facebook")) {
            return "Facebook";
        } else  if (name.contains("applovin")) {
            return "Applovin";
        } else  if (name.contains("ironsource")) {
            return "IronSource";
        } else  if (name.contains("pangle")) {
            return "Pangle";
        } else  if (name.contains("vungle")) {
            return "Vungle";
        } else  if (name.contains("admob")) {
            return "Admob";
        } else  if (name.contains("tapjoy")) {
            return "Tapjoy";
        }  else  if (name.contains("adcolony")) {
            return "AdColony";
        } else  if (name.contains("mintegral")) {
            return "Mintegral";
        } else  if (name.contains("inmobi")) {
            return "Inmobi";
        } else {
            return  name;
        }
    }

}
