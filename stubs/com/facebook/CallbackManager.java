package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's callback manager. The Facebook app is not here: login and share go out as
 * activities for result, and the game activity's result for that request code comes back through
 * {@link #onActivityResult} to the callback registered for it.
 */
public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final int SHARE_REQUEST_CODE = 64207;

    /** What a registered request does with the result of its activity. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        Log.i(FacebookSdk.TAG, "result " + requestCode + ": " + resultCode);
        handler.onActivityResult(resultCode, data);
        return true;
    }

    // Answers a callback as the Facebook app's result says: an error extra, cancelled, or done.
    public static <R> void answer(FacebookCallback<R> callback, int resultCode, Intent data, R result) {
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != android.app.Activity.RESULT_OK) {
            callback.onCancel();
        } else {
            callback.onSuccess(result);
        }
    }
}
