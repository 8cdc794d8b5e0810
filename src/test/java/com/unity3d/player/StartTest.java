package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtetec.interactivesdk.config.GameConfig;
import com.zenrinia.sdk.Stat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starting the game's activity starts the channels and the reports. */
public class StartTest extends GameTest {

    @Override
    protected void beforeStart() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setInstallSourceInfo("com.galtetec.edenight.idlerpg", "com.android.vending", "com.android.vending");
    }

    @Test
    public void theActivityStartsTheChannelsConsentAndInstallReports() {
        assertSame("the edenight login channel handed the activity to GameConfig", activity, GameConfig.getActivity());
        assertTrue("the edenight stat channel is loaded", Stat.hasStatistics());
        assertTrue(logged("FirebaseAnalytics").contains("consent {ANALYTICS_STORAGE=GRANTED, AD_STORAGE=GRANTED"));
        assertTrue(logged("AppsFlyer").contains("event install_referrer"));
        assertTrue(logged("AppsFlyer").matches("(?s).*event install_pkname \\{.*pkname=com.android.vending.*"));
    }

    private int oneMinuteReports() {
        return logged("AppsFlyer").split("event act_oneminute", -1).length - 1;
    }

    @Test
    public void theEngineAndTheOneMinuteReportRunOnlyWhileTheGameIsInFront() {
        game.pause();
        assertTrue(logged("UnityPlayer").endsWith("engine paused\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, oneMinuteReports());
        game.resume();
        assertTrue(logged("UnityPlayer").endsWith("engine resumed\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, oneMinuteReports());
        game.pause().stop().destroy();
        assertTrue(logged("UnityPlayer").endsWith("engine destroyed\n"));
    }
}
