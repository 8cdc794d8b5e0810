package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Login.init loads the channel it names, makes it the active one, and answers through the listener Unity set. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void anUnknownChannelFailsAndEachNamedChannelBecomesActive() {
        List<JSONObject> answers = new ArrayList<>();
        Login.getInstance();
        Login.setListener((action, message) -> {
            assertEquals("onInitialized", action);
            answers.add(JSONObject.parseObject(message));
        });
        Login.init("nosuch", "{}");
        assertEquals(1, answers.get(0).getIntValue("errcode"));

        Login.init("edenight", "{}");
        assertEquals(0, answers.get(1).getIntValue("errcode"));
        assertEquals(2, answers.size());

        Login.init("other", "{}");
        assertEquals("other", Login.getSdkVersion());
        Login.init("edenight", "{}");
        assertEquals("the channel loaded before is active again", "", Login.getSdkVersion());
    }
}
