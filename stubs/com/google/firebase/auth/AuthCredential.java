package com.google.firebase.auth;

/** Stand-in for Firebase's credential: a sign-in provider and the account (subject) it names there. */
public class AuthCredential {
    final String provider;
    private final String subject;
    final String email;
    final String displayName;

    AuthCredential(String provider, String subject, String email, String displayName) {
        this.provider = provider;
        this.subject = subject;
        this.email = email;
        this.displayName = displayName;
    }

    // The account this credential proves, or null when it proves none.
    String subject(FirebaseAuth auth) {
        return subject;
    }
}
