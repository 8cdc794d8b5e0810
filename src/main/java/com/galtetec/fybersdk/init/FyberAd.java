/*
 * Gives the game a thin facade over FyberAdUtils. The readiness checks loop over the placement id
 * lists from FyberInit, and the show calls pass straight through with the caller's callback.
 */
package com.galtetec.fybersdk.init;

import android.util.Log;

import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.utils.Utils;

public class FyberAd {

    private static FyberAd fyberAd;


    public static FyberAd getInstance() {
        if (fyberAd == null) {
            fyberAd = new FyberAd();

        }
        return fyberAd;
    }


    /**
     * 插页是否缓存了
     *
     * @return
     */
    public boolean queryInterstitial() {
        // Returns true at the first id whose interstitial is available; an empty list, or no
        // available id, gives false.
        for (String id : FyberInit.getInstance().getIsInterstitialAdList()) {
            if (FyberAdUtils.getInstance().queryInterstitial(id)) {
                Utils.log("插页准备好了");
                return true;
            }
        }
        Utils.log("插页未准备好");
        return false;
    }

    /**
     * 激励是否缓存了
     *
     * @return
     */
    public boolean queryRewarded() {
        // Uses the same first-match rule as queryInterstitial, over the rewarded id list.
        for (String id : FyberInit.getInstance().getRewardedAdList()) {
            if (FyberAdUtils.getInstance().queryRewarded(id)) {
                Utils.log("激励准备好");
                return true;
            }
        }
        Utils.log("激励未准备好");
        return false;
    }


    /**
     * 显示插页
     */
    public void showInterstitial(AdInterstitialCallBack callBack) {
        Log.e("fyber","showInterstitial");
        // FyberAdUtils picks which placement to show and reports the case where none is ready, so
        // no readiness check is needed first.
        FyberAdUtils.getInstance().showInterstitial(callBack);
    }

    /**
     * 显示激励
     *
     * @param callBack
     */
    public void showRewarded(AdRewardedCallBack callBack) {
        Log.e("fyber","showRewarded");
        FyberAdUtils.getInstance().showRewarded(callBack);
    }
}
