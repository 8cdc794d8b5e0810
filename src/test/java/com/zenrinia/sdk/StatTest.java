package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameTest;

import org.junit.Test;

/** Stat.customEvent reaches AppsFlyer, Firebase and Facebook through the edenight stat channel. */
public class StatTest extends GameTest {

    @Test
    public void aCustomEventReachesEachServiceWithItsParams() {
        Stat.customEvent("{\"name\":\"level_up\",\"params\":\"{\\\"level\\\":12}\"}");
        assertTrue(logged("AppsFlyer").matches("(?s).*event level_up \\{.*level=12.*"));
        assertTrue(logged("FirebaseAnalytics").matches("(?s).*event level_up \\{.*level=12.*"));
        assertTrue(logged("AppEventsLogger").matches("(?s).*event level_up \\{.*level=12.*"));
    }

    @Test
    public void emptyEventsAreIgnored() {
        String before = logged("AppsFlyer") + logged("FirebaseAnalytics");
        Stat.customEvent("");
        Stat.customEvent("{\"params\":\"{}\"}");
        assertEquals(before, logged("AppsFlyer") + logged("FirebaseAnalytics"));
    }
}
