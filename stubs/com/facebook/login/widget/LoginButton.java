package com.facebook.login.widget;

import android.content.Context;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/** Stand-in for the Facebook login button: its callback hears the login results ({@code access_token} extra). */
public class LoginButton extends View {
    public LoginButton(Context context) {
        super(context);
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(CallbackManager.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra("access_token");
            CallbackManager.answer(callback, resultCode, data, new LoginResult(new AccessToken(token)));
        });
    }
}
