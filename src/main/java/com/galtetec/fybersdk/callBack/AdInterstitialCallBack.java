/*
 * Receives an interstitial ad's show, show-failure and close events from the ad layer.
 */
package com.galtetec.fybersdk.callBack;

public interface AdInterstitialCallBack {

    /**
     * 插页页面的关闭回调
     */
     void onClose();



    /**
     * 插页广告展示error
     */
     void onShowAdError(String ad_id);

    /**
     * 插页广告展示
     */
      void onShow();
}
