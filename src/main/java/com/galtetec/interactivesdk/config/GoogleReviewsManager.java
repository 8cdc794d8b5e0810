package com.galtetec.interactivesdk.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galtetec.interactivesdk.utils.Utils;

/**
 * Description  打开谷歌商店评价页
 */
public class GoogleReviewsManager {

    public static void openGooglePlay(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            //没有商店应用时打开网页
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        Utils.log("openGooglePlay" + intent.getData());
        activity.startActivity(intent);
    }
}
