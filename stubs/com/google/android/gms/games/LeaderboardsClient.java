package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play Games' leaderboards: the local player's best score of each leaderboard. */
public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        LocalPlayer.get().bestScores.merge(leaderboardId, score, Math::max);
        Log.i("PlayGames", "score " + score + " on " + leaderboardId);
    }

    // The Play Games leaderboard screen, with the best score it would show.
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Long best = LocalPlayer.get().bestScores.get(leaderboardId);
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboard", leaderboardId).putExtra("best_score", best == null ? 0L : best));
    }
}
