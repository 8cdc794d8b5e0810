package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The Play Games stand-in's one local player and what the game keeps for them, in memory for the process. */
final class LocalPlayer {
    static final String PLAYER_ID = "g0000000001";
    private static LocalPlayer instance;

    boolean authenticated;
    final Set<String> unlocked = new LinkedHashSet<>();
    final HashMap<String, Integer> steps = new HashMap<>();
    final Map<String, Long> bestScores = new HashMap<>();
    final Map<String, Snapshot> snapshots = new LinkedHashMap<>();

    static LocalPlayer get() {
        if (instance == null) {
            instance = new LocalPlayer();
        }
        return instance;
    }

    // The player's task result, or SIGN_IN_REQUIRED while they are not signed in.
    <T> Task<T> signedIn(T result) {
        return authenticated ? Tasks.forResult(result) : Tasks.forException(new ApiException(new Status(4, "SIGN_IN_REQUIRED")));
    }
}
