/*
 * Wraps three named MMKV key-value stores, PLAY for pending purchase records, EXPEND for consumed
 * ones, and ERROR, behind a lazily created singleton. Each store is opened on first use, and every
 * getter returns the constant Nul for a missing key, which callers check instead of null. init
 * must run before the first store access, since MMKV has to be initialized with a context before
 * any store is opened.
 */
package com.galtetec.googleplaysdk.utils;

import com.galtetec.interactivesdk.config.GameConfig;
import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    private MMKV PlayMMKV;
    private static final String PLAYKEY = "PLAY";
    private MMKV ExpendMMKV;
    private static final String EXPENDKEY = "EXPEND";
    private MMKV ErrordMMKV;
    private static final String ERRORKEY = "ERROR";
    public static final String Nul = "Nul";
    private static MMKVUtils mmkvUtils;
    public static final int play = 1;
    public static final int expend = 2;
    public static final int verify = 3;


    public static MMKVUtils getInstance() {
        if (mmkvUtils == null) {
            mmkvUtils = new MMKVUtils();
        }
        return mmkvUtils;
    }

    /**
     * Returns Nul rather than null for an absent key; LgPlayUtils.delePlay checks for that value.
     */
    public String getPLaySku(String apppay) {
        return getPlayMMKV().decodeString(apppay, Nul);
    }

    public MMKV getPlayMMKV() {
        if (PlayMMKV == null) {
            PlayMMKV = MMKV.mmkvWithID(PLAYKEY);
        }
        return PlayMMKV;

    }

    public void setPLaySku(String apppay, String sku) {
        getPlayMMKV().encode(apppay, sku);
    }

    public void removePlaySku(String sku) {
        getPlayMMKV().removeValueForKey(sku);
    }

    public String getExpend(String apppay) {
        return getExpendMMKV().decodeString(apppay, Nul);

    }

    public MMKV getExpendMMKV() {
        if (ExpendMMKV == null) {
            ExpendMMKV = MMKV.mmkvWithID(EXPENDKEY);
        }
        return ExpendMMKV;

    }

    /**
     * The first argument is the key; LgPlayUtils passes the order id here with the purchase JSON
     * as the value.
     */
    public void setExpend(String sku, String apppay) {
        getExpendMMKV().encode(sku, apppay);
    }

    public void removeExpend(String sku) {
        getExpendMMKV().removeValueForKey(sku);
    }

    public String getError(String apppay) {
        return getErrorMMKV().decodeString(apppay, Nul);

    }

    public MMKV getErrorMMKV() {
        if (ErrordMMKV == null) {
            ErrordMMKV = MMKV.mmkvWithID(ERRORKEY);
        }
        return ErrordMMKV;

    }

    public void setError(String apppay, String sku) {
        getErrorMMKV().encode(apppay, sku);
    }

    public void removeError(String sku) {
        getErrorMMKV().removeValueForKey(sku);
    }

    /**
     * Must be called before any getter here opens a store; it uses GameConfig's current activity
     * as the context.
     */
    public void init() {
        MMKV.initialize(GameConfig.getActivity());
    }
}
