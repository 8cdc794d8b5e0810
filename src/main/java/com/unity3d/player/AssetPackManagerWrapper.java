/*
 * Adapts the Play Core asset pack manager to IAssetPackManager, turning Play Core tasks and state
 * updates into callbacks that are posted to the Looper of the thread that asked. Only one wrapper
 * exists; getInstance creates it and the private constructor rejects a second. When a status
 * request finds a pack with a non-zero status other than 4 or 5 and no error, it passes the pack
 * to fetchPack. fetchPack shares one StateUpdateListener across all pending packs, records the
 * pack in pendingPacks and starts a fetch. That listener drops each pack as it reaches status 4, 5
 * or 0, and it is unregistered once none remain.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class AssetPackManagerWrapper implements IAssetPackManager {
  private AssetPackManager assetPackManager;

  /**
   * Creates the wrapper on the first call and returns that same object afterwards, so the context
   * only matters on the first call.
   */
  public static IAssetPackManager getInstance(Context context) {
    if (instance == null) {
      instance = new AssetPackManagerWrapper(context);
    }
    return instance;
  }

  /**
   * Runs under the instance lock, the same lock onPackStateUpdate takes, so listener and
   * pendingPacks change together. The first pending pack creates and registers the shared listener
   * with this caller's callback and looper. Later packs only add their callback, so their updates
   * are still posted on the first caller's looper.
   */
  private void fetchPack(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
    synchronized (instance) {
      if (listener == null) {
        listener = new StateUpdateListener(callback, looper);
        assetPackManager.registerListener((AssetPackStateUpdateListener)listener);
      } else {
        ((StateUpdateListener)listener).addCallback(callback);
      }
      // The HashSet merges duplicate names, so one pack fetched twice is tracked once and removed
      // by its first update with status 4, 5 or 0.
      pendingPacks.add(packName);
      assetPackManager.fetch(Collections.singletonList(packName));
    }
  }

  /**
   * Only getInstance calls this, and only while instance is null. The listener field starts as
   * null, so the first fetchPack registers a new shared listener.
   */
  private AssetPackManagerWrapper(Context context) {
    if (instance != null) {
      throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
    } else {
      assetPackManager = AssetPackManagerFactory.getInstance(context);
      pendingPacks = new HashSet();
    }
  }

  /**
   * Names of packs fetched through fetchPack that have not yet had an update with status 4, 5 or
   * 0. Guarded by the instance lock.
   */
  private HashSet pendingPacks;
  private static AssetPackManagerWrapper instance;
  /**
   * The shared StateUpdateListener used by fetchPack, or null when no pack is pending.
   */
  private Object listener;

  @Override
  public final void cancelPacks(String[] packNames) {
    assetPackManager.cancel(Arrays.asList(packNames));
  }

  @Override
  public final void removePack(String packName) {
    assetPackManager.removePack(packName);
  }

  @Override
  public final void requestDownloadStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
    // Each pack is queried on its own, so its DownloadStatusListener knows which name to report if
    // the query fails. An empty array starts no query and calls nothing back.
    for (int loop_index = 0; loop_index < packNames.length; loop_index++) {
      assetPackManager.getPackStates(Collections.singletonList(packNames[loop_index])).addOnCompleteListener(
          new DownloadStatusListener(callback, packNames[loop_index]));
    }
  }

  @Override
  public final String getAssetPackPath(String packName) {
    String ret;
    // When Play Core gives no location for the pack, the method returns an empty path. Otherwise
    // it returns the pack's assets directory.
    AssetPackLocation location = assetPackManager.getPackLocation(packName);
    if (location == null) {
      ret = "";
    } else {
      ret = location.assetsPath();
    }
    return ret;
  }

  @Override
  public final void showMobileDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
    // Only a successful task reaches the callback, and the listener turns the integer result code
    // into a yes or no.
    assetPackManager.showCellularDataConfirmation(activity).addOnSuccessListener(
        new MobileDataConfirmationListener(callback));
  }

  @Override
  public final Object registerDownloadListener(IAssetPackManagerDownloadStatusCallback callback) {
    // Creates a separate listener bound to the calling thread's looper, independent of the shared
    // fetch listener. The caller keeps the returned handle and passes it to
    // unregisterDownloadListener.
    Object stateUpdateListener = new StateUpdateListener(callback);
    assetPackManager.registerListener((AssetPackStateUpdateListener)stateUpdateListener);
    return stateUpdateListener;
  }

  @Override
  public final void unregisterDownloadListener(Object listener) {
    // Handles not created by registerDownloadListener are ignored.
    if (listener instanceof StateUpdateListener) {
      assetPackManager.unregisterListener((StateUpdateListener)listener);
    }
  }

  @Override
  public final void queryPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
    // A single query covers all names, so StatusQueryListener reports every pack in one callback.
    assetPackManager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(
        new StatusQueryListener(callback, packNames));
  }

  private static final class StatusQueryListener implements OnCompleteListener {
    public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
      this.callback = callback;
      // Captures the calling thread's looper. The Handler built in onComplete needs this to be
      // non-null, so queries must come from a thread with a Looper.
      this.looper = Looper.myLooper();
      this.packNames = packNames;
    }

    @Override
    public final void onComplete(Task task) {
      if (this.callback == null) {
        return;
      }
      String errorMessage = "";

      // Result
      AssetPackStates result;

      // Query result data
      int queryResultSize = 0;
      String[] queriedPackNames;
      int[] packStatuses;
      int[] errorCodes;
      long totalSizeInBytes = 0L;
      
      // Query result check
      try {
        result = (AssetPackStates) task.getResult();
      } catch (RuntimeExecutionException e) {
        errorMessage = e.getMessage();
        for (String queriedPackName : this.packNames) {
          // The first name, in array order, that appears as a substring of the error message is
          // reported alone, with status 0 and the task's error code. For example, with packs "p1"
          // and "p2" and a message containing "p2" but not "p1", the callback gets only {"p2"}.
          if (errorMessage.contains(queriedPackName)) {
            new Handler(this.looper).post(new StatusResultRunnable(this.callback, totalSizeInBytes, new String[] {queriedPackName}, new int[] {0}, new int[] { e.getErrorCode() }));
            return;
          }
        }
        // If no name matches, every queried pack is reported with status 0, the same error code
        // and a total of 0 bytes.
        packStatuses = new int[this.packNames.length];
        errorCodes = new int[this.packNames.length];
        for (int loop_index = 0; loop_index < this.packNames.length; loop_index++) {
          packStatuses[loop_index] = 0;
          errorCodes[loop_index] = e.getErrorCode();
        }
        new Handler(this.looper).post(new StatusResultRunnable(this.callback, totalSizeInBytes, this.packNames, packStatuses, errorCodes));
        return;
      }

      // Process query result
      totalSizeInBytes = result.totalBytes();
      Collection<AssetPackState> packStates = result.packStates().values();
      queryResultSize = result.packStates().size();

      // Process packages
      queriedPackNames = new String[queryResultSize];
      packStatuses = new int[queryResultSize];
      errorCodes = new int[queryResultSize];
      int loop_index = 0;
      for (AssetPackState packState : packStates) {
        queriedPackNames[loop_index] = packState.name();
        packStatuses[loop_index] = packState.status();
        errorCodes[loop_index] = packState.errorCode();
        loop_index++;
      }
      new Handler(this.looper).post(new StatusResultRunnable(this.callback, totalSizeInBytes, queriedPackNames, packStatuses, errorCodes));
    }

    /**
     * Carries the query result to the requester's looper and calls the callback there.
     */
    private static final class StatusResultRunnable implements Runnable {
      StatusResultRunnable(IAssetPackManagerStatusQueryCallback callback_, long totalBytes_, String[] packNames_, int[] packStatuses_, int[] errorCodes_) {
        this.callback = callback_;
        this.totalBytes = totalBytes_;
        this.names = packNames_;
        this.statuses = packStatuses_;
        this.errorCodes = errorCodes_;
      }
      @Override
      public final void run() {
        this.callback.onStatusResult(
            this.totalBytes,
            this.names,
            this.statuses,
            this.errorCodes);
      }
      private IAssetPackManagerStatusQueryCallback callback;
      private long totalBytes;
      private String[] names;
      private int[] statuses;
      private int[] errorCodes;
    }
    private String[] packNames;
    private IAssetPackManagerStatusQueryCallback callback;
    private Looper looper;
  }

  private static final class DownloadStatusListener implements OnCompleteListener {
    public DownloadStatusListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
      this.callback = callback;
      this.looper = Looper.myLooper();
      this.packName = packName;
    }

    /**
     * Sends one final status with 0 percent progress. Downloaded bytes equal the total only for
     * status 4, otherwise 0. For example, status 4 with a total of 1000 posts 1000 of 1000.
     */
    private void notifyStatus(String packageName, int status, int errorCode, long totalBytes) {
      long bytesDownloaded = 0L;
      if (status == 4) {
        bytesDownloaded = totalBytes;
      }
      new Handler(this.looper).post(new StatusUpdateRunnable(Collections.singleton(this.callback), packageName, status, totalBytes, bytesDownloaded, 0, errorCode));
    }

    @Override
    public final void onComplete(Task task) {
      AssetPackStates result;
      try {
        result = (AssetPackStates) task.getResult();
      } catch (RuntimeExecutionException e) {
        // A failed query is reported as status 0 with the task's error code and zero bytes.
        notifyStatus(this.packName, 0, e.getErrorCode(), 0L);
        return;
      }
      Map<String, AssetPackState> packStates = result.packStates();
      // An empty result calls nothing back.
      if (packStates.size() == 0) {
        return;
      }
      for (AssetPackState packState : packStates.values()) {
        // A pack with a non-zero error code or status 4, 5 or 0 gets exactly one final callback.
        // Any other pack is handed to fetchPack, so its later progress comes through the shared
        // StateUpdateListener.
        if (packState.errorCode() != 0 || packState.status() == 4 || packState.status() == 5 || packState.status() == 0) {
          notifyStatus(packState.name(), packState.status(), packState.errorCode(), result.totalBytes());
        } else {
          // Pack still in progress: keep tracking it through the shared listener
          AssetPackManagerWrapper.instance.fetchPack(packState.name(), this.callback, this.looper);
        }
      }
    }
  
    private String packName;
    private IAssetPackManagerDownloadStatusCallback callback;
    private Looper looper;
  }

  private static final class MobileDataConfirmationListener implements OnSuccessListener {
    public MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
      this.callback = callback;
      this.looper = Looper.myLooper();
    }

    private void notifyResult(Integer resultCode) {
      if (this.callback != null) {
        // Confirmed is true only when the result code equals Activity.RESULT_OK. With a null
        // callback nothing is posted.
        new Handler(this.looper).post(new ConfirmationRunnable(this.callback, resultCode == Activity.RESULT_OK));
      }
    }

    @Override
    public final void onSuccess(Object resultCode) {
      notifyResult((Integer)resultCode);
    }

    private static final class ConfirmationRunnable implements Runnable {
      ConfirmationRunnable(IAssetPackManagerMobileDataConfirmationCallback callback_, boolean confirmed_) {
        this.callback = callback_;
        this.confirmed = confirmed_;
      }
      @Override
      public final void run() {
        this.callback.onMobileDataConfirmationResult(this.confirmed);
      }
      private IAssetPackManagerMobileDataConfirmationCallback callback;
      private boolean confirmed;
    }
  
    private IAssetPackManagerMobileDataConfirmationCallback callback;
    private Looper looper;
  }

  /**
   * A non-static inner class, so it can reach the wrapper's pendingPacks and listener fields.
   */
  private final class StateUpdateListener implements AssetPackStateUpdateListener {
    public StateUpdateListener(IAssetPackManagerDownloadStatusCallback callback) {
      this(callback, Looper.myLooper());
    }
  
    private Set copyCallbacks(HashSet callbacks) {
      // Takes a snapshot so the posted runnable iterates a fixed set while addCallback may still
      // change the live one.
      return (Set)callbacks.clone();
    }

    /**
     * Holds this listener's lock, as addCallback does, so the callback set cannot change while it
     * is copied.
     */
    private synchronized void onPackStateUpdate(AssetPackState packState) {
      if (packState.status() == 4 || packState.status() == 5 || packState.status() == 0) {
        // Stop tracking the pack; drop the shared listener once nothing is pending
        synchronized (AssetPackManagerWrapper.instance) {
          AssetPackManagerWrapper.this.pendingPacks.remove(packState.name());
          // Once the set is empty, the next fetchPack builds a new listener bound to its own
          // caller's looper.
          if (AssetPackManagerWrapper.this.pendingPacks.isEmpty()) {
            AssetPackManagerWrapper.this.unregisterDownloadListener(AssetPackManagerWrapper.this.listener);
            AssetPackManagerWrapper.this.listener = null;
          }
        }
      }
      if (this.callbacks.size() == 0) {
        return;
      }
      // Unlike DownloadStatusListener, this forwards the live byte counts and transfer percentage
      // from the update.
      new Handler(this.looper).post(
          new StatusUpdateRunnable(
              copyCallbacks(this.callbacks),
              packState.name(),
              packState.status(),
              packState.totalBytesToDownload(),
              packState.bytesDownloaded(),
              packState.transferProgressPercentage(),
              packState.errorCode()));
    }

    public final synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
      // Adding a callback that is already present has no effect, because callbacks is a HashSet.
      this.callbacks.add(callback);
    }
  
    public StateUpdateListener(IAssetPackManagerDownloadStatusCallback callback_, Looper looper) {
      // The looper is fixed here, and every later update from this listener is posted to it.
      this.looper = looper;
      this.callbacks.add(callback_);
    }
  
    @Override
    public final void onStateUpdate(Object state) {
      onPackStateUpdate((AssetPackState)state);
    }
  
    /**
     * Callbacks notified by this listener. Guarded by the listener's own monitor.
     */
    private HashSet callbacks = new HashSet();
    private Looper looper;
  }

  /**
   * Delivers one status update to each callback in the set on the looper thread. The order follows
   * the set's iteration, which no code here fixes.
   */
  private static final class StatusUpdateRunnable implements Runnable {
    StatusUpdateRunnable(Set callbacks_, String packName_, int status_, long totalBytes_, long bytesDownloaded_, int percentage_, int errorCode_) {
      this.callbacks = callbacks_;
      this.packName = packName_;
      this.status = status_;
      this.totalBytes = totalBytes_;
      this.bytesDownloaded = bytesDownloaded_;
      this.percent = percentage_;
      this.errorCode = errorCode_;
    }
    @Override
    public final void run() {
      Iterator itor = this.callbacks.iterator();
      IAssetPackManagerDownloadStatusCallback callback;
      while (itor.hasNext()) {
        callback = (IAssetPackManagerDownloadStatusCallback)itor.next();
        callback.onStatusUpdate(
            this.packName,
            this.status,
            this.totalBytes,
            this.bytesDownloaded,
            this.percent,
            this.errorCode);
      }
    }
    private Set callbacks;
    private String packName;
    private int status;
    private long totalBytes;
    private long bytesDownloaded;
    private int percent;
    private int errorCode;
  }
}
