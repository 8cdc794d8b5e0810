/*
 * Packs the four order strings into a map under their own names and reports them through
 * AppsflyerInit as an "order_info" event tied to GameConfig's current activity.
 */
package com.galtetec.googleplaysdk.network;

import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.config.GameConfig;

import java.util.HashMap;
import java.util.Map;

public class ArchiveNetwork {

    public static void order(String json, String type, String stats, String token){
        Map<String, Object> map = new HashMap<>() ;
        map.put("json", json);
        map.put("type", type);
        map.put("stats", stats);
        map.put("token", token);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),map,"order_info");
    }
}
