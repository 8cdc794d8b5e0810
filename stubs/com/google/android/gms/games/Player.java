package com.google.android.gms.games;

/** Stand-in for the Play Games player. */
public class Player {
    @Override
    public String toString() {
        return "Player{" + LocalPlayer.PLAYER_ID + "}";
    }
}
