/*
 * Starts FairBid ad mediation and keeps a set of interstitial and rewarded placements loaded,
 * reporting progress to AppsFlyer as events. The builder-style methods return the instance, so
 * ids, an init overload and start can be chained. An init overload stores the ids and reports
 * memory. It then posts a delayed message whose handler configures FairBid with a start listener
 * and the user id. start posts a message that queries every placement through FyberAdUtils, loads
 * any that are not ready, and then reposts itself. The app id, the user id and the two id lists
 * live on the instance and are shared by these paths.
 */
package com.galtetec.fybersdk.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.user.UserInfo;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.config.GameConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyberInit extends Application {

    private static FyberInit fyberInit;

    private String appId;

    private String userId;

    private List<String> isInterstitialAdList;
    private List<String> rewardedAdList;

    /**
     * Polling interval in milliseconds for message 17, so 30000 re-queries every placement every
     * 30 seconds.
     */
    private int time = 30000;

    /**
     * Returns a human-readable size string from Formatter.formatFileSize rather than a number, so
     * it cannot be compared numerically with getTotalMemory.
     */
    public static String getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * Creates the shared instance on the first call, and later calls return that same object with
     * its ids and lists.
     */
    public static FyberInit getInstance() {
        if (fyberInit == null) {
            fyberInit = new FyberInit();
        }
        return fyberInit;

    }

    /**
     * Sends total memory in MB and the formatted free-memory string, both as strings, under the
     * sdk_memory event.
     */
    private void getMemory(){
        long totalMemory = getTotalMemory(GameConfig.getActivity());
        String availMemory = getAvailMemory(GameConfig.getActivity());

        Map<String,Object> map = new HashMap<>();
        map.put("TotalMemory", totalMemory + "");
        map.put("AvailMemory", availMemory + "");
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),map,"sdk_memory");
    }

    /**
     * Requests a load only for rewarded ids that FyberAdUtils reports as not ready. It needs
     * rewardedAdList to be non-null, which init and rewardedId ensure.
     */
    private void getRewarded(){
        for (String id : rewardedAdList){
            boolean rewardedEvent = FyberAdUtils.getInstance().queryRewarded(id);
            Log.e("fyber",id + "激励查询结果" + rewardedEvent);
            if (!rewardedEvent) {
                FyberAdUtils.getInstance().loadRewarded(id);
            }
        }
    }

    /**
     * Reads only the first line of /proc/meminfo, the MemTotal entry in kB. Example: "MemTotal:
     * 3915776 kB" gives 3915776 as its second field, and times 1024 that is 4009754624 bytes,
     * which /1024/1024 turns into 3824 MB. On IOException it returns 0.
     */
    public static long getTotalMemory(Context context) {

        String memInfoPath = "/proc/meminfo";// 系统内存信息文件

        String firstLine;

        String[] fields;

        long initial_memory = 0;

        try {

            FileReader fileReader = new FileReader(memInfoPath);

            BufferedReader reader = new BufferedReader(

                    fileReader, 8192);

            firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

            fields = firstLine.split("\\s+");

            for (String num : fields) {

                Log.i(firstLine, num + "\t");

            }

            int memKb = Integer.valueOf(fields[1]);

            // The 1024L literal makes the product long, so kB counts above about 2097151 do not
            // overflow int arithmetic.
            initial_memory = memKb * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte

            reader.close();

        } catch (IOException e) {

        }

        return initial_memory/1024/1024;// Byte转换为MB，内存大小规格化

    }

    /**
     * Runs the same query-then-load pass as getRewarded, over the interstitial ids.
     */
    private void getinterstitialCash(){
        for(String id : isInterstitialAdList){
            boolean interstitialEvent = FyberAdUtils.getInstance().queryInterstitial(id);
            Log.e("fyber",id + "插页查询结果" + interstitialEvent);
            if (!interstitialEvent) {
                FyberAdUtils.getInstance().loadInterstitial(id);
            }
        }
    }

    public List<String> getIsInterstitialAdList() {
        return isInterstitialAdList;
    }

    public List<String> getRewardedAdList() {
        return rewardedAdList;
    }

    /**
     * Reports each network's start result, with failures sent under fyber_sdk_list_error along
     * with the error text.
     */
    MediationStartedListener mediationStartedListener = new MediationStartedListener() {
        @Override
        public void onNetworkFailedToStart(MediatedNetwork mediatedNetwork, String error) {
            af("onNetworkStarted"+mediatedNetwork.toString()+":::"+error,"fyber_sdk_list_error");
        }

        @Override
        public void onNetworkStarted(MediatedNetwork mediatedNetwork) {
            af("onNetworkStarted"+mediatedNetwork.toString(),"fyber_sdk_list_sucess");
        }
    };

    /**
     * Creates any missing list so the polling pass can iterate even when no ids were registered.
     * Existing lists keep their ids.
     */
    private void init(){
        if (isInterstitialAdList == null){
            isInterstitialAdList = new ArrayList<>();
        }
        if (rewardedAdList == null){
            rewardedAdList = new ArrayList<>();
        }
    }

    /**
     * Runs the deferred FairBid start between fyber_sdk_start and fyber_sdk_stop events. The user
     * id is applied only when it is non-null and non-empty, and FyberAdUtils is initialized after
     * FairBid starts.
     */
    private void initTest(String appId, String userId){
        af(appId,"fyber_sdk_start");
        getMemory();
        FairBid.configureForAppId(appId)
                .withMediationStartedListener(mediationStartedListener)
                .start(GameConfig.getActivity());
        if (userId != null && !"".equals(userId)){
            UserInfo.setUserId(userId);
        }

        FyberAdUtils.getInstance().init();
        init();
        af(appId,"fyber_sdk_stop");
    }

    /**
     * Wraps content under the single parameter "key" and sends it as an AppsFlyer event named
     * eventName.
     */
    public void af(String content,String eventName){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key",content);
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),params,eventName);
    }

    /**
     * Message 17 runs one polling pass and reposts itself after time ms. Message 18 runs initTest
     * with the stored ids, and other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 17:
                    Log.e("fyber","定时查询开始");
                    getinterstitialCash();
                    getRewarded();
                    handler.sendEmptyMessageDelayed(17,time);
                    break;
                case 18:
                    initTest(appId,userId);
                    break;
            }
        }
    };

    /**
     * Defers the FairBid start by 500000 ms (about 8.3 minutes) through message 18. userId keeps
     * its earlier value, which is null on a fresh instance.
     */
    public FyberInit init(String appId){
        this.appId = appId;
        getMemory();
        handler.sendEmptyMessageDelayed(18,500000);
        init();
        return this;
    }

    /**
     * Also stores userId, which initTest applies once message 18 runs.
     */
    public FyberInit init(String appId, String userId){
        this.appId = appId;
        this.userId = userId;
        getMemory();
        handler.sendEmptyMessageDelayed(18,500000);
        init();
        return this;
    }

    /**
     * Starts FairBid immediately with logging on and initializes FyberAdUtils. It skips the
     * listener, the user id, the memory report and the list setup.
     */
    public FyberInit initLog(String appId){
        FairBid.configureForAppId(appId)
                .enableLogs()
                .start(GameConfig.getActivity());
        FyberAdUtils.getInstance().init();
        return this;
    }

    /**
     * Starts FairBid immediately with logging on and nothing else, leaving FyberAdUtils and the
     * lists untouched.
     */
    public FyberInit initTest(String appId){

        FairBid.configureForAppId(appId)
                .enableLogs()
                .start(GameConfig.getActivity());
        return this;
    }

    /**
     * Appends the ids in order, creating the list on first use. Duplicates are kept, so a repeated
     * id is queried twice per pass.
     */
    public FyberInit interstitialId(String... id){
        if (isInterstitialAdList == null){
            isInterstitialAdList = new ArrayList<>();
        }
        Collections.addAll(isInterstitialAdList, id);

        return this;
    }

    public FyberInit rewardedId(String... id){
        if (rewardedAdList == null){
            rewardedAdList = new ArrayList<>();
        }
        Collections.addAll(rewardedAdList, id);
        return this;
    }

    public void showTestSuite(){
        FairBid.showTestSuite(GameConfig.getActivity());
    }

    /**
     * Posts message 17 with no delay, and each call starts another self-reposting chain.
     */
    public FyberInit start(){
        handler.sendEmptyMessage(17);
        return this;
    }
}
