package com.galtetec.appsflyersdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 安装来源
 */
public class YDGooglePlayUtils {

    //安装本应用的商店包名
    public static String getInstallerPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
            return packageManager.getInstallerPackageName(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
