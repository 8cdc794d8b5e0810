/*
 * Shows Facebook share dialogs for photos, links and hashtagged links, and passes the dialog's
 * outcome to a caller-supplied FacebookShareCallBack. The first getInstance call creates the
 * CallbackManager and a ShareDialog bound to whatever activity GameConfig returns at that moment.
 * It also registers one callback that forwards to the stored FacebookShareCallBack. Each share
 * method that takes a callback replaces the stored one, so only the latest caller hears results.
 * Outcomes reach it only after the host activity's results are passed into
 * onActivityResultFacebook.
 */
package com.galtetec.facebooksdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.galtetec.facebooksdk.callBack.FacebookShareCallBack;
import com.galtetec.interactivesdk.config.GameConfig;

public class ShareUtils {

    /**
     * Static state created once in getInstance and kept for the life of the process; every other
     * method assumes it already exists.
     */
    private static CallbackManager callbackManager;
    private static ShareDialog shareDialog;
    private        static ShareUtils shareUtils;
    private static FacebookShareCallBack facebookShareCallBack ;


    public static ShareUtils getInstance(){
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(GameConfig.getActivity());
            // Each handler checks for a missing callback, so a result that arrives with no caller
            // registered is only logged.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result sharerResult) {
                    Log.e("share","onSuccess");
                    if (facebookShareCallBack==null) {
                        return;
                    }
                    facebookShareCallBack.onSuccess(sharerResult);
                }

                @Override
                public void onCancel() {
                    Log.e("share","onCancel");
                    if (facebookShareCallBack==null) {
                        return;
                    }
                    facebookShareCallBack.onCancel();
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("share","onError");
                    if (facebookShareCallBack==null) {
                        return;
                    }
                    facebookShareCallBack.onError(error);
                }
            });
        }

        return shareUtils;
    }

    /**
     * canShow checks whether the dialog supports this content type; if it does not, nothing is
     * shown and no callback fires.
     */
    private void showDialog(ShareContent shareContent){
        if (ShareDialog.canShow(shareContent.getClass())) {
            shareDialog.show(shareContent);
        }
    }

    /**
     * Goes straight to shareDialog.show, without the canShow check that the other share methods
     * apply through showDialog.
     */
    public void facebookShareImage(Bitmap bitmap, String contentDescription,FacebookShareCallBack shareCallBack){

        this.facebookShareCallBack = shareCallBack;
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption(contentDescription)
                .build();

        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto).build();
        shareDialog.show(sharePhotoContent);
    }


    /**
     * The photo is given by URI instead of by pixels, with the caption taken from
     * contentDescription.
     */
    public void facebookShareImage(Uri imageUri, String contentDescription,FacebookShareCallBack shareCallBack){
        this.facebookShareCallBack = shareCallBack;
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setImageUrl(imageUri)
                .setCaption(contentDescription)
                .build();

        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto).build();
        showDialog(sharePhotoContent);
    }


    public void facebookShareLink(String url,FacebookShareCallBack shareCallBack){
        Log.e("facebookshare",url);
        this.facebookShareCallBack = shareCallBack;
        ShareLinkContent sharePhotoContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url)).build();
        showDialog(sharePhotoContent);
    }

    /**
     * callbackManager routes the activity result to the callback registered on shareDialog, so the
     * host must call this from its own onActivityResult.
     */
    public void onActivityResultFacebook(int requestCode, int resultCode, Intent data){
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    public void shareHashTag(String url,String title,String tag,FacebookShareCallBack shareCallBack){
        this.facebookShareCallBack = shareCallBack;
        // The tag is appended after a line break, e.g. title "Play now" and tag "#Eden" give "Play
        // now \n #Eden" as the hashtag text.
        title= title+" \n "+tag;
        ShareHashtag shareHashtag = new ShareHashtag.Builder()
                .setHashtag(title).build();
        ShareLinkContent sharePhotoContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(shareHashtag)
                .build();
        showDialog(sharePhotoContent);
    }


    /**
     * Shares a link by building a ShareButton on the game activity and clicking it in code instead
     * of using shareDialog; no callback is stored for this path.
     */
    private void facebookShareLike(String url){
        Log.e("facebookshare",url);
        ShareLinkContent sharePhotoContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url)).build();

        ShareButton shareButton = new ShareButton(GameConfig.getActivity());
        shareButton.setShareContent(sharePhotoContent);
        shareButton.performClick();
    }

}
