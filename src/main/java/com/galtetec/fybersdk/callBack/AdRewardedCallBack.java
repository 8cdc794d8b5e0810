/*
 * Receives a rewarded ad's show, show-failure, reward and close events so the game can grant
 * rewards.
 */
package com.galtetec.fybersdk.callBack;

public interface  AdRewardedCallBack {
    /**
     * 调用广告API的页面的回调
     */
    void onClose();

    /**
     * 广告的展示回调
     */
    void onShow();

    /**
     * 广告的展示失败的回调
     */
    void onShowError(String msg);

    /**
     * 视频播放完毕回调
     */
    void onReward();
}
