package com.zenrinia.other;

/** A second login channel, named "other", that tells itself apart by its SDK version. */
public class Login extends com.zenrinia.edenight.Login {
    @Override
    public String getSdkVersion() {
        return "other";
    }
}
