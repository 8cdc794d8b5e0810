package com.google.firebase.auth;

/** Stand-in for Firebase's phone credential: a verification id and the SMS code typed for it. */
public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID, null, null, null);
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    String subject(FirebaseAuth auth) {
        String[] sent = auth.verifications.get(verificationId);
        return sent != null && sent[1].equals(smsCode) ? sent[0] : null;
    }
}
