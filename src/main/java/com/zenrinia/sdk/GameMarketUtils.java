package com.zenrinia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

//打开应用商店
public class GameMarketUtils {
    private static final String TAG = "Unity";
    private static GameMarketUtils ins;

    public static GameMarketUtils getInstance() {
        if (ins == null) {
            ins = new GameMarketUtils();
        }
        return ins;
    }

    // appId: 商店应用的包名,为空时由系统选择; packageName: 为空时打开本应用
    public boolean showMarket(Context context, String appId, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            packageName = context.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (appId != null && !appId.isEmpty()) {
            intent.setPackage(appId);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "market not found => " + e.getLocalizedMessage());
            return false;
        }
    }
}
