/*
 * Shows the bound-prompt layout as a bare centered, transparent, undimmed dialog with no click
 * handling wired to its views, so the back key is its only interaction. Back dismisses it and
 * reports a cancel through LoginDialogInit. An instance the system recreates without its callback
 * closes itself in onCreate.
 */
package com.galtetec.loginsdk.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;

public class DeleTipsDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener{
    private View view;
    private FragmentManager fragmentManager;
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;

    // 系统重建时使用
    public DeleTipsDialog() {
    }

    public DeleTipsDialog( FragmentManager fragmentManager,com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * Called from onActivityCreated once the dialog window exists. Setting the key listener here
     * is what connects the back key to onKey.
     */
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout GuestTipsDialog uses, but nothing here changes its texts, so
        // they show as the layout defines them.
        view = inflater.inflate(R.layout.boundprompt_layout, container, false);
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog and fires the shared cancel callback. Returning true consumes
        // the key, so the dialog's own cancel path does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }
}
