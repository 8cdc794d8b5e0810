package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtetec.loginsdk.R;
import com.google.firebase.auth.FirebaseAuth;
import com.unity3d.player.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Deleting the account: its dialogs, the agreement, the confirmation rules and the countdowns. */
public class CloseAccountTest extends GameTest {

    private String text(String tag, int id) {
        return ((TextView) dialog(tag).getView().findViewById(id)).getText().toString();
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aGoogleUserDeletesTheAccountThroughEachStep() {
        Login.login();
        idle();
        click("loginDialog", R.id.google_bt);
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "hero@example.com"));

        Login.closeAccount();
        idle();
        click("", R.id.loginmode_dele);
        click("tips2", R.id.bound_bt);
        wait(1);
        assertEquals("Confirm(29)", text("dele tips", R.id.dele_confirm));
        click("dele tips", R.id.dele_confirm);
        assertTrue("confirm waits for the countdown", showing("dele tips"));
        wait(31);
        assertEquals("Confirm", text("dele tips", R.id.dele_confirm));

        click("dele tips", R.id.dele_check_tx);
        assertTrue(text("agreement", R.id.agreement_tx).startsWith("Eden Night User Agreement"));
        click("agreement", R.id.dele_close);

        click("true dele", R.id.dele_confirm);
        assertEquals("Please agree to the User Agreement first.", ShadowToast.getTextOfLatestToast());
        click("true dele", R.id.dele_check_img);
        EditText confirmText = dialog("true dele").getView().findViewById(R.id.dele_ed_tx);
        confirmText.setText("delete");
        click("true dele", R.id.dele_confirm);
        assertEquals("The confirmation text does not match.", ShadowToast.getTextOfLatestToast());
        confirmText.setText("I confirm to delete my account immediately.");
        click("true dele", R.id.dele_confirm);

        click("dele yes", R.id.dele_left);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse("the verify countdown holds the delete", logged("FirebaseAuth").contains("deleted"));
        wait(5);
        click("dele yes", R.id.dele_left);
        assertTrue(logged("FirebaseAuth").contains("deleted"));
        assertEquals(0, count("onCloseAccount"));
        click("dele yes", R.id.bound_bt);
        assertEquals(0, last("onCloseAccount").getIntValue("errcode"));
    }
}
