/*
 * Shows how the current account signed in and offers close, sign-out and account deletion.
 * onCreateView reads the "loginsign" preference saved by LoginDialog and picks the left icon from
 * it. Sign-out calls LoginUtils.firebaseSignOut, reports "Login out" through the caller's onfull,
 * and closes the dialog. Delete opens GuestTipsDialog in mode 2 with the same FragmentManager and
 * callback, then closes this dialog. As in LoginDialog, a rebuilt instance with no callback closes
 * itself in onCreate, and the back key closes the dialog and notifies LoginDialogInit's cancel
 * interface.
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

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

/**
 * 登入方式
 */
public class LoginWayDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private View view;
    private FragmentManager fragmentManager;
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;
    private ImageView loginmode_left_img,loginmode_dele,loginmode_close;
    private TextView loginmode_tx,loginmode_out;

    // 系统重建时使用
    public LoginWayDialog() {
    }

    public LoginWayDialog(FragmentManager fragmentManager,com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    public void init(){
        // A missing key yields "nul". That value and any unrecognised one reach default, which
        // keeps the image set in the layout.
        String loginsign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString();
        switch (loginsign) {
            case "facebook":
                //fb登录
                loginmode_left_img.setImageResource(R.mipmap.fb);
                break;
            case "google":
                //google登录
                loginmode_left_img.setImageResource(R.mipmap.google);
                break;
            case "guest":
                //游客
                loginmode_left_img.setImageResource(R.mipmap.tourist);
                break;
            default:
                break;
        }
    }

    public void initWindow() {
        // Same window setup as LoginDialog: transparent background, no dimming, centred, outside
        // touches ignored, and keys routed to onKey.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginmode_close) {
            dismiss();
        } else if (id == R.id.loginmode_out) {
            LoginUtils.getInstance().firebaseSignOut();
            // Sign-out reports through the same onfull used for a login result, passing the fixed
            // string "Login out" as data.
            onDialogInterface.onfull("Login out");
            dismiss();
        }else if (id == R.id.loginmode_dele) {
            //删除账号
            GuestTipsDialog gd= new GuestTipsDialog(fragmentManager, this.onDialogInterface,2);
            gd.show(fragmentManager,"tips2");
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.loginmode_layout, container, false);

        loginmode_left_img = view.findViewById(R.id.loginmode_left_img);
        loginmode_dele = view.findViewById(R.id.loginmode_dele);
        loginmode_close = view.findViewById(R.id.loginmode_close);
        loginmode_tx = view.findViewById(R.id.loginmode_tx);
        loginmode_out = view.findViewById(R.id.loginmode_out);

        loginmode_close.setOnClickListener(this);
        loginmode_out.setOnClickListener(this);
        loginmode_dele.setOnClickListener(this);
        // init runs after findViewById, so loginmode_left_img is already set when the icon is
        // chosen.
        init();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true after closing so the framework's default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }

        return false;
    }
}
