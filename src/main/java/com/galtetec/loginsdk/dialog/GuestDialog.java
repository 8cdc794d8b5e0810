/*
 * Asks a guest player what to do next, in one of three layouts chosen by the constructor flags.
 * Without isSwtich it keeps the layout's texts. With isSwtich it shows the switch message and
 * yes/no labels, and with isSwtichMsg as well it also reveals a top text and a middle button. The
 * right button always leads to BingDialog, and the left reports the current user (or "Login close"
 * when isSwtichMsg is set) to the caller's callback. The middle button signs out of Firebase and
 * reports "Login out".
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class GuestDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private View view;
    private TextView account_right_tx,account_left_tx,txt_message,txt_top,account_middle_tx;
    private FragmentManager fragmentManager;
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;
    /**
     * isSwtich picks the alternate texts. isSwtichMsg picks the fuller variant and changes what
     * the left button reports, even when isSwtich is false.
     */
    private boolean isSwtich = false,isSwtichMsg = false;
    // 系统重建时使用
    public GuestDialog() {
    }

    public GuestDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * The three-argument form gives the plain switch variant, with isSwtichMsg left false.
     */
    public GuestDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface, boolean isSwtich) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
        this.isSwtich = isSwtich;
        this.isSwtichMsg = false;
    }

    public GuestDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface, boolean isSwtich,boolean isSwtichMsg) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
        this.isSwtich = isSwtich;
        this.isSwtichMsg = isSwtichMsg;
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes before BingDialog is shown, and the same manager and callback move on
        // to it.
        if (id == R.id.account_right_tx) {
            dismiss();
            new BingDialog(fragmentManager, onDialogInterface).show(fragmentManager, "bing");
        } else if (id == R.id.account_left_tx) {
            // With isSwtichMsg set, the left button closes the flow, so the caller gets the fixed
            // "Login close" string instead of user data.
            if (isSwtichMsg){
                dismiss();
                onDialogInterface.onfull("Login close");
            } else {
                // The current user from LoginUtils goes to the caller before the dialog closes.
                String user = LoginUtils.getInstance().getUser();
                onDialogInterface.onfull(user);
                dismiss();
            }
        } else if (id == R.id.account_middle_tx) {
            // Sign-out is requested before the caller is told "Login out".
            LoginUtils.getInstance().firebaseSignOut();
            dismiss();
            onDialogInterface.onfull("Login out");
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onDialogInterface == null) {
            //系统重建的对话框没有回调，直接关闭
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.confirm_guset_layout, container, false);
        account_right_tx = view.findViewById(R.id.account_right_tx);
        account_left_tx = view.findViewById(R.id.account_left_tx);
        txt_message = view.findViewById(R.id.txt_message);
        txt_top = view.findViewById(R.id.switch_top_tx);
        account_middle_tx = view.findViewById(R.id.account_middle_tx);
        account_right_tx.setOnClickListener(this);
        account_left_tx.setOnClickListener(this);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The top text and middle button start INVISIBLE, so they still take layout space. Only
        // the isSwtich plus isSwtichMsg case shows them; the middle listener is set in every case,
        // but it can only be tapped once visible.
        txt_top.setVisibility(View.INVISIBLE);
        account_middle_tx.setVisibility(View.INVISIBLE);
        account_middle_tx.setOnClickListener(this);
        if (isSwtich){
            if (isSwtichMsg){
                txt_message.setText(R.string.switch_tx);
                account_right_tx.setText(R.string.switch_bt_3);
                account_left_tx.setText(R.string.switch_bt_1);
                txt_top.setVisibility(View.VISIBLE);
                account_middle_tx.setVisibility(View.VISIBLE);
                // In the fuller variant the right button takes the left-style background.
                account_right_tx.setBackground(getResources().getDrawable(R.mipmap.left));
            } else {
                txt_message.setText(R.string.switch_message);
                account_right_tx.setText(R.string.switch_yes);
                account_left_tx.setText(R.string.switch_no);
            }

        }
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog, fires LoginDialogInit's cancel callback instead of
        // onDialogInterface, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }
}
