package com.unity3d.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zenrinia.sdk.Login;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The host's side of a test: Android starts the game's activity under Robolectric and Unity's C# listens to the SDK.
 * The project and its stand-ins keep singletons in static fields; each test starts from their first values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    private static Map<Field, Object> firstValues;

    protected ActivityController<UnityPlayerActivity> game;
    protected UnityPlayerActivity activity;
    protected final List<String[]> messages = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        resetStatics();
        beforeStart();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = game.get();
        Login.setListener((action, message) -> messages.add(new String[]{action, message}));
        idle();
    }

    /** What the device holds before the game starts. */
    protected void beforeStart() {
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message Unity received for the action. */
    protected JSONObject last(String action) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i)[0].equals(action)) {
                return JSONObject.parseObject(messages.get(i)[1]);
            }
        }
        fail("no " + action + " in " + messages.size() + " messages");
        return null;
    }

    protected int count(String action) {
        int n = 0;
        for (String[] message : messages) {
            n += message[0].equals(action) ? 1 : 0;
        }
        return n;
    }

    protected DialogFragment dialog(String tag) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, dialog);
        return dialog;
    }

    protected boolean showing(String tag) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /** The user taps a view of a dialog. */
    protected void click(String tag, int viewId) {
        dialog(tag).getView().findViewById(viewId).performClick();
        idle();
    }

    /** The activity the game started for result (account picker, Facebook app) answers. */
    protected Intent answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing was started for result", started);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** What a stand-in logged under its tag. */
    protected static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static void resetStatics() throws Exception {
        if (firstValues == null) {
            firstValues = new HashMap<>();
            for (String name : projectClasses()) {
                Class<?> type = Class.forName(name, true, GameTest.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.setAccessible(true);
                        firstValues.put(field, field.get(null));
                    }
                }
            }
            return;
        }
        for (Map.Entry<Field, Object> entry : firstValues.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map || value instanceof java.util.Collection) {
                value = value.getClass().getDeclaredConstructor().newInstance();
            }
            entry.getKey().set(null, value);
        }
    }

    // The top-level classes of the project and of its stand-ins.
    private static List<String> projectClasses() throws IOException {
        List<String> names = new ArrayList<>();
        for (String root : new String[]{"src/main/java", "stubs"}) {
            Path base = Paths.get(root);
            try (Stream<Path> files = Files.walk(base)) {
                files.filter(f -> f.toString().endsWith(".java")).forEach(f -> {
                    String name = base.relativize(f).toString().replace('/', '.');
                    names.add(name.substring(0, name.length() - ".java".length()));
                });
            }
        }
        return names;
    }
}
