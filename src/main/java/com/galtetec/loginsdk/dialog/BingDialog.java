/*
 * Offers three ways out of a bind screen: linking a Facebook account, linking a Google account, or
 * skipping. A provider button first signs in through LoginUtils and then hands the returned login
 * info to bindLogin. On success the chosen provider is saved under the preference key "loginsign",
 * and the login JSON goes to the caller's DialogInterface before dismissal; a bind failure swaps
 * to GuestTipsDialog instead. Skip reuses the current user JSON or signs in anonymously, and a
 * failed anonymous sign-in falls back to LoginDialog. Every dialog it opens receives the same
 * fragment manager and callback.
 */
package com.galtetec.loginsdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.bean.FirbaseUserInfo;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.OnBindLoginInterface;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class BingDialog extends DialogFragment implements View.OnClickListener, android.content.DialogInterface.OnKeyListener {
    View view;
    private LinearLayout acc_fb_bt;
    private TextView acc_skip;
    private LinearLayout acc_google_bt;
    String json = "";
    private FragmentManager fragmentManager;
    private DialogInterface onDialogInterface;


    // 系统重建时使用
    public BingDialog() {
    }

    /**
     * The fragment manager is reused to show every follow-up dialog, and the callback receives the
     * final user JSON.
     */
    public BingDialog(FragmentManager fragmentManager, DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * type is "Facebook" or "Google" as passed by the two provider methods and only selects the
     * stored sign. loginString is forwarded to LoginUtils.bindLogin unchanged.
     */
    public void bingLogin(String type, String loginString) {
        Utils.log("开始绑定");
        LoginUtils.getInstance().bindLogin(type, loginString, new OnBindLoginInterface() {
            @Override
            public void onfull(String loginInfo) {

                // Any type other than exactly "Facebook" stores "google", so another provider
                // would need its own branch here.
                if (type.equals("Facebook")) {
                    setParms("facebook");
                } else {
                    setParms("google");
                }
                // The JSON returned by the bind step, not the provider sign-in result, is what
                // reaches the caller.
                fall(loginInfo);
                Utils.log("绑定成功");
            }

            @Override
            public void onError(String error) {
                error(error);

            }
        });
    }

    /**
     * Dismisses first, then shows GuestTipsDialog with the argument 1 on the same manager; the
     * error text itself is neither shown nor passed on.
     */
    public void error(String error) {
        dismiss();
        new GuestTipsDialog(fragmentManager, onDialogInterface, 1).show(fragmentManager, "bing error");
    }

    /**
     * A failed provider sign-in only shows a toast and leaves this dialog open so the user can
     * choose again. bindLogin runs only after a successful sign-in.
     */
    public void facebookLogin() {
        LoginUtils.getInstance().bingFacebook(new LoginInterfaceJson() {

            @Override
            public void onfull(String loginInfo) {
                bingLogin("Facebook", loginInfo);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(GameConfig.getActivity(), R.string.login_eroor_msg, Toast.LENGTH_LONG).show();

            }
        });
    }

    //绑定完成后回调结果
    public void fall(String json) {
        // The callback runs before dismiss, while this fragment is still attached.
        onDialogInterface.onfull(json);
        dismiss();
    }

    /**
     * Same flow as facebookLogin but with the type "Google", which bingLogin maps to the stored
     * sign "google".
     */
    public void googleLogin() {
        LoginUtils.getInstance().bingGoogle(new LoginInterfaceJson() {
            @Override
            public void onfull(String loginInfo) {
                bingLogin("Google", loginInfo);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(GameConfig.getActivity(), R.string.login_eroor_msg, Toast.LENGTH_LONG).show();

            }
        });
    }

    //游客登录
    public void guest() {
        LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {
            @Override
            public void onfull(String loginInfo) {
                setParms("guest");
                Toast.makeText(GameConfig.getActivity(), R.string.error_message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String error) {
                loginDialog();
                dismiss();
            }
        });

    }


    /**
     * Runs from onActivityCreated once the dialog window exists; it also makes outside touches
     * inert and routes key presses to onKey.
     */
    public void initWindow() {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getDialog().setOnKeyListener(this);
    }

    /**
     * Opens LoginDialog as the fallback after a failed anonymous sign-in; callers dismiss this
     * dialog right after.
     */
    public void loginDialog() {
        LoginDialog loginDialog = new LoginDialog(fragmentManager, onDialogInterface);
        loginDialog.show(fragmentManager, "login");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each id matches a view whose listener is set in onCreateView.
        int id = v.getId();
        if (id == R.id.acc_fb_bt) {
            facebookLogin();
        } else if (id == R.id.acc_google_bt) {
            googleLogin();
        } else if (id == R.id.acc_skip) {
            // A non-null user string is taken as the current session and reported without signing
            // in again.
            String user = LoginUtils.getInstance().getUser();
            if (user == null) {
                // With no current user, an anonymous sign-in is made first. On success the sign
                // "guest" is stored and its JSON is reported; on failure the user is sent to
                // LoginDialog.
                LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {
                    @Override
                    public void onfull(String loginInfo) {
                        setParms("guest");
                        userJson(loginInfo);
                        dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        loginDialog();
                        dismiss();
                    }
                });
            } else {
                userJson(user);
                dismiss();
            }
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bind_layout, container, false);
        acc_fb_bt = view.findViewById(R.id.acc_fb_bt);
        acc_skip = view.findViewById(R.id.acc_skip);
        acc_google_bt = view.findViewById(R.id.acc_google_bt);
        acc_fb_bt.setOnClickListener(this);
        acc_google_bt.setOnClickListener(this);
        acc_skip.setOnClickListener(this);
        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();  //返回键响应
            // Returning true consumes the back press so the default back handling does not also
            // run.
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }

    /**
     * Stores the login method under "loginsign" in the activity's preferences; the values written
     * in this dialog are "facebook", "google" and "guest".
     */
    public void setParms(String loginsign) {
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), "loginsign", loginsign);
    }

    /**
     * Expects JSON with a type field. A "guest" type has its code set to "1" and is re-serialized
     * with fastjson before it is reported; any other type is passed on as the original string. For
     * example, {"type":"guest"} reaches the callback with code "1", while {"type":"google"}
     * arrives untouched.
     */
    public void userJson(String loginInfo) {
        FirbaseUserInfo firbaseUserInfo = JSON.parseObject(loginInfo, FirbaseUserInfo.class);
        if (firbaseUserInfo.getType().equals("guest")) {
            firbaseUserInfo.setCode("1");
            String s = JSON.toJSONString(firbaseUserInfo);
            onDialogInterface.onfull(s);
            Utils.log("失败"+s);
        } else {
            onDialogInterface.onfull(loginInfo);
            Utils.log("成功"+loginInfo);
        }
    }
}
