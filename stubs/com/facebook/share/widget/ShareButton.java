package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.share.model.ShareContent;

/** Stand-in for the Facebook share button: a click shares its content. */
public class ShareButton extends View {
    private ShareContent shareContent;

    public ShareButton(Context context) {
        super(context);
        setOnClickListener(v -> ShareDialog.share((Activity) getContext(), shareContent));
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
