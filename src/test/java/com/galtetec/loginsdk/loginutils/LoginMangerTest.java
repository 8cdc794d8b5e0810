package com.galtetec.loginsdk.loginutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.callback.PhoneInterface;
import com.unity3d.player.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Logins and binds without the dialogs: LoginManger and LoginUtils. */
public class LoginMangerTest extends GameTest {
    private final List<String> answers = new ArrayList<>();

    private final LoginMangerInterface manger = new LoginMangerInterface() {
        @Override
        public void onfull(String userJson) {
            answers.add(userJson);
        }

        @Override
        public void onError(int code, String message) {
            answers.add("error " + code + " " + message);
        }
    };

    private final LoginInterfaceJson json = new LoginInterfaceJson() {
        @Override
        public void onfull(String user) {
            answers.add(user);
        }

        @Override
        public void onError(String error) {
            answers.add("error " + error);
        }
    };

    private JSONObject user(int index) {
        return JSONObject.parseObject(answers.get(index));
    }

    @Test
    public void googleFacebookAndGuestLogins() {
        LoginManger.getInstance().googleLoginExcuse(manger);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));
        assertEquals("hero@example.com", user(0).getString("email"));
        LoginManger.getInstance().facebookLoginExcuse(manger);
        assertEquals("a signed-in user is handed back", user(0).getString("uid"), user(1).getString("uid"));

        LoginUtils.getInstance().firebaseSignOut();
        LoginManger.getInstance().facebookLoginExcuse(manger);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        assertEquals("Facebook", user(2).getString("type"));

        LoginUtils.getInstance().firebaseSignOut();
        LoginManger.getInstance().guestLoginExcuse(manger);
        idle();
        assertEquals("guest", user(3).getString("type"));
    }

    @Test
    public void aGuestBindsGoogleThenFacebook() {
        LoginManger.getInstance().guestLoginExcuse(manger);
        idle();
        LoginManger.getInstance().googleBing(manger);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));
        LoginManger.getInstance().facebookBing(manger);
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        assertEquals(user(0).getString("uid"), user(1).getString("uid"));
        assertEquals(user(0).getString("uid"), user(2).getString("uid"));

        LoginUtils.getInstance().firebaseSignOut();
        LoginManger.getInstance().guestLoginExcuse(manger);
        idle();
        LoginManger.getInstance().googleBing(manger);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));
        assertTrue("another user holds that Google account", answers.get(4).startsWith("error 2 "));
    }

    @Test
    public void emailLoginRegistersThenSignsIn() {
        LoginUtils.getInstance().emailLogin("hero@example.com", "secret1", json);
        idle();
        LoginUtils.getInstance().emailLogin("hero@example.com", "secret1", json);
        idle();
        LoginUtils.getInstance().emailLogin("hero@example.com", "wrong", json);
        idle();
        assertEquals(user(0).getString("uid"), user(1).getString("uid"));
        assertEquals("error 验证失败", answers.get(2));
    }

    @Test
    public void phoneLoginAcceptsOnlyTheSentCode() {
        PhoneInterface sent = new PhoneInterface() {
            @Override
            public void onfull() {
                answers.add("sent");
            }

            @Override
            public void onError(String error) {
                answers.add("error " + error);
            }
        };
        LoginUtils.getInstance().phoneLogin("12345", sent);
        LoginUtils.getInstance().phoneLogin("+15551234567", sent);
        idle();
        assertEquals("error The format of the phone number provided is incorrect.", answers.get(0));
        assertEquals("sent", answers.get(1));
        String sms = logged("PhoneAuthProvider");
        String code = sms.substring(sms.length() - 7, sms.length() - 1);

        LoginUtils.getInstance().phoneValidation(code.equals("000000") ? "111111" : "000000", json);
        idle();
        LoginUtils.getInstance().phoneValidation(code, json);
        idle();
        assertEquals("error 验证码错误", answers.get(2));
        assertEquals("+15551234567", user(3).getString("phoneNumber"));
    }
}
