package com.zenrinia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

//安装apk
public class InstallUtils {
    private static final String TAG = "Unity";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    // 0:已启动安装器 -1:文件不存在 -2:无法启动安装器
    public static int InstallApplication(Context context, String path) {
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            return -1;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, APK_TYPE);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "install failed => " + e.getLocalizedMessage());
            return -2;
        }
        return 0;
    }

    // 获取apk的版本号,读取失败时为0
    public static long GetBuildVersionFromApk(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? info.versionCode : info.getLongVersionCode();
    }
}
