package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

/**
 * Stand-in for Play Games' saved games of the local player, kept by name with their bytes and metadata.
 * There is one device here, so no conflict arises.
 */
public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public boolean isConflict() {
            return false;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }

    private static Snapshot copy(Snapshot snapshot, SnapshotMetadata metadata) {
        try {
            return new Snapshot(metadata, snapshot.getSnapshotContents().readFully());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        Snapshot stored = LocalPlayer.get().snapshots.get(fileName);
        if (stored == null && !createIfNotFound) {
            return Tasks.forException(new ApiException(new Status(26570, "SNAPSHOT_NOT_FOUND")));
        }
        Snapshot opened = stored == null ? new Snapshot(new SnapshotMetadata(fileName, "", 0), new byte[0])
                : copy(stored, stored.getMetadata());
        return Tasks.forResult(new DataOrConflict<>(opened));
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        LocalPlayer.get().snapshots.put(snapshot.getMetadata().getUniqueName(), copy(snapshot, snapshot.getMetadata()));
        return Tasks.forResult(new DataOrConflict<>(snapshot));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), change.getDescription(),
                System.currentTimeMillis());
        LocalPlayer.get().snapshots.put(metadata.getUniqueName(), copy(snapshot, metadata));
        Log.i("PlayGames", "saved " + metadata.getUniqueName());
        return Tasks.forResult(metadata);
    }

    // The Play Games screen that lists the saved games.
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").putExtra("title", title)
                .putStringArrayListExtra("snapshots", new ArrayList<>(LocalPlayer.get().snapshots.keySet())));
    }
}
