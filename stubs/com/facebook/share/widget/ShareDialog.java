package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

/**
 * Stand-in for the Facebook share dialog: the content goes out for result to the Facebook app, which is not here;
 * its result answers the registered callback ({@code post_id} extra, or a new post id).
 */
public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    static void share(Activity activity, ShareContent content) {
        Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY").putExtras(content.toBundle());
        activity.startActivityForResult(intent, CallbackManager.SHARE_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(CallbackManager.SHARE_REQUEST_CODE, (resultCode, data) -> {
            String postId = data == null ? null : data.getStringExtra("post_id");
            CallbackManager.answer(callback, resultCode, data,
                    new Sharer.Result(postId != null ? postId : UUID.randomUUID().toString()));
        });
    }

    public void show(ShareContent content) {
        share(activity, content);
    }
}
