package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

/**
 * Stand-in for Google Sign-In. Google's account picker is not here: the sign-in intent goes out for result and is
 * answered with an Intent whose {@code email} extra names the chosen account. The account's id token is an
 * unsigned JWT naming that email and the requested client id.
 */
public class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static String requestedClientId;
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(12501, "Sign in cancelled")));
        }
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com")
                    .put("aud", requestedClientId).put("email", email).put("name", email.split("@")[0]);
            String idToken = encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
            signedIn = new GoogleSignInAccount(idToken);
            Log.i("GoogleSignIn", "signed in " + email);
            return Tasks.forResult(signedIn);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(String text) throws Exception {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
