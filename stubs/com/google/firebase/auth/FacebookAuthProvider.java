package com.google.firebase.auth;

/** Stand-in for Firebase's Facebook provider: the access token stands for the Facebook user. */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken, null, null);
    }
}
