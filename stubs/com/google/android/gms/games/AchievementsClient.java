package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for Play Games' achievements: unlocked ids and step counts of the local player. */
public class AchievementsClient {
    public void unlock(String id) {
        LocalPlayer.get().unlocked.add(id);
        Log.i("PlayGames", "unlocked " + id);
    }

    public void increment(String id, int numSteps) {
        LocalPlayer.get().steps.merge(id, numSteps, Integer::sum);
        Log.i("PlayGames", "incremented " + id + " by " + numSteps);
    }

    // The Play Games achievements screen, with what it would show.
    public Task<Intent> getAchievementsIntent() {
        LocalPlayer player = LocalPlayer.get();
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(player.unlocked))
                .putExtra("steps", new HashMap<>(player.steps)));
    }
}
