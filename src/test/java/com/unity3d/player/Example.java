package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrinia.sdk.Login;
import com.zenrinia.sdk.Stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part only: Android starts the game's activity, and Unity's C# calls the SDK as the game does. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void play() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Login.setListener((action, message) -> System.out.println("Unity received " + action + " " + message));
        Login.init("edenight", "{}");
        Login.loginGuest();
        shadowOf(Looper.getMainLooper()).idle();
        Login.getUserInfo("");
        Stat.customEvent("{\"name\":\"level_up\",\"params\":\"{\\\"level\\\":2}\"}");
        Login.pay("{\"sku_id\":\"gem_pack_1\",\"sku_price\":\"0.99\",\"user_id\":\"u1\",\"order\":\"order-1\","
                + "\"stage\":1,\"times\":1,\"day\":1,\"level\":1,\"pack\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Login.exit();
    }
}
