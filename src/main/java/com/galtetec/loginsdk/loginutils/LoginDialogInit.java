/*
 * Chooses which login-related dialog to show, or which result to send straight to the caller. The
 * choice depends on the login sign stored in shared preferences ("google", "facebook" or "guest")
 * and on whether LoginUtils reports a current user. Each public entry method stores the callback
 * and FragmentManager in shared fields and then branches. The private helpers read those fields,
 * so an entry call must come first. A missing sign is read as the default "nul", and both "nul"
 * and the empty string mean the user has never logged in.
 */
package com.galtetec.loginsdk.loginutils;

import android.app.FragmentManager;
import android.widget.Toast;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.DialogCancelInterface;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.dialog.BingDialog;
import com.galtetec.loginsdk.dialog.GuestDialog;
import com.galtetec.loginsdk.dialog.LoginDialog;
import com.galtetec.loginsdk.dialog.LoginWayDialog;

public class LoginDialogInit {

    /**
     * Single instance, created on the first getInstance call.
     */
    private static LoginDialogInit loginDialogInit = null;
    /**
     * Callback and manager shared by every dialog this class opens; each entry method overwrites
     * both.
     */
    private DialogInterface onDialogInterface;
    /**
     * Optional; getDialogCancelInterface substitutes a no-op when it is unset.
     */
    private DialogCancelInterface dialogCancelInterface;
    private FragmentManager onFragmentManager;
    /**
     * Values stored under the loginsign preference key to record how the user last logged in.
     */
    public static final String google = "google";
    public static final String facebook = "facebook";
    public static final String guest = "guest";
    /**
     * Preference key for the stored login sign; LoginManger reads and writes the same key.
     */
    public static final String loginsign = "loginsign";
    /**
     * Set true only by onBindingDialog and reset by onLoginDialog; the switch and delete entries
     * leave it unchanged. getUser reads it to decide whether to show the switch toast.
     */
    private boolean isBinding = false;


    public static LoginDialogInit getInstance() {
        if (loginDialogInit == null) {
            loginDialogInit = new LoginDialogInit();
        }
        return loginDialogInit;
    }

    /**
     * Normal login entry: turns binding mode off, then either resumes the stored login or opens
     * the login dialog.
     */
    public LoginDialogInit onLoginDialog(DialogInterface dialogInterface, FragmentManager fragmentManager) {
        onDialogInterface = dialogInterface;
        onFragmentManager = fragmentManager;
        isBinding = false;
        loginSign();
        return this;
    }

    /**
     * Binding entry: turns binding mode on, then offers guests the bind dialog.
     */
    public LoginDialogInit onBindingDialog(DialogInterface dialogInterface, FragmentManager fragmentManager) {
        onDialogInterface = dialogInterface;
        onFragmentManager = fragmentManager;
        isBinding = true;
        bingDialog(onDialogInterface, onFragmentManager);
        return this;
    }

    /**
     * Switch entry: signs a Google or Facebook user out, shows guests the guest dialog, and opens
     * the login dialog when no sign is stored.
     */
    public LoginDialogInit onSwitchDialog(DialogInterface dialogInterface, FragmentManager fragmentManager) {
        onDialogInterface = dialogInterface;
        onFragmentManager = fragmentManager;
        isSwitch();
        return this;
    }

    /**
     * Account entry: opens the login-way dialog for a logged-in user, otherwise the login dialog.
     */
    public LoginDialogInit onDeleDialog(DialogInterface dialogInterface, FragmentManager fragmentManager) {
        onDialogInterface = dialogInterface;
        onFragmentManager = fragmentManager;
        deleDialog(onDialogInterface, onFragmentManager);
        return this;
    }

    public LoginDialogInit setDialogCancelInterface(DialogCancelInterface dialogCancelInterface) {
        this.dialogCancelInterface = dialogCancelInterface;
        return this;
    }

    public void setParms(String loginsign) {

        // Overwrites the stored sign; the entry methods then branch on this value.
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), LoginDialogInit.loginsign, loginsign);
    }

    /**
     * Signs in anonymously only when no sign is stored or there is no user. Otherwise it returns
     * the current user whatever the stored sign is; for example, sign "google" with a user present
     * goes straight to onfull.
     */
    public void guestLoginExcuse(DialogInterface dialogInterface) {
        String getSign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), loginsign, "nul").toString();
        String user = LoginUtils.getInstance().getUser();
        if (getSign.equals("nul") || getSign.equals("") || user == null || user.equals("")) {
            LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {
                @Override
                public void onError(String message) {
                    dialogInterface.onError(message);
                }

                @Override
                public void onfull(String user) {
                    // The guest sign is recorded before the caller is notified, so the next check
                    // sees the user as logged in.
                    setParms(guest);
                    dialogInterface.onfull(user);
                }
            });
        } else {
            dialogInterface.onfull(user);
        }
    }

    public DialogCancelInterface getDialogCancelInterface() {
        // Lazily supplies a no-op cancel callback so callers never receive null.
        if (dialogCancelInterface == null) {
            dialogCancelInterface = new DialogCancelInterface() {
                @Override
                public void cancel() {

                }
            };
        }
        return dialogCancelInterface;
    }

    private void startLogin() {
        // Uses the shared fields, so an entry method must have set them first.
        LoginDialog loginDialog = new LoginDialog(onFragmentManager, onDialogInterface);
        loginDialog.show(onFragmentManager, "loginDialog");
    }

    public void loginSign() {

        // A stored Google or Facebook sign with a current user is delivered immediately, while a
        // guest sign opens the guest dialog (see getUser).
        String getSign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), loginsign, "nul").toString();
        if (getSign.equals("nul") || getSign.equals("")) {
            //没有登录过，开始登录
            startLogin();
        } else {
            getUser(getSign);
        }
    }

    private void isSwitch() {
        String getSign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), loginsign, "nul").toString();
        if (getSign.equals("nul") || getSign.equals("")) {
            //没有登录过，开始登录
            startLogin();
        } else {
            // The sign shows the user has logged in before, so the sign type decides how switching
            // proceeds.
            confirmSwitche(getSign);
        }
    }

    //确定用户是什么类型
    private void confirmSwitche(String getSign) {
        // Any value other than google or facebook, such as guest, opens the guest dialog in its
        // switch mode.
        if (getSign.equals(google) || getSign.equals(facebook)) {
            onSwitchLogin();
        } else {
            new GuestDialog(onFragmentManager, onDialogInterface, true, true).show(onFragmentManager, guest);
        }
    }

    //游客登录
    private void guestLogin() {
        GuestDialog guestDialog = new GuestDialog(onFragmentManager, onDialogInterface);
        guestDialog.show(onFragmentManager, guest);
    }

    //唯一出口获取user
    public void getUser(String getSign) {
        // A null user opens the login dialog even though a sign is stored. Unlike
        // guestLoginExcuse, an empty user string is not treated as missing here.
        String user = LoginUtils.getInstance().getUser();
        if (user == null) {
            startLogin();
        } else {
            if (getSign.equals(google) || getSign.equals(facebook)) {
                onDialogInterface.onfull(user);
                if (isBinding) {
                    // The toast appears only when binding mode was last set by onBindingDialog.
                    Toast.makeText(GameConfig.getActivity(), R.string.switch_message, Toast.LENGTH_LONG).show();
                }
            } else {
                guestLogin();
            }
        }
    }

    /**
     *  调用登陆界面退出账号功能
     */
    private void onSwitchLogin() {
        // Signs out of Firebase and reports the literal "Login out" through onfull; the stored
        // sign is not changed here.
        LoginUtils.getInstance().firebaseSignOut();
        onDialogInterface.onfull("Login out");
    }

    public void bingDialog(DialogInterface dialogInterface, FragmentManager onFragmentManager) {

        onDialogInterface = dialogInterface;
        this.onFragmentManager = onFragmentManager;
        String getSign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), loginsign, "nul").toString();
        if (getSign.equals("nul") || getSign.equals("")) {
            //没有登录过，开始登录
            startLogin();
        } else {
            // Google or Facebook users are already on a social account, so they get their user
            // directly. Only guests see the bind dialog.
            if (getSign.equals(google) || getSign.equals(facebook)) {
                String user = LoginUtils.getInstance().getUser();
                if (user == null) {
                    startLogin();
                } else {
                    onDialogInterface.onfull(user);
                }
            } else {
                new BingDialog(onFragmentManager, onDialogInterface).show(onFragmentManager, "bingUtils");
            }
        }

    }

    public void deleDialog(DialogInterface dialogInterface, FragmentManager onFragmentManager) {

        onDialogInterface = dialogInterface;
        this.onFragmentManager = onFragmentManager;
        String getSign = SharedPreferencesUtils.getParam(GameConfig.getActivity(), loginsign, "nul").toString();
        if (getSign.equals("nul") || getSign.equals("")) {
            //没有登录过，开始登录
            startLogin();
        } else {
            String user = LoginUtils.getInstance().getUser();
            if (user == null) {
                startLogin();
            } else {
                // Shown only when a sign is stored and a user exists; the fragment tag is empty.
                new LoginWayDialog(this.onFragmentManager, onDialogInterface).show(this.onFragmentManager, "");
            }
        }

    }
}
