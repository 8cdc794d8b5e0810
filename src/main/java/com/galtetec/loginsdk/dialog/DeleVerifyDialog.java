/*
 * Final confirmation before deleting the player's account, with the confirm button locked behind a
 * short countdown. Building the view starts a Handler loop that ticks once a second, decrementing
 * index and relabelling the button until it reaches zero; then it sets onClike, so a confirm tap
 * runs dele. dele chooses by the saved "loginsign": Facebook and Google accounts are deleted
 * through LoginUtils.deleUser, and anything else is treated as a guest and only signed out of
 * Firebase. Success leads to GuestTipsDialog mode 3 and failure to DeleErrorTipsDialog, each shown
 * with the manager and callback handed to this dialog.
 */
package com.galtetec.loginsdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.NoAdInit;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class DeleVerifyDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener{
    private View view;
    private FragmentManager fragmentManager;
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;
    private TextView verifydele_content,dele_left,dele_right;
    /**
     * Seconds left on the countdown. The handler decrements it, and the label shows the value left
     * after each decrement.
     */
    private int index = 3;
    /**
     * Gate for the confirm button. Only the handler sets it true, once index has reached zero.
     */
    private boolean onClike = false;
    // 系统重建时使用
    public DeleVerifyDialog() {
    }

    public DeleVerifyDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * Any sign other than "facebook" or "google", including the "nul" default or the value
     * GuestTipsDialog resets it to, takes the guest branch, which moves on at once with no
     * callback to wait for.
     */
    private void dele(){
        String sign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString();
        Utils.log(sign+"dele");
        if (sign.equals("facebook") || sign.equals("google")){
            LoginUtils.getInstance().deleUser(new LoginInterfaceJson() {
                @Override
                public void onfull(String json) {
                    // The follow-up dialog is shown on the stored manager before this one
                    // dismisses.
                    new GuestTipsDialog(fragmentManager, onDialogInterface,3).show(fragmentManager, "dele yes");
                    dismiss();
                    Utils.log("删除成功" + json);
                }

                @Override
                public void onError(String error) {
                    // A failed deletion hands off to DeleErrorTipsDialog, which offers to sign in
                    // again with the saved provider.
                    new DeleErrorTipsDialog(fragmentManager, onDialogInterface).show(fragmentManager, "dele error");
                    dismiss();
                    Utils.log("删除失败"+error);
                }
            });
        }else {
            Utils.log("游客删除成功");
            LoginUtils.getInstance().firebaseSignOut();
            new GuestTipsDialog(fragmentManager, onDialogInterface,3).show(fragmentManager, "dele yes");
            dismiss();
        }
    }


    // Counts down once per second before the confirm button becomes clickable
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // index starts at 3, so the first message, one second after the view is built, shows
            // (2), then (1), then (0). The fourth message, about four seconds in, finds zero,
            // enables the button and restores its plain label and active background.
            if (index<=0){
                onClike = true;
                dele_left.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_confirm));
                dele_left.setBackgroundResource(R.mipmap.right);
            }else {
                index --;
                onClike = false;
                setBtTx();
                dele_left.setBackgroundResource(R.mipmap.dele_gray);
                // Rescheduling happens only on this branch, so the loop ends once the button is
                // enabled. onDestroyView clears any pending message if the dialog closes first.
                handler.sendEmptyMessageDelayed(17, 1000);
            }
        }
    };

    private void deleinit(){
        dele_left.setText(R.string.dele_txt_confirm);
        dele_right.setText(R.string.dele_txt_cancel);
        // Starts the countdown. Until the first tick the button shows its plain label and, once
        // initWindow has run, the gray background.
        handler.sendEmptyMessageDelayed(17, 1000);
    }

    private void setBtTx() {
        // The label comes from NoAdInit's string lookup plus the count, e.g. the confirm text
        // followed by "(2)" after the first tick.
        dele_left.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_confirm)+"("+index+")");
    }

    public void initWindow() {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getDialog().setOnKeyListener(this);
        // Gray marks the button as locked from window setup onward, before the first tick arrives.
        dele_left.setBackgroundResource(R.mipmap.dele_gray);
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
    public void onDestroyView() {
        //关闭后停止倒计时
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dele_left) {
            // Taps before the countdown ends are ignored without any feedback.
            if (onClike){
                dele();
            }
        } else  {
            dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.verifydele_layout, container, false);
        verifydele_content = view.findViewById(R.id.verifydele_content);
        dele_left = view.findViewById(R.id.dele_left);
        dele_right = view.findViewById(R.id.dele_right);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        deleinit();

        dele_left.setOnClickListener(this);
        dele_right.setOnClickListener(this);
        return view;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog, fires the shared cancel callback from LoginDialogInit, and
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }
}
