/*
 * Reads and writes a single Google Play Games snapshot named "Save" for the activity held by
 * GameConfig. The public loadSnapshot opens the snapshot, reads all its bytes and hands them to a
 * LoadSnapshotCallBacks. The public writeSnapshot first reopens the snapshot, then writes the new
 * bytes with a cover image and description into it and commits. The two paths share
 * currentSnapshot: the open step sets it and the write step writes into it and commits it, so
 * every write must follow a successful open. The class is used as a single instance, created on
 * the first getInstance call.
 */
package com.galtetec.loginsdk.googlegameplay.savedgamessdk.saved;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Random;

/**
 * Googleplay 实时存档功能
 */
public class SavedGames {
    /**
     * Single instance, created on the first getInstance call and reused afterwards.
     */
    private static SavedGames savedGames =null;
    /**
     * Snapshot name that loadSnapshots opens; the true flag passed to open creates the snapshot if
     * it does not exist yet.
     */
    private final String saveName = "Save";
    private final String TAG = "savedGames";
    /**
     * Cap on recursive resolveConflict rounds in processSnapshotOpenResult.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 10;
    /**
     * Request code passed to startActivityForResult when the saved-games picker is launched.
     */
    private static final int RC_SAVED_GAMES = 9009;
    /**
     * Snapshot from the most recent open; writeSnapshots writes into this object and commits it.
     */
    private Snapshot currentSnapshot;
    /**
     * Save name chosen from the picker result by onGamesResult.
     */
    private String mCurrentSaveName = "snapshotTemp";


    public static SavedGames getInstance(){
        if(savedGames == null){
            savedGames = new SavedGames();
        }
        return savedGames;
    }

    /**
     * 先重新打开存档，成功后提交保存，失败时返回错误
     */
    private void loadSnapshot(byte[] data,Bitmap image, String playedTime,SaveSnapshotCallBacks snapshotCallBack){
        // Reopens the snapshot before writing, because commitAndClose closes the snapshot it
        // commits, so the object from an earlier save cannot be written again. If the open fails,
        // onError gets the exception message and nothing is written.
        loadSnapshots()
                .addOnSuccessListener(bytes -> {
                    Utils.log("重新获取存档成功");
                    // Runs only after the open has succeeded, because that is when currentSnapshot
                    // has been set.
                    saveSnapshot(data,image,playedTime,snapshotCallBack);
                })
                .addOnFailureListener(e -> {
                    Utils.log("重新获取存档失败");
                    snapshotCallBack.onError(e.getMessage());
                });
    }

    /**
     * 谷歌存档获取
     */
    private Task<byte[]> loadSnapshots(){
        // The failure listener only logs. The continueWith step still runs, and its
        // task.getResult() rethrows the open failure, so the returned task fails and callers'
        // failure listeners fire.
        return PlayGames.getSnapshotsClient(GameConfig.getActivity())
                .open(saveName, true, 3)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "Error while opening Snapshot.1234", e);
                    }
                })
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[] >() {
                    @Override
                    public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
                            throws Exception {
                        Snapshot snapshot = task.getResult().getData();
                        // Stored so that a later writeSnapshots writes into and commits this same
                        // snapshot.
                        currentSnapshot = snapshot;
                        // Opening the snapshot was a success and any conflicts have been resolved.
                        try {
                            Log.e(TAG,"yes" + snapshot.getSnapshotContents().readFully().length+"::::");
                            // Load the game data from the Snapshot
                            return snapshot.getSnapshotContents().readFully();
                        } catch (IOException e) {
                            // When reading fails, the exception is caught and the task completes
                            // with null bytes instead of failing, so success listeners receive
                            // null.
                            Log.e(TAG, "Error while reading Snapshot. 123", e);

                        }
                        return null;
                    }
                });
    }

    /**
     * 获取存档
     */
    private void onGamesResult(int requestCode, int resultCode, Intent intent){
        // A null intent, or one carrying neither extra, leaves mCurrentSaveName unchanged.
        if (intent != null) {
            if (intent.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                // Load a snapshot.
                SnapshotMetadata snapshotMetadata =
                        intent.getParcelableExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA);
                // The user picked an existing save, so its unique name becomes the current name.
                mCurrentSaveName = snapshotMetadata.getUniqueName();

            } else if (intent.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                // Create a new snapshot named with a unique string
                String unique = new BigInteger(281, new Random()).toString(13);
                // The new name is the prefix followed by a random 281-bit integer written in base
                // 13, which makes the name unique for practical purposes.
                mCurrentSaveName = "snapshotTemp-" + unique;
            }
        }
    }

    /**
     * 谷歌存档处理
     */
    private Task<Snapshot> processSnapshotOpenResult(SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict,
                                                     final int retryCount) {
        // With no conflict, the method returns an already-completed task holding the opened
        // snapshot, so callers can chain on it the same way as on the conflict path.
        if (!dataOrConflict.isConflict()) {
            // There was no conflict, so return the result of the source.
            TaskCompletionSource<Snapshot> source = new TaskCompletionSource<>();
            source.setResult(dataOrConflict.getData());
            return source.getTask();
        }

        // There was a conflict.  Try resolving it.
        SnapshotsClient.SnapshotConflict conflict = dataOrConflict.getConflict();
        // The two versions in conflict, compared below by their last-modified time.
        Snapshot snapshot = conflict.getSnapshot();
        Snapshot conflictSnapshot = conflict.getConflictingSnapshot();

        // Resolve between conflicts by selecting the newest of the conflicting snapshots.
        Snapshot resolvedSnapshot = snapshot;

        // Keeps whichever version was modified later; on equal timestamps the first snapshot wins.
        // Example: timestamps 1000 and 2000 resolve to conflictSnapshot.
        if (snapshot.getMetadata().getLastModifiedTimestamp()
                < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
            resolvedSnapshot = conflictSnapshot;
        }

        // The result of resolveConflict can itself be a new conflict, so it is fed back into this
        // method with the count raised by one.
        return PlayGames.getSnapshotsClient(GameConfig.getActivity())
                .resolveConflict(
                        conflict.getConflictId(), resolvedSnapshot)
                .continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>>() {
                    @Override
                    public Task<Snapshot> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                        // Traced from a start count of 0, up to 11 resolveConflict calls are made.
                        // Once the count has reached 10, the task fails after the next resolve
                        // without examining that resolve's result.
                        if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                            // Recursively attempt again
                            return processSnapshotOpenResult(task.getResult(), retryCount + 1);
                        } else {
                            // Too many retries, give up
                            throw new Exception("Could not resolve snapshot conflicts");
                        }
                    }
                });
    }

    /**
     * 存档提交
     */
    private void saveSnapshot(byte[] data, Bitmap image, String playedTime,SaveSnapshotCallBacks snapshotCallBack){
        // On success the callback receives the fixed string "yes" instead of the metadata; on
        // failure it receives the exception message.
        writeSnapshots(data,image,playedTime)
            .addOnSuccessListener(snapshotMetadata  -> {
                Log.e(TAG,"存档成功");
                snapshotCallBack.successful("yes");
            })
            .addOnFailureListener(e -> {
                Log.e(TAG,"存档失败");
                snapshotCallBack.onError(e.getMessage());
            });
    }

    /**
     * 显示系统存档相关UI
     */
    private void showSavedGamesUI(){
        // Launches the Play Games saved-games picker; the result comes back to the activity under
        // RC_SAVED_GAMES.
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(GameConfig.getActivity());
        int maxNumberOfSavedGamesToShow = 5;
        Task<Intent> intentTask = snapshotsClient
                .getSelectSnapshotIntent(
                        "See My Saves", true, true, maxNumberOfSavedGamesToShow);
        intentTask.addOnSuccessListener(new OnSuccessListener<Intent>(){
            @Override
            public void onSuccess(Intent intent){
                // Starts the picker only if the intent task succeeds; a failure is ignored without
                // any callback.
                GameConfig.getActivity().startActivityForResult(intent, RC_SAVED_GAMES);
            }
        });
    }

    /**
     * 存档提交
     */
    private Task<SnapshotMetadata> writeSnapshots(byte[] data, Bitmap image, String playedTime){
        // Replaces the contents of the snapshot opened last. currentSnapshot must have been set by
        // a prior successful open.
        currentSnapshot.getSnapshotContents().writeBytes(data);
        // Create the change operation
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(image)
                .setDescription(playedTime)
                .build();
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(GameConfig.getActivity());
        Log.e(TAG,"开始提交保存");
        // Uploads the contents together with the cover image and description metadata, then closes
        // the snapshot, so writing again requires a fresh open.
        return snapshotsClient.commitAndClose(currentSnapshot, metadataChange);
    }

    /**
     * 获取存档的接口
     */
    public void loadSnapshot(LoadSnapshotCallBacks snapshotCallBack){
        // The success callback can receive null when reading the contents failed. Any failure is
        // reported as the fixed message "no", not the exception text.
        loadSnapshots().addOnSuccessListener(bytes -> {
            snapshotCallBack.successful(bytes);
            /// 获取到数据以后在游戏内应该重新对UI联动设置一次
        })
        .addOnFailureListener(e -> {
           snapshotCallBack.onError("no");
        });
    }

    /**
     * 提交存档接口
     * @param data 数据数组
     * @param image 图片
     * @param playedTime 描述
     */
    public void writeSnapshot(byte[] data, Bitmap image, String playedTime,SaveSnapshotCallBacks snapshotCallBack){
        // Delegates to the private overload, which reopens the snapshot first and then saves.
        loadSnapshot(data,image,playedTime,snapshotCallBack);
    }

}
