package com.google.firebase.auth;

/** Stand-in for Firebase's Play Games provider: the server auth code ("playgames:player:client") names the player. */
public class PlayGamesAuthProvider {
    public static final String PROVIDER_ID = "playgames.google.com";

    public static AuthCredential getCredential(String serverAuthCode) {
        String[] parts = serverAuthCode == null ? new String[0] : serverAuthCode.split(":");
        String player = parts.length == 3 && parts[0].equals("playgames") ? parts[1] : null;
        return new AuthCredential(PROVIDER_ID, player, null, player);
    }
}
