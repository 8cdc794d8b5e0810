package com.galtetec.facebooksdk.callBack;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/***
 * Scene: 分享使用
 *
 */
public interface FacebookShareCallBack {
    /**
     * 成功
     * @param sharerResult
     */
    void onSuccess(Sharer.Result sharerResult);

    /**
     * 取消
     */
    void onCancel();

    /**
     * 错误
     * @param error
     */
    void onError(FacebookException error);
}
