package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.R;
import com.unity3d.player.GameTest;

import org.junit.Test;

/** Unity's login calls through the edenight channel, its dialogs and the sign-in services' answers. */
public class LoginTest extends GameTest {

    private void loginWithGoogle(String email) {
        Login.login();
        idle();
        click("loginDialog", R.id.google_bt);
        Intent picker = answer(Activity.RESULT_OK, new Intent().putExtra("email", email));
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", picker.getAction());
    }

    private void loginAsGuest() {
        Login.login();
        idle();
        click("loginDialog", R.id.ay_bt);
    }

    @Test
    public void firstLoginShowsTheDialogAndEachWayEndsInOnLogin() {
        loginAsGuest();
        JSONObject guest = last("onLogin");
        assertEquals(0, guest.getIntValue("errcode"));
        assertTrue(guest.getString("accessToken").startsWith("idtoken."));

        Login.logout();
        idle();
        click("guest", R.id.account_middle_tx);
        loginWithGoogle("hero@example.com");
        assertEquals(0, last("onLogin").getIntValue("errcode"));
        Login.getUserInfo("");
        JSONObject user = last("onGetUserInfo");
        assertEquals("Google", user.getString("user_type"));
        assertEquals("hero", user.getString("user_name"));

        Login.logout();
        idle();
        Login.login();
        idle();
        click("loginDialog", R.id.fb_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        assertEquals(0, last("onLogin").getIntValue("errcode"));
        Login.getUserInfo("");
        assertEquals("Facebook", last("onGetUserInfo").getString("user_type"));
    }

    @Test
    public void returningUsersLogInWithoutTheLoginDialog() {
        loginWithGoogle("hero@example.com");
        String uid = userId();
        Login.login();
        idle();
        assertEquals(2, count("onLogin"));
        assertFalse(showing("loginDialog"));
        assertEquals(uid, userId());

        Login.logout();
        idle();
        loginAsGuest();
        Login.login();
        idle();
        assertTrue("a returning guest is asked to bind or go on", showing("guest"));
        click("guest", R.id.account_left_tx);
        assertEquals(0, last("onLogin").getIntValue("errcode"));
    }

    @Test
    public void loginGuestLogsInWithoutADialog() {
        Login.loginGuest();
        idle();
        assertEquals(0, last("onLogin").getIntValue("errcode"));
        Login.getUserInfo("");
        assertEquals("guest", last("onGetUserInfo").getString("user_type"));
    }

    @Test
    public void logoutSendsOnLogoutUnlessTheGuestClosesTheDialog() {
        loginWithGoogle("hero@example.com");
        Login.logout();
        idle();
        assertEquals(0, last("onLogout").getIntValue("errcode"));

        loginAsGuest();
        String guest = userId();
        Login.logout();
        idle();
        click("guest", R.id.account_left_tx);
        assertEquals(1, count("onLogout"));
        assertEquals(guest, userId());

        Login.logout();
        idle();
        click("guest", R.id.account_middle_tx);
        assertEquals(2, count("onLogout"));

        loginAsGuest();
        Login.logout();
        idle();
        click("guest", R.id.account_right_tx);
        click("bing", R.id.acc_google_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "guest@example.com"));
        assertEquals("binding instead of switching keeps the user", 2, count("onLogout"));
    }

    @Test
    public void cancelledSignInsEndInLoginFailure() {
        Login.login();
        idle();
        click("loginDialog", R.id.google_bt);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, last("onLogin").getIntValue("errcode"));

        click("loginDialog", R.id.fb_bt);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, count("onLogin"));
        assertEquals(2, last("onLogin").getIntValue("errcode"));
    }

    @Test
    public void signInTokensStayOutOfTheDebugLog() {
        GameConfig.setDebug(true);
        loginWithGoogle("hero@example.com");
        String firebaseToken = last("onLogin").getString("accessToken");
        Login.logout();
        idle();
        Login.login();
        idle();
        click("loginDialog", R.id.fb_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        String log = logged("galtetec_sdk") + logged("======SDK=======");
        assertTrue("the debug log is on", log.contains("onComplete::"));
        assertFalse("no Google ID token (a JWT)", log.matches("(?s).*eyJ[\\w-]*\\.[\\w-]*\\..*"));
        assertFalse(log.contains("fb-token-1"));
        assertFalse(log.contains(firebaseToken));
    }

    @Test
    public void dialogsShowingWhenTheActivityIsRecreatedAreClosedAndTheJobsGoOn() {
        Login.login();
        idle();
        recreate();
        assertFalse(showing("loginDialog"));
        loginAsGuest();
        assertEquals(0, last("onLogin").getIntValue("errcode"));

        Login.logout();
        idle();
        recreate();
        assertFalse(showing("guest"));

        Login.closeAccount();
        idle();
        recreate();
        assertFalse(showing(""));
        Login.closeAccount();
        idle();
        click("", R.id.loginmode_dele);
        recreate();
        assertFalse(showing("tips2"));
    }

    private void recreate() {
        game.recreate();
        activity = game.get();
        idle();
    }

    @Test
    public void exitAnswersOnExit() {
        Login.exit();
        assertEquals(0, last("onExit").getIntValue("errcode"));
    }

    private String userId() {
        Login.getUserInfo("");
        return last("onGetUserInfo").getString("user_id");
    }
}
