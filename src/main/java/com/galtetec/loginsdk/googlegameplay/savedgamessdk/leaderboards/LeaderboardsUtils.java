/*
 * Wraps the Play Games leaderboards client for GameConfig's activity: open one leaderboard's
 * screen or submit a score to it. The client is fetched anew on each call, and the singleton holds
 * no other state.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.leaderboards;

import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.galtetec.interactivesdk.config.GameConfig;

public class LeaderboardsUtils {

    /**
     * Differs from the achievements code 9003, so onActivityResult can tell the two screens apart.
     */
    private static final int RC_LEADERBOARD_UI = 9004;

    private static LeaderboardsUtils leaderboardsUtils = null;

    public static LeaderboardsUtils getInstance(){
        if (leaderboardsUtils == null){
            leaderboardsUtils = new LeaderboardsUtils();
        }
        return leaderboardsUtils;
    }

    /**
     * 显示排行榜Leaderboard
     * @param LeaderboardId
     */
    public void showLeaderboard(String LeaderboardId) {
        // The leaderboard screen starts only on success; a failed intent request has no listener
        // and shows nothing.
        PlayGames.getLeaderboardsClient(GameConfig.getActivity()).getLeaderboardIntent(LeaderboardId)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        GameConfig.getActivity().startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    /**
     * 提交分数
     * @param LeaderboardId
     * @param score
     */
    public void submitScore(String LeaderboardId,int score){
        // The int score is widened to the long that the client's submitScore takes.
        PlayGames.getLeaderboardsClient(GameConfig.getActivity()).submitScore(LeaderboardId,score);
    }
}
