/*
 * Reads the Play install referrer once per start call and reports it as an "install_referrer"
 * event through AppsflyerInit. start opens a fresh InstallReferrerClient connection, and its setup
 * callback either calls getArgs on success or sends an error map. Every setup result ends in
 * end(), which closes the connection and clears the client field. That field is the only state,
 * shared by start, getArgs and end, and one lazily created instance holds it. Values go out as
 * strings in a map keyed referrerUrl, appInstallTime, referrerClickTime and
 * instantExperienceLaunched.
 */
package com.galtetec.appsflyersdk.referre;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.galtetec.appsflyersdk.init.AppsflyerInit;

import java.util.HashMap;
import java.util.Map;

public class GoogleReferrerHelper {


    /**
     * Set by start and cleared by end; getArgs reads it, so getArgs must follow a successful
     * start.
     */
    private InstallReferrerClient mReferrerClient;

    private static final String TAG = "galtetec_google";

    /**
     * Creates the instance on the first call and returns that same instance after.
     */
    public static GoogleReferrerHelper getInstance() {
        if (instance == null) {
            instance = new GoogleReferrerHelper();
        }
        return instance;
    }

    private static GoogleReferrerHelper instance;


    public void end() {
        if (mReferrerClient != null) {
            mReferrerClient.endConnection();
            // Nulling the field after closing makes a second end call a no-op and tells start that
            // no client is open.
            mReferrerClient = null;
        }
    }

    public void getArgs(Context context) {
        try {
            // Any exception here or below, including one from a client that was already ended,
            // goes to the catch branch, which reports an error event instead.
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            String referrerUrl = response.getInstallReferrer();
            final long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
            final long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
            Map<String, Object> map = new HashMap<>();
            map.put("referrerUrl", referrerUrl);
            // Numbers become strings by concatenation, e.g. 1700000000 seconds becomes
            // "1700000000"; the boolean below becomes "true" or "false".
            map.put("appInstallTime", installBeginTimestampSeconds + "");
            map.put("referrerClickTime", referrerClickTimestampSeconds + "");
            map.put("instantExperienceLaunched", instantExperienceLaunched + "");
            AppsflyerInit.getInstance().event(context, map, "install_referrer");
            Log.e(TAG, "referrerUrl::" + referrerUrl
                    + "::::::appInstallTime::" + installBeginTimestampSeconds
                    + "::::::referrerClickTime::" + referrerClickTimestampSeconds
                    + ":::::instantExperienceLaunched::" + instantExperienceLaunched);
            // Closes the connection once the details are read, since each start serves one query.
            end();


        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> map = new HashMap<>();
            // The failure event keeps the same event name, so both outcomes arrive as
            // "install_referrer" and are told apart by the "error" key.
            map.put("error", "try catsh");
            AppsflyerInit.getInstance().event(context, map, "install_referrer");
            end();
        }
    }

    public void start(Context context) {

        // Closes any previous client first, so only one connection is open at a time.
        if (mReferrerClient != null) {
            end();
        }
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK reads details; the two known failure codes send an error event, and any
                // other code just closes the connection without reporting.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        getArgs(context);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Map<String, Object> map = new HashMap<>();
                        map.put("error", " API not available on the current Play Store app.");
                        AppsflyerInit.getInstance().event(context, map, "install_referrer");
                        Log.e(TAG, "API not available on the current Play Store app.");
                        end();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("error", "  Connection couldn't be established.");
                        AppsflyerInit.getInstance().event(context, map1, "install_referrer");
                        Log.e(TAG, " Connection couldn't be established..");
                        end();
                        break;
                    default:
                        end();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Nothing reconnects here; a new query needs another start call.
                Log.d(TAG, "onInstallReferrerServiceDisconnected");
            }
        });

    }

}
