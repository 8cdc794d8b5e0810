package com.galtetec.interactivesdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** GDPR consent through UMP: no consent region applies here, so ads may be requested. */
public class GdprTest extends GameTest {

    @Test
    public void consentIsAskedOnceThenKept() {
        List<Boolean> answers = new ArrayList<>();
        GDPRUtils.getInstance().getGDPR(answers::add);
        assertTrue("the status is known from the first start", answers.remove(0));
        idle();
        assertEquals(Arrays.asList(), answers);
        assertFalse(GDPRUtils.getInstance().isPrivacyOptionsRequired());
    }

    @Test
    public void theConsentFormFailsToLoadAndTheConsentStands() {
        List<Boolean> answers = new ArrayList<>();
        GDPRUtils.getInstance().setGDPR(answers::add);
        idle();
        assertEquals(Arrays.asList(true), answers);
        assertTrue(logged("AppsFlyer").matches("(?s).*event GDPR_stat \\{.*action=start_error.*"));
    }
}
