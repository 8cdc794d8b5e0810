package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' players client. */
public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        return LocalPlayer.get().signedIn(new Player());
    }
}
