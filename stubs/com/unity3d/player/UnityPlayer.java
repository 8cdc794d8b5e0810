package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view: the engine itself (renderer, C# runtime) is not here.
 * Made with the game's activity, it keeps that activity in {@link #currentActivity} as Unity does.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        Log.i("UnityPlayer", "engine started for " + activity.getComponentName());
    }

    public void pause() {
        Log.i("UnityPlayer", "engine paused");
    }

    public void resume() {
        Log.i("UnityPlayer", "engine resumed");
    }

    public void destroy() {
        Log.i("UnityPlayer", "engine destroyed");
    }
}
