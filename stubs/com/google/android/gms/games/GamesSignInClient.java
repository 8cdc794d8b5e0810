package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play Games' sign-in client: signing in authenticates the one local player. */
public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(LocalPlayer.get().authenticated));
    }

    public Task<AuthenticationResult> signIn() {
        LocalPlayer.get().authenticated = true;
        Log.i("PlayGames", "signed in " + LocalPlayer.PLAYER_ID);
        return Tasks.forResult(new AuthenticationResult(true));
    }

    // The server auth code names the player and the client it was requested for.
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return LocalPlayer.get().signedIn("playgames:" + LocalPlayer.PLAYER_ID + ":" + serverClientId);
    }
}
