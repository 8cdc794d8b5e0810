package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

/** Stand-in for Firebase's Google provider: the credential names the Google account in the id token. */
public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        try {
            String payload = idToken.split("\\.")[1];
            JSONObject claims = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE), "UTF-8"));
            String email = claims.getString("email");
            return new AuthCredential(PROVIDER_ID, email, email, claims.optString("name", null));
        } catch (Exception e) {
            return new AuthCredential(PROVIDER_ID, null, null, null);
        }
    }
}
