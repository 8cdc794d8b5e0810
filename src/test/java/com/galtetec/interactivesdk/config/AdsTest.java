package com.galtetec.interactivesdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.fybersdk.init.FyberAd;
import com.galtetec.fybersdk.init.FyberInit;
import com.unity3d.player.GameTest;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fyber ads after GameConfig.adInit or FyberInit's delayed start, and the ids GameConfig.admobInit hands to the AdMob module. */
public class AdsTest extends GameTest {
    private final List<String> calls = new ArrayList<>();

    private void showRewarded() {
        FyberAd.getInstance().showRewarded(new AdRewardedCallBack() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onShow() {
                calls.add("show");
            }

            @Override
            public void onShowError(String msg) {
                calls.add("error " + msg);
            }

            @Override
            public void onReward() {
                calls.add("reward");
            }
        });
        idle();
    }

    @Test
    public void rewardedAndInterstitialAdsShowWithTheirCallbacksUntilNoneIsReady() {
        GameConfig.adInit(activity);
        idle();
        assertTrue(FyberAd.getInstance().queryRewarded());
        showRewarded();
        assertEquals(Arrays.asList("show", "reward", "close"), calls);
        assertTrue(logged("AppsFlyer").contains("event fyber_rwd_pingback"));

        calls.clear();
        FyberAd.getInstance().showInterstitial(new AdInterstitialCallBack() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onShowAdError(String adId) {
                calls.add("error " + adId);
            }

            @Override
            public void onShow() {
                calls.add("show");
            }
        });
        idle();
        assertEquals(Arrays.asList("show", "close"), calls);
        assertTrue(logged("AppsFlyer").contains("event fyber_intl_pingback"));

        showRewarded();
        calls.clear();
        showRewarded();
        assertEquals("no ad is ready", Arrays.asList("error fyber_rwd_show_error"), calls);
        assertTrue(logged("AppsFlyer").contains("event fyber_rwd_show_error"));
    }

    @Test
    public void theDelayedFyberStartKeepsThePlacementsItWasGiven() {
        FyberInit.getInstance().init("fyber-app").rewardedId("rewarded-a").start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(501));
        showRewarded();
        assertEquals(Arrays.asList("show", "reward", "close"), calls);
    }

    @Test
    public void admobInitHandsTheConfiguredIdsToTheAdModule() {
        GameConfig.admobInit(activity);
        idle();
        String admob = logged("AdmobInit");
        assertTrue(admob.contains("admob rewarded [ca-app-pub-edenight/rewarded-1, ca-app-pub-edenight/rewarded-2]"));
        assertTrue(admob.contains("parallel 2"));
        assertTrue(admob.contains("ironsource rewarded [is-rewarded-1, is-rewarded-2]"));
        assertTrue(admob.contains("admob interstitial [ca-app-pub-edenight/interstitial-1, ca-app-pub-edenight/interstitial-2]"));
        assertTrue(admob.contains("smaato app edenight-smaato"));
        assertTrue(admob.contains("bigo app edenight-bigo"));
    }
}
