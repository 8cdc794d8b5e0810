package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for a Firebase user of the in-memory account store, with the provider accounts linked to it. */
public class FirebaseUser {
    private static final String NO_USER = "There is no signed-in user.";
    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    final Map<String, String> providers = new LinkedHashMap<>();
    private String email;
    private String phoneNumber;
    private String displayName;
    String password;

    FirebaseUser(FirebaseAuth auth) {
        this.auth = auth;
    }

    void link(AuthCredential credential, String subject) {
        providers.put(credential.provider, subject);
        if (credential.email != null) {
            email = credential.email;
        }
        if (credential.displayName != null) {
            displayName = credential.displayName;
        }
        if (credential instanceof PhoneAuthCredential) {
            phoneNumber = subject;
        }
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getTenantId() {
        return null;
    }

    // Calls on a user who is not the signed-in one fail.
    private boolean signedOut() {
        return auth.getCurrentUser() != this;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (signedOut()) {
            return FirebaseAuth.fail(NO_USER);
        }
        return Tasks.forResult(new GetTokenResult("idtoken." + uid + "." + System.currentTimeMillis()));
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (signedOut()) {
            return FirebaseAuth.fail(NO_USER);
        }
        String subject = credential.subject(auth);
        if (subject == null) {
            return FirebaseAuth.fail("The supplied auth credential is malformed or has expired.");
        }
        FirebaseUser holder = auth.holder(credential.provider, subject);
        if (holder != null && holder != this) {
            return FirebaseAuth.fail("This credential is already associated with a different user account.");
        }
        link(credential, subject);
        Log.i(FirebaseAuth.TAG, "linked " + credential.provider + " to " + uid);
        return Tasks.forResult(new AuthResult(this));
    }

    public Task<AuthResult> unlink(String provider) {
        if (signedOut()) {
            return FirebaseAuth.fail(NO_USER);
        }
        if (providers.remove(provider) == null) {
            return FirebaseAuth.fail("User was not linked to an account with the given provider.");
        }
        return Tasks.forResult(new AuthResult(this));
    }

    public Task<Void> delete() {
        if (signedOut()) {
            return FirebaseAuth.fail(NO_USER);
        }
        auth.users.remove(this);
        auth.signOut();
        Log.i(FirebaseAuth.TAG, "deleted " + uid);
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        String subject = credential.subject(auth);
        if (signedOut() || subject == null || auth.holder(credential.provider, subject) != this) {
            return FirebaseAuth.fail("The supplied credentials do not correspond to the previously signed in user.");
        }
        return Tasks.forResult(null);
    }
}
