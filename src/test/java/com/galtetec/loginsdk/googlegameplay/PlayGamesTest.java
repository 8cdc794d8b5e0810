package com.galtetec.loginsdk.googlegameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.achievements.AchievementsUtils;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.leaderboards.LeaderboardsUtils;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.login.LoginCallBack;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.login.SavedGameV2Login;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.saved.LoadSnapshotCallBacks;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.saved.SaveSnapshotCallBacks;
import com.galtetec.loginsdk.googlegameplay.savedgamessdk.saved.SavedGames;
import com.galtetec.loginsdk.loginutils.LoginUtils;
import com.unity3d.player.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Play Games: achievements, leaderboards, saved games and sign-in. */
public class PlayGamesTest extends GameTest {
    private final List<String> answers = new ArrayList<>();

    private final LoginCallBack signIn = new LoginCallBack() {
        @Override
        public void successful() {
            answers.add("signed in");
        }

        @Override
        public void onRefused() {
            answers.add("refused");
        }

        @Override
        public void onError(String message) {
            answers.add("error " + message);
        }
    };

    private LoginInterfaceJson json() {
        return new LoginInterfaceJson() {
            @Override
            public void onfull(String json) {
                answers.add(json);
            }

            @Override
            public void onError(String error) {
                answers.add("error " + error);
            }
        };
    }

    @Test
    public void achievementsAndLeaderboardsShowWhatWasRecorded() {
        AchievementsUtils.getInstance().unlock("ach_first_win");
        AchievementsUtils.getInstance().increment("ach_collector", 3);
        AchievementsUtils.getInstance().increment("ach_collector", 2);
        AchievementsUtils.getInstance().showAchievements();
        idle();
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9003, achievements.requestCode);
        assertEquals(List.of("ach_first_win"), achievements.intent.getStringArrayListExtra("unlocked"));
        assertEquals(5, ((HashMap<?, ?>) achievements.intent.getSerializableExtra("steps")).get("ach_collector"));

        LeaderboardsUtils.getInstance().submitScore("lb_power", 100);
        LeaderboardsUtils.getInstance().submitScore("lb_power", 80);
        LeaderboardsUtils.getInstance().showLeaderboard("lb_power");
        idle();
        ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, leaderboard.requestCode);
        assertEquals(100L, leaderboard.intent.getLongExtra("best_score", 0));
    }

    @Test
    public void aSnapshotWrittenIsLoadedBack() {
        List<byte[]> loaded = new ArrayList<>();
        SavedGames.getInstance().writeSnapshot(new byte[]{7, 8, 9}, null, "Stage 3", new SaveSnapshotCallBacks() {
            @Override
            public void successful(String data) {
                answers.add("saved " + data);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        });
        idle();
        SavedGames.getInstance().loadSnapshot(new LoadSnapshotCallBacks() {
            @Override
            public void successful(byte[] data) {
                loaded.add(data);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        });
        idle();
        assertEquals(List.of("saved yes"), answers);
        assertArrayEquals(new byte[]{7, 8, 9}, loaded.get(0));
    }

    @Test
    public void silentSignInAndThePlayGamesFirebaseLogin() {
        SavedGameV2Login.getInstance().signInSilently(signIn);
        idle();
        SavedGameV2Login.getInstance().savedInit(json());
        idle();
        assertEquals("refused", answers.get(0));
        assertTrue("no Google account is signed in yet", answers.get(1).startsWith("error 登录错误"));

        LoginUtils.getInstance().googleLogin(json());
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));
        SavedGameV2Login.getInstance().startSignInIntent();
        SavedGameV2Login.getInstance().signInSilently(signIn);
        idle();
        assertEquals("signed in", answers.get(3));
        SavedGameV2Login.getInstance().savedInit(json());
        idle();
        assertEquals("google game play", JSONObject.parseObject(answers.get(4)).getString("type"));
    }
}
