/*
 * Fans statistics calls out to every reporting adapter named in the STATISTICS_SDK application
 * meta-data. onCreate fills the shared static map once, creating one com.zenrinia.<name>.Stat
 * instance per dash-separated name, and sets the hasStatistics flag. The event methods then loop
 * over all adapters, except login, which targets one adapter by name. Among the lifecycle
 * callbacks, only onCreate, onPause, onResume, onStop and onDestroy do any work. onDestroy empties
 * the map, so a later onCreate loads it again.
 */
package com.zenrinia.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zenrinia.base.ISdkInterface;
import com.zenrinia.stat.CustomReportParam;
import com.zenrinia.stat.StatSdkBase;

import java.util.HashMap;

public class Stat implements ISdkInterface {
    private static Stat ins;
    /**
     * Set only by onCreate, and only when the meta-data value is non-empty. Clearing the map in
     * onDestroy leaves it unchanged.
     */
    private static boolean bAllowReport = false;

    /**
     * Keys are lowercase adapter names and are never empty, because onCreate skips empty parts.
     */
    private static HashMap<String, StatSdkBase> sdks = new HashMap<>();

    public static void buttonClick(String data) {
        // Null or empty data is dropped before any adapter sees it. The other string-taking event
        // methods follow the same rule on their first argument.
        if (data == null || data.isEmpty()) {
            return;
        }

        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.buttonClick(data);
            }
        }
    }

    public static void customEvent(String data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // The JSON is parsed once and the same CustomReportParam object goes to each adapter. A
        // parse exception is not caught here and reaches the caller.
        CustomReportParam reportData = JSON.parseObject(data, CustomReportParam.class);
        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.customEvent(reportData);
            }
        }
    }

    public static void exit() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Map.forEach exists only from API level 24 (N), so older devices use the plain loop. Both
        // paths call exit on each non-null adapter.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            sdks.forEach((s, statSdkBase) -> {
                if (statSdkBase != null) {
                    statSdkBase.exit();
                }
            });
        }
        else {
            for (StatSdkBase sdkBase: sdks.values()) {
                if (sdkBase != null) {
                    sdkBase.exit();
                }
            }
        }
    }

    public static void finishGame(String data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.finishGame(data);
            }
        }
    }

    public static void gameFail(String code, String message) {
        // Only the code is required. The message may be null or empty and is passed on unchanged.
        if (code == null || code.isEmpty()) {
            return;
        }

        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.gameFail(code, message);
            }
        }
    }

    public static Stat getInstance() {
        if (ins == null) {
            ins = new Stat();
        }
        return ins;
    }

    public static boolean hasStatistics() {
        return bAllowReport;
    }

    public static void login(String sdk, String account) {
        // A null name becomes "", which never matches a key, so a null or empty name does nothing.
        // Case is ignored because keys are lowercase.
        StatSdkBase mSdk = sdks.get(sdk == null ? "" : sdk.toLowerCase());
        if (mSdk == null) {
            return;
        }
        mSdk.login(account);
    }

    public static void logout() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Same API-level split as exit.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            sdks.forEach((s, statSdkBase) -> {
                if (statSdkBase != null) {
                    statSdkBase.logout();
                }
            });
        }
        else {
            for (StatSdkBase sdkBase: sdks.values()) {
                if (sdkBase != null) {
                    sdkBase.logout();
                }
            }
        }
    }

    public static void setPlayerInfo(String data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.setPlayerInfo(data);
            }
        }
    }

    public static void startGame(String data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.startGame(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loading only into an empty map keeps repeated onCreate calls from creating duplicate
        // adapters.
        if (sdks.size() == 0) {
            String supportSdk = Utils.AndroidGetStatistic();
            if (supportSdk != null && !supportSdk.isEmpty()) {
                // A value such as "Aaa-bbb" gives keys "aaa" and "bbb" and the classes
                // com.zenrinia.aaa.Stat and com.zenrinia.bbb.Stat. A doubled dash yields an empty
                // part, which is skipped, and a name whose class cannot be created is left out.
                String[] statSdks = supportSdk.split("-");
                for (int i = 0; i < statSdks.length; ++i) {
                    String name = statSdks[i] == null ? "" : statSdks[i].toLowerCase();
                    if (name != null && !name.isEmpty()) {
                        StatSdkBase mSdk = (StatSdkBase)Utils.CreateClassInstance(String.format("com.zenrinia.%s.Stat", name));
                        if (mSdk != null) {
                            sdks.put(name, mSdk);
                        }
                    }
                }
                // Reporting counts as enabled when at least one adapter was created.
                bAllowReport = sdks.size() > 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        for (StatSdkBase sdkBase: sdks.values()) {
            if (sdkBase != null) {
                sdkBase.onDestroy();
            }
        }
        // Clearing the map after each adapter's onDestroy lets the next onCreate load a fresh set.
        sdks.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {
        for (StatSdkBase base: sdks.values()) {
            if (base != null) {
                base.onPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        for (StatSdkBase base: sdks.values()) {
            if (base != null) {
                base.onResume();
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        for (StatSdkBase base: sdks.values()) {
            if (base != null) {
                base.onStop();
            }
        }
    }
}
