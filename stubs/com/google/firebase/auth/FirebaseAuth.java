package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication: Firebase's servers are not here. The accounts live in memory for the
 * process: a credential finds the user that holds its account, or makes one; an anonymous sign-in makes a new user.
 */
public class FirebaseAuth {
    static final String TAG = "FirebaseAuth";
    private static FirebaseAuth instance;

    final List<FirebaseUser> users = new ArrayList<>();
    final Map<String, String[]> verifications = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    static <T> Task<T> fail(String message) {
        Log.i(TAG, "failed: " + message);
        return Tasks.forException(new FirebaseException(message));
    }

    // The user that holds this account of the provider, if any.
    FirebaseUser holder(String provider, String subject) {
        for (FirebaseUser user : users) {
            if (subject.equals(user.providers.get(provider))) {
                return user;
            }
        }
        return null;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        Log.i(TAG, "signed in " + user.getUid() + " " + user.providers);
        return Tasks.forResult(new AuthResult(user));
    }

    private FirebaseUser newUser() {
        FirebaseUser user = new FirebaseUser(this);
        users.add(user);
        return user;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(newUser());
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String subject = credential.subject(this);
        if (subject == null) {
            return fail("The supplied auth credential is malformed or has expired.");
        }
        FirebaseUser user = holder(credential.provider, subject);
        if (user == null) {
            user = newUser();
            user.link(credential, subject);
        }
        return signIn(user);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (holder("password", email) != null) {
            return fail("The email address is already in use by another account.");
        }
        FirebaseUser user = newUser();
        user.link(new AuthCredential("password", email, email, null), email);
        user.password = password;
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = holder("password", email);
        if (user == null || !user.password.equals(password)) {
            return fail("The password is invalid or the user does not have a password.");
        }
        return signIn(user);
    }

    public void signOut() {
        currentUser = null;
        Log.i(TAG, "signed out");
    }
}
