/*
 * Wraps the Play Games achievements client for the activity held by GameConfig: unlock, increment
 * by steps, and open the achievements screen. Each method fetches the client anew from PlayGames,
 * and the singleton keeps no other state.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.achievements;

import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.galtetec.interactivesdk.config.GameConfig;

public class AchievementsUtils {

    /**
     * Request code used when the achievements screen starts, so the activity's onActivityResult
     * receives 9003 for it.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;

    private static  AchievementsUtils achievementsUtils = null;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static AchievementsUtils getInstance(){
        if (achievementsUtils == null){
            achievementsUtils = new AchievementsUtils();
        }
        return achievementsUtils;
    }

    /**
     * 解锁成就
     * @param AchievementId
     */
    public void unlock(String AchievementId){
        PlayGames.getAchievementsClient(GameConfig.getActivity()).unlock(AchievementId);
    }

    /**
     * 递增成就
     * @param AchievementId
     * @param numSteps
     */
    public void increment(String AchievementId,int numSteps){
        // numSteps is added to the achievement's current progress rather than replacing it.
        PlayGames.getAchievementsClient(GameConfig.getActivity()).increment(AchievementId,numSteps);
    }

    /**
     * 显示成就
     */
    public void showAchievements() {
        // The screen opens only when the intent arrives. No failure listener is attached, so a
        // failed request shows nothing.
        PlayGames.getAchievementsClient(GameConfig.getActivity()).getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        GameConfig.getActivity().startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }
}
