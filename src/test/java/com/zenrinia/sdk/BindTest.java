package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.unity3d.player.GameTest;

import org.junit.Test;

/** A guest binds a Google or Facebook account to the same user. */
public class BindTest extends GameTest {

    private String guest() {
        Login.loginGuest();
        idle();
        Login.getUserInfo("");
        return last("onGetUserInfo").getString("user_id");
    }

    @Test
    public void aGuestBindsGoogleAndKeepsTheUser() {
        String uid = guest();
        Login.bindUser();
        idle();
        click("bingUtils", R.id.acc_google_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));
        JSONObject bound = last("onBindUser");
        assertEquals(uid, bound.getString("user_id"));
        assertEquals("Google", bound.getString("user_type"));
    }

    @Test
    public void aGuestBindsFacebookAndKeepsTheUser() {
        String uid = guest();
        Login.bindUser();
        idle();
        click("bingUtils", R.id.acc_fb_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        assertEquals(uid, last("onBindUser").getString("user_id"));
        assertEquals("Facebook", last("onBindUser").getString("user_type"));
    }

    @Test
    public void aSkippingGuestAndABoundAccountAnswerAtOnce() {
        String uid = guest();
        Login.bindUser();
        idle();
        click("bingUtils", R.id.acc_skip);
        assertEquals(uid, last("onBindUser").getString("user_id"));
        assertEquals("guest", last("onBindUser").getString("user_type"));

        Login.bindUser();
        idle();
        click("bingUtils", R.id.acc_google_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));
        Login.bindUser();
        idle();
        assertEquals(3, count("onBindUser"));
        assertEquals(uid, last("onBindUser").getString("user_id"));
    }

    @Test
    public void aGoogleMarkWithoutItsSignedInUserOpensTheLoginDialog() {
        SharedPreferencesUtils.setParam(activity, "loginsign", "google");
        Login.bindUser();
        idle();
        assertTrue(showing("loginDialog"));
    }

    @Test
    public void bindingAnAccountAnotherUserHoldsShowsTheBindError() {
        Login.login();
        idle();
        click("loginDialog", R.id.fb_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        Login.logout();
        idle();

        guest();
        Login.bindUser();
        idle();
        click("bingUtils", R.id.acc_fb_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        assertEquals(0, count("onBindUser"));
        assertTrue(showing("bing error"));
    }
}
