/*
 * Shown after an account deletion fails, it lets the player close it or sign in again with the
 * provider they last used. Confirm reads the saved "loginsign" value, runs the matching Facebook
 * or Google sign-in through LoginUtils, then passes the provider name and the returned JSON to
 * LoginUtils.reLogin. When that succeeds it opens GuestTipsDialog in mode 4 and closes itself; any
 * failure only shows a toast and leaves the dialog open. The fragment manager and callback given
 * to the constructor are handed on to the next dialog.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class DeleErrorTipsDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener{
    private View view;
    private FragmentManager fragmentManager;
    /**
     * Caller's result callback. This dialog never calls it itself but forwards it to the
     * GuestTipsDialog it opens, and onCreate treats a null value as a recreated instance.
     */
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;
    private ImageView dele_close;
    private TextView dele_cancel,dele_error_tx,dele_confirm;
    // 系统重建时使用
    public DeleErrorTipsDialog() {
    }

    /**
     * Normal entry point. Both arguments live only in fields, so an instance the system rebuilds
     * through the empty constructor has neither and closes itself in onCreate.
     */
    public DeleErrorTipsDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }


    /**
     * The stored sign decides the provider: "facebook" and "google" each start that provider's
     * sign-in. Any other value, including the "nul" default when nothing was saved, makes the
     * confirm button do nothing.
     */
    private void reLogin(){
        String sign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString();
        if (sign.equals("facebook")){
            LoginUtils.getInstance().bingFacebook(new LoginInterfaceJson() {
                @Override
                public void onfull(String json) {
                    // The provider's JSON goes on as the second argument of LoginUtils.reLogin,
                    // tagged with the capitalised provider name.
                    reLogin("Facebook",json);
                }

                @Override
                public void onError(String error) {
                    ToastStr();
                }
            });
        }else if (sign.equals("google")){
            LoginUtils.getInstance().bingGoogle(new LoginInterfaceJson() {
                @Override
                public void onfull(String json) {
                    reLogin("Google",json);
                }

                @Override
                public void onError(String error) {
                    ToastStr();
                }
            });
        }
    }

    /**
     * Shared failure feedback for both the provider sign-in and the re-login step, so the player
     * can press confirm again.
     */
    public void ToastStr(){
        Toast.makeText(GameConfig.getActivity(), R.string.login_error_message,Toast.LENGTH_LONG).show();
    }

    public void init(){
        dele_close = view.findViewById(R.id.dele_close);
        dele_cancel = view.findViewById(R.id.dele_cancel);
        dele_error_tx = view.findViewById(R.id.dele_error_tx);
        dele_confirm = view.findViewById(R.id.dele_confirm);

        dele_close.setOnClickListener(this);
        dele_cancel.setOnClickListener(this);
        dele_confirm.setOnClickListener(this);

        // The message is set in code each time the view is built, replacing whatever text the
        // layout holds.
        dele_error_tx.setText(R.string.dele_eror_1);
    }


    /**
     * Called from onActivityCreated, after the dialog and its window exist. It makes the dialog
     * transparent, undimmed and centered, and stops outside taps from closing it.
     */
    public void initWindow() {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Without this listener the back key would not reach onKey, and the shared cancel callback
        // would never fire.
        getDialog().setOnKeyListener(this);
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dele_close) {
            dismiss();
        } else if (id == R.id.dele_cancel) {
            dismiss();
        } else if (id == R.id.dele_confirm) {
            reLogin();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.deleerror_layout, container, false);
        // The no-title feature must be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        init();
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes this dialog and reports the cancel through LoginDialogInit's cancel
        // interface rather than onDialogInterface. Returning true consumes the key, so the
        // dialog's default cancel handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }

    /**
     * Overload used after a provider sign-in succeeds. sign is the provider name and the second
     * argument is the JSON that sign-in returned.
     */
    public void reLogin(String sign,String eamil){

        LoginUtils.getInstance().reLogin(sign,eamil, new LoginInterfaceJson() {
            @Override
            public void onfull(String json) {
                // The next dialog is shown on the stored manager before this one dismisses. The
                // flow moves on to mode 4, whose button only closes it.
                new GuestTipsDialog(fragmentManager, onDialogInterface,4).show(fragmentManager, "relogin");
                dismiss();
            }

            @Override
            public void onError(String error) {
                ToastStr();
            }
        });
    }
}
