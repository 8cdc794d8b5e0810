/*
 * One layout reused for four tip screens, picked by index. onCreateView fills the message and
 * button for the mode, and onClick runs the matching action when the button is pressed. Mode 1
 * continues as a guest, mode 2 moves on to DeleDialog, mode 3 clears the saved sign and tells the
 * caller "Login dele", and mode 4 just closes. DeleVerifyDialog opens it in mode 3 and
 * DeleErrorTipsDialog in mode 4, passing on their fragment manager and callback.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class GuestTipsDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener{
    private View view;
    private FragmentManager fragmentManager;
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;
    private TextView tx,bt;
    private ImageView boundp_close;
    // 1: bound prompt, 2: delete tips, 3: delete succeeded, 4: relogin
    private int index = 1;
    // 系统重建时使用
    public GuestTipsDialog() {
    }

    /**
     * An index outside 1 to 4 leaves the layout's default texts and makes the button do nothing,
     * since neither switch has a default case.
     */
    public GuestTipsDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface, int index) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
        this.index = index;
    }

    private void ReloginTx() {
        tx.setText(R.string.relogin_tx);
        bt.setText(R.string.boundprompt_bt_txt);
        bt.setBackgroundResource(R.mipmap.right);
    }

    private void boundTx() {
        tx.setText(R.string.boundprompt_tips_txt);
        bt.setText(R.string.boundprompt_bt_txt);
        bt.setBackgroundResource(R.mipmap.right);
    }

    /**
     * Passes false as DeleDialog's third argument and shows it on the stored manager before
     * closing this one.
     */
    private void deleTipsSkip(){
        new DeleDialog(fragmentManager, onDialogInterface,false).show(fragmentManager, "dele tips");
        dismiss();
    }

    /**
     * This mode explicitly shows the close icon and its label; the other modes leave them as the
     * layout defines.
     */
    private void deleTipsTx() {
        tx.setText(R.string.dele_tips_txt);
        bt.setText(R.string.dele_tips_bt);
        boundp_close.setVisibility(View.VISIBLE);
        view.findViewById(R.id.boundp_close_tx).setVisibility(View.VISIBLE);
        bt.setBackgroundResource(R.mipmap.right);
    }

    private void deleYesTx() {
        tx.setText(R.string.dele_succ);
        bt.setText(R.string.boundprompt_bt_txt);
        bt.setBackgroundResource(R.mipmap.right);
    }

    /**
     * Reports a user either way. If LoginUtils has no current user, it starts an anonymous sign-in
     * and passes that result, or its error via onError, to the caller. The dialog closes after the
     * caller is told in every branch.
     */
    private void guestJson() {
        String user = LoginUtils.getInstance().getUser();
        if (user == null) {
            LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {

                @Override
                public void onfull(String json) {
                    onDialogInterface.onfull(json);
                    dismiss();
                }

                @Override
                public void onError(String error) {
                    onDialogInterface.onError(error);
                    dismiss();
                }
            });
        } else {
            onDialogInterface.onfull(user);
            dismiss();
        }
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
        // The close icon dismisses in every mode without notifying the caller. The only other
        // registered view, the button, runs the mode's action.
        if (id == R.id.boundp_close) {
            dismiss();
        } else  {
            switch (index){
                case 1:
                    guestJson();
                    break;
                case 2:
                    deleTipsSkip();
                    break;
                case 3:
                    // Resetting to "nul", the same default used when reading the key, makes later
                    // reads look as if no provider was saved. DeleVerifyDialog, for instance,
                    // would then take its guest branch.
                    SharedPreferencesUtils.setParam(GameConfig.getActivity(),"loginsign","nul");
                    onDialogInterface.onfull("Login dele");
                    dismiss();
                    break;
                // The caller is not notified in this mode; the button only closes the dialog.
                case 4:
                    dismiss();
                    break;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.boundprompt_layout, container, false);
        tx = view.findViewById(R.id.bound_tx);
        bt = view.findViewById(R.id.bound_bt);
        boundp_close = view.findViewById(R.id.boundp_close);
        boundp_close.setOnClickListener(this);
        bt.setOnClickListener(this);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Modes 1, 3 and 4 share the same button label and background and differ only in the
        // message.
        switch (index){
            case 1:
                boundTx();
                break;
            case 2:
                deleTipsTx();
                break;
            case 3:
                deleYesTx();
                break;
            case 4:
                ReloginTx();
                break;
        }

        return view;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog, fires the shared cancel callback, and returns true so default
        // cancel handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }
}
