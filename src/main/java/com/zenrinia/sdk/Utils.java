/*
 * Collects static helpers for the Unity side of the game: manifest meta-data lookups, package and
 * device details, reflection-based adapter creation and reads from packaged assets. Most helpers
 * use the application context stored by bindApplicationContext, which Login.initApplication calls,
 * so that call has to come first. The asset, language, SIM and activity meta-data helpers use
 * UnityPlayer.currentActivity instead. Failed lookups mostly return an empty string, 0, -1, null
 * or false rather than throwing.
 */
package com.zenrinia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenrinia.base.SIMOperator;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Unity";
    private static final int AUTO_CUT_NOTCH_BUILD = 28;
    private static String currentInstallApplication = "";
    /**
     * Application context shared by most helpers. It stays null until bindApplicationContext runs.
     */
    private static android.content.Context context = null;

    public static String AndroidGetAppId() {
        return GetMetaValueFromApplication(context, "app_id");
    }

    // 获取当前的应用的包名
    public static String AndroidGetAppPackageName() {
        String packageName;
        try {
            // Any failure yields an empty package name rather than an exception.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            packageName = "";
            e.printStackTrace();
        }
        return packageName;
    }

    // 获取当前剩余外存储大小
    public static long AndroidGetAvailableExternalStorageSize() {
        long freeSpace;

        // Returns -1 when external storage is not mounted. Otherwise the free bytes are available
        // blocks times block size, so 1000 blocks of 4096 bytes give 4,096,000.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            freeSpace = -1;
        } else {
            File directory = Environment.getExternalStorageDirectory();
            StatFs stats = new StatFs(directory.getPath());

            long blocksAvailable = stats.getAvailableBlocksLong();
            long blockSize = stats.getBlockSizeLong();
            freeSpace = blockSize * blocksAvailable;
        }

        return freeSpace;
    }

    //获取当前的版本号
    public static long AndroidGetBuildVersion() {
        long buildVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the accessor used below API level 28 (P), and getLongVersionCode from
            // then on. A lookup failure leaves 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                buildVersion = info.versionCode;
            }
            else {
                buildVersion = info.getLongVersionCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildVersion;
    }

    // 获取渠道号
    public static String AndroidGetChannel() {
        return GetMetaValueFromApplication(context, "channel");
    }

    // 获取设备品牌
    public static String AndroidGetDeviceBrand() {
        return Build.BRAND;
    }

    public static String AndroidGetGameID() {
        return Login.GetGameID();
    }

    public static String AndroidGetMetaValueFromActivity(String name) {
        String result;
        Activity instance = UnityPlayer.currentActivity;
        PackageManager packageManager = context.getPackageManager();
        try {
            // The current activity's own meta-data wins. A key missing there falls back to the
            // application-level value, and an activity that cannot be resolved yields "".
            ActivityInfo info = packageManager.getActivityInfo(instance.getComponentName(), PackageManager.GET_META_DATA);
            Object objValue = info.metaData == null ? null : info.metaData.get(name);
            if (objValue != null) {
                result = objValue.toString();
            }
            else {
                result = GetMetaValueFromApplication(context, name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    public static String AndroidGetPid() {
        return Login.GetPid();
    }

    public static int AndroidGetSIMOperator() {
        Activity instance = UnityPlayer.currentActivity;
        TelephonyManager tm =
                (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the mobile country code followed by the network code. The switch
        // looks only at what follows the first three characters.
        String network = tm.getSimOperator();
        String country = tm.getSimCountryIso();

        // None means there was no operator string. Unknown means a string was present but matched
        // no case.
        SIMOperator simOperator = SIMOperator.None;
        if (network == null) {
            network = "";
        }
        if (network.length() > 0) {
            String code = network.substring(3);
            // The match is exact on the remaining text. A value ending in "07" after three leading
            // characters maps to ChinaMobile, while a three-digit network code such as "007" falls
            // to Unknown.
            switch (code) {
                case "20":
                    simOperator = SIMOperator.ChinaRailcom;
                    break;
                case "03":
                case "05":
                    simOperator = SIMOperator.ChinaTelecom;
                    break;
                case "00":
                case "02":
                case "07":
                    simOperator = SIMOperator.ChinaMobile;
                    break;
                case "01":
                case "06":
                    simOperator = SIMOperator.ChinaUnicom;
                    break;
                default:
                    simOperator = SIMOperator.Unknown;
                    break;
            }
        }

        // The enum's numeric value is returned, so callers get a plain int.
        return simOperator.value;
    }

    public static String AndroidGetStatistic() {
        return GetMetaValueFromApplication(context, "STATISTICS_SDK");
    }

    public static int AndroidInstallApplication(String path) {
        return InstallUtils.InstallApplication(context, path);
    }

    public static boolean AndroidIsMatchNotch() {
        return Build.VERSION.SDK_INT >= AUTO_CUT_NOTCH_BUILD;
    }

    // 显示商店
    public static boolean AndroidShowMarket(String appId, String packageName) {
        return GameMarketUtils.getInstance().showMarket(context, appId, packageName);
    }

    public static Object CreateClassInstance(String className) {
        // Returns null for a blank name and for any class that cannot be found, accessed or
        // instantiated, each case logged under TAG. The class needs an accessible no-argument
        // constructor, and an exception thrown by that constructor is not caught here.
        if (className == null || className.length() <= 0) {
            return null;
        }

        Object sdk = null;
        try {
            Class<?> clazz = Class.forName(className);
            if (clazz == null) {
                Log.d(TAG, "not found classs");
            }
            else {
                Log.d(TAG, clazz.getName());
            }
            sdk = clazz.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "class not found => " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException => " + e.getLocalizedMessage());
        } catch (InstantiationException e) {
            Log.e(TAG, "InstantiationException =>" + e.getLocalizedMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "NoClassDefFoundError =>" + e.getLocalizedMessage());
        }

        return sdk;
    }

    public static long GetBuildVersionFromApk(String apkPath) {
        long buildVersion = 0;
        // A null or empty path returns 0 without calling InstallUtils.
        boolean exists = apkPath != null && !apkPath.isEmpty();
        if (exists) {
            buildVersion = InstallUtils.GetBuildVersionFromApk(context, apkPath);
        }

        return buildVersion;
    }

    public static String GetLanguage() {
        // Returns a BCP 47 tag such as "en-US" and also logs the language at error level.
        Locale sLocale = UnityPlayer.currentActivity.getResources().getConfiguration().locale;
        Log.e("========SDK=当前系统语言===",sLocale.getLanguage()+":"+sLocale.toLanguageTag());
        return sLocale.toLanguageTag();
    }

    public static String GetLoginSdk() {
        return Utils.GetMetaValueFromApplication(Utils.context, "UNION_LOGIN_SDK");
    }

    public static String GetMetaValueFromApplication(android.content.Context context, String name) {
        // The passed context supplies the PackageManager, but the package name comes from the
        // static context, so both must be set.
        PackageManager packageManager = context.getPackageManager();
        String result;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(
                    Utils.AndroidGetAppPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is turned into text with toString, so an integer entry 5 comes
            // back as "5". A missing key or missing meta-data gives "".
            Object objValue = info.metaData == null ? null : info.metaData.get(name);
            if (objValue != null) {
                result = objValue.toString();
            }
            else {
                result = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    public static boolean IsExistInStreamingAsset(String path) {
        boolean exists = false;
        try {
            // Opening the asset is the existence test. An IOException means it is absent, and on
            // success the stream is closed at once.
            InputStream stream = UnityPlayer.currentActivity.getAssets().open(path);
            if (stream != null) {
                stream.close();
                exists = true;
            }
        } catch (IOException e) {
        }
        return exists;
    }

    private static byte[] ReadBytes(InputStream stream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1, so a 2500-byte asset could arrive as
        // 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len = 0;
        byte[] byteArray = null;
        try {
            while ((len = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // The input stream is closed only on success. An IOException makes the method return
            // null.
            outputStream.close();
            stream.close();
            byteArray = outputStream.toByteArray();
        } catch (IOException e) {
        }
        return byteArray;
    }

    public static byte[] ReadStreamingAssetBytes(String path) {
        byte[] byteArray = null;

        Activity instance = UnityPlayer.currentActivity;
        try {
            InputStream stream = instance.getAssets().open(path);
            byteArray = ReadBytes(stream);
        } catch (IOException e) {

        }

        return byteArray;
    }

    public static String ReadStreamingAssetFile(String path) {
        byte[] array = ReadStreamingAssetBytes(path);
        // A missing or unreadable asset gives an empty string. Bytes are decoded with the platform
        // default charset, which is UTF-8 on Android.
        if (array == null) {
            return "";
        }
        return new String(array);
    }

    // 保存到相册
    public static boolean Save2DCIM(String path) {
        return DCIMUtils.Save2DCIM(context, path);
    }

    public static void bindApplicationContext(android.content.Context inContext) {
        // Login.initApplication calls this each time it runs, so the latest application context is
        // kept.
        context = inContext;
    }
}
