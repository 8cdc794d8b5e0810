/*
 * Shows the sign-in choice dialog with Facebook, Google and anonymous guest buttons, and hands
 * each choice to the LoginUtils singleton. On success the chosen method is saved under the
 * "loginsign" preference, the result string goes to the caller's DialogInterface.onfull, and the
 * dialog closes. On error the callback's onError runs and a toast appears, but the dialog stays
 * open so another method can be tried. Only the parameterised constructors set the callback, so an
 * instance the system rebuilds through the no-argument constructor closes itself in onCreate. The
 * back key closes the dialog and notifies the cancel interface held by LoginDialogInit.
 */
package com.galtetec.loginsdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

/**
 * 登录提示
 */
public class LoginDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {


    private final String TAG = "LoginDialog";

    private LinearLayout facebootBt,googleBt,anonymousBt;
    private View view;
    /**
     * Used only to show the LoadingDialog on the anonymous path; it stays null in an instance
     * built by the no-argument constructor.
     */
    private FragmentManager fragmentManager;

    /**
     * Caller's result callback; it is null only with the no-argument constructor, which onCreate
     * treats as a rebuilt dialog.
     */
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;

    /**
     * When true, onCreateView hides the anonymous button, leaving only Facebook and Google.
     */
    private boolean isSwitch = false;

    private String token = "";

    // 系统重建时使用
    public LoginDialog() {
    }

    public LoginDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    public LoginDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface,boolean isBool) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
        this.isSwitch = isBool;
    }

    /**
     * 错误
     * @param error
     */
    public void error(String error) {
        // The raw error text goes to the callback, but the toast shows a fixed string resource.
        // The dialog is not dismissed here.
        onDialogInterface.onError(error);
        Toast.makeText(GameConfig.getActivity(), R.string.login_error_message,Toast.LENGTH_LONG).show();
    }

    /**
     * 完成
     * @param data
     */
    public void fail(String data) {
        // Called on the success path: passes data to the caller's onfull, then closes the dialog.
        onDialogInterface.onfull(data);
        dismiss();
    }

    public void initWindow() {
        // Needs getDialog() to exist, so it runs from onActivityCreated. The transparent
        // background lets the layout draw its own shape, and dimAmount 0 leaves the screen behind
        // undimmed.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0f;
        // Outside touches are ignored, so only a successful login or the back key closes the
        // dialog.
        getDialog().setCanceledOnTouchOutside(false);
        window.setAttributes(params);

        // Sends key events to onKey, where the back key is handled.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Branches on the clicked view id; these three ids are the buttons wired up in
        // onCreateView.
        if (id == R.id.fb_bt) {
            LoginUtils.getInstance().facebookBt(new LoginInterfaceJson() {
                @Override
                public void onError(String error) {
                    error(error);
                }

                @Override
                public void onfull(String data) {
                    // The mark is saved before fail so that LoginWayDialog can later show the
                    // matching icon.
                    setParms("facebook");
                    fail(data);
                }
            });
        } else if (id == R.id.google_bt) {
            //google登录
            LoginUtils.getInstance().googleLogin(new LoginInterfaceJson() {
                @Override
                public void onError(String error) {
                    error(error);
                }

                @Override
                public void onfull(String data) {
                    setParms("google");
                    fail(data);
                }
            });
        } else if (id == R.id.ay_bt) {
            // Only the anonymous path shows a loading dialog. Both result callbacks dismiss it
            // after their own handling has run.
            LoadingDialog lod = new LoadingDialog();
            lod.show(fragmentManager,"loading");
            LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {
                @Override
                public void onError(String error) {
                    error(error);
                    lod.dismiss();
                }

                @Override
                public void onfull(String data) {
                    setParms("guest");
                    fail(data);
                    lod.dismiss();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onDialogInterface == null) {
            //系统重建的对话框没有回调，直接关闭
            dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_dialog_layout, container, false);

        facebootBt = view.findViewById(R.id.fb_bt);
        googleBt = view.findViewById(R.id.google_bt);
        anonymousBt = view.findViewById(R.id.ay_bt);

        facebootBt.setOnClickListener(this);
        googleBt.setOnClickListener(this);
        anonymousBt.setOnClickListener(this);

        // Removes the title bar so the layout fills the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // GONE rather than INVISIBLE, so the hidden guest button takes no space in the layout.
        if(isSwitch) {
            anonymousBt.setVisibility(View.GONE);
        } else {
            anonymousBt.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the framework's own back handling is
        // skipped; other keys return false and keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }

        return false;
    }

    /**
     * Values written here are "facebook", "google" and "guest", which LoginWayDialog.init reads
     * back.
     */
    public void setParms(String loginsign){
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), "loginsign",loginsign);
    }
}
