package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Asset Delivery's manager. The store is not here: a pack is a folder of that name under the
 * app's files folder {@code assetpacks/}. A present pack is COMPLETED at that folder; an absent one is NOT_INSTALLED
 * and fetching it FAILS with PACK_UNAVAILABLE, there being nothing to download it from.
 */
public class AssetPackManager {
    private static final String TAG = "AssetPackManager";
    static final int COMPLETED = 4;
    static final int FAILED = 5;
    static final int CANCELED = 6;
    static final int NOT_INSTALLED = 8;
    static final int PACK_UNAVAILABLE = -2;

    private final File root;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        root = new File(context.getFilesDir(), "assetpacks");
    }

    private File folder(String packName) {
        return new File(root, packName);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private AssetPackState state(String packName) {
        File folder = folder(packName);
        if (!folder.isDirectory()) {
            return new AssetPackState(packName, NOT_INSTALLED, 0, 0, 0);
        }
        long bytes = size(folder);
        return new AssetPackState(packName, COMPLETED, 0, bytes, bytes);
    }

    private AssetPackStates states(List<String> packNames, int statusOfAbsent, int errorOfAbsent) {
        Map<String, AssetPackState> map = new LinkedHashMap<>();
        long total = 0;
        for (String name : packNames) {
            AssetPackState state = state(name);
            if (state.status() == NOT_INSTALLED) {
                state = new AssetPackState(name, statusOfAbsent, errorOfAbsent, 0, 0);
            }
            total += state.totalBytesToDownload();
            map.put(name, state);
        }
        return new AssetPackStates(total, map);
    }

    private void notifyListeners(AssetPackStates states) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AssetPackState state : states.packStates().values()) {
                for (AssetPackStateUpdateListener listener : new ArrayList<>(listeners)) {
                    listener.onStateUpdate(state);
                }
            }
        });
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Task.forResult(states(packNames, NOT_INSTALLED, 0));
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        AssetPackStates states = states(packNames, FAILED, PACK_UNAVAILABLE);
        Log.i(TAG, "fetch " + packNames);
        notifyListeners(states);
        return Task.forResult(states);
    }

    public AssetPackStates cancel(List<String> packNames) {
        Log.i(TAG, "cancel " + packNames);
        return states(packNames, CANCELED, 0);
    }

    public Task<Void> removePack(String packName) {
        deleteRecursively(folder(packName));
        Log.i(TAG, "removed " + packName);
        return Task.forResult(null);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public AssetPackLocation getPackLocation(String packName) {
        File folder = folder(packName);
        return folder.isDirectory() ? new AssetPackLocation(folder.getPath()) : null;
    }

    // The user is not asked here: the answer is that they did not confirm (Activity.RESULT_CANCELED).
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Task.forResult(Activity.RESULT_CANCELED);
    }
}
