/*
 * Account-deletion warning that unlocks in two stages. Opened with isVisb false, it shows plain
 * text while a Handler counts down from 30 once a second, and only the cancel button responds.
 * When the count runs out, swtichInit highlights key phrases and wires the checkbox, the agreement
 * link and the confirm button. Opened with isVisb true, as AgreementDialog does, it starts
 * unlocked. Confirm moves on to DeleVerifyDialog only when the box is ticked and the typed text
 * matches tx exactly.
 */
package com.galtetec.loginsdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.NoAdInit;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;

public class DeleDialog extends DialogFragment implements View.OnClickListener, android.content.DialogInterface.OnKeyListener {

    private TextView dele_tx_1;
    private TextView dele_tx_2;
    private TextView dele_tx_3;
    private TextView dele_tx_4;
    private EditText dele_ed_tx;
    private TextView dele_cancel;
    private TextView dele_confirm;
    private ImageView dele_check_img;
    private TextView dele_check_tx;
    /**
     * Checkbox state; it is toggled in onClick and must be true before confirm is accepted.
     */
    private boolean img_onclke = false;
    private boolean isOnclike = false;
    /**
     * The exact sentence the user must type. The comparison is case-sensitive, includes the final
     * period and does no trimming.
     */
    private String tx = "I confirm to delete my account immediately.";
    private FragmentManager fragmentManager;
    private DialogInterface onDialogInterface;
    private View view;
    private boolean isVisb = false;

    // 系统重建时使用
    public DeleDialog() {
    }

    /**
     * isVisb true skips the countdown and shows the unlocked state at once.
     */
    public DeleDialog(FragmentManager fragmentManager, DialogInterface onDialogInterface, boolean isVisb) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
        this.isVisb = isVisb;
    }

    /**
     * Drives the countdown. Each message lowers index by one, shows it on the confirm button and
     * schedules the next message a second later; a message that arrives at index 0 unlocks the
     * dialog and schedules nothing more. Starting from 30, that is 30 ticks showing 29 down to 0
     * and then the unlocking tick, about 31 seconds in all. The no-argument Handler is bound to
     * the looper of the thread that constructs the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (index <= 0) {
                swtichInit();
            } else {
                index--;
                btText(index);
                // init uses the same message code, and onDestroyView clears every message at once.
                handler.sendEmptyMessageDelayed(17, 1000);
            }

        }
    };
    /**
     * Seconds left on the countdown; both init and swtichInit reset it to 30.
     */
    private int index = 30;

    /**
     * Shows the confirm label with the remaining seconds in parentheses; for example, index 12
     * gives the label followed by "(12)".
     */
    private void btText(int index) {
        dele_confirm.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_confirm) + "(" + index + ")");
    }


    /**
     * Dismisses before showing DeleVerifyDialog, handing on the same manager and callback.
     */
    private void deleTx() {
        dismiss();
        DeleVerifyDialog deleVerifyDialog = new DeleVerifyDialog(fragmentManager, onDialogInterface);
        deleVerifyDialog.show(fragmentManager, "dele yes");
    }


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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onDialogInterface == null) {
            //系统重建的对话框没有回调，直接关闭
            dismiss();
        }
    }

    /**
     * Without clearing the handler, pending ticks would keep updating the views of a closed dialog
     * and could run swtichInit on them.
     */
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Clicks on the checkbox, the agreement text and confirm arrive only after swtichInit
        // registers them; before that only cancel is wired.
        if (v.getId() == R.id.dele_check_img) {
            //勾选框勾选
            if (img_onclke) {
                img_onclke = false;
                dele_check_img.setImageResource(R.mipmap.dialog_no_confirm);
            } else {
                img_onclke = true;
                dele_check_img.setImageResource(R.mipmap.dialog_confirm);
            }
        } else if (v.getId() == R.id.dele_cancel) {
            //点击关闭
            dismiss();
        } else if (v.getId() == R.id.dele_check_tx) {
            //点击查看协议
            dismiss();
            // Leaving for the agreement discards this instance, so the tick and the typed text are
            // not kept; AgreementDialog later opens a fresh, unlocked DeleDialog.
            AgreementDialog agreementDialog = new AgreementDialog(fragmentManager, onDialogInterface);
            agreementDialog.show(fragmentManager, "agreement");
        } else if (v.getId() == R.id.dele_confirm) {
            //点击确定
            String input = dele_ed_tx.getText().toString();
            // The checkbox is tested before the text, so when both are missing the user sees the
            // checkbox message.
            if (!img_onclke) {
                toastTx(NoAdInit.getInstance().getResourcesStr(R.string.dele_erroe_txt_2));
            } else {
                // toString never returns null here. A mismatch such as a missing period or
                // different letter case shows the text error.
                if (input == null || !input.equals(tx)){
                    toastTx(NoAdInit.getInstance().getResourcesStr(R.string.dele_erroe_txt_1));
                }else {
                   deleTx();
                }

            }
        }
    }

    private void toastTx(String txt) {
        Toast.makeText(GameConfig.getActivity(),txt, Toast.LENGTH_LONG).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up first because both init and swtichInit write to them.
        view = inflater.inflate(R.layout.dele_layout, container, false);
        dele_tx_1 = view.findViewById(R.id.dele_tx_1);
        dele_tx_2 = view.findViewById(R.id.dele_tx_2);
        dele_tx_3 = view.findViewById(R.id.dele_tx_3);
        dele_tx_4 = view.findViewById(R.id.dele_tx_4);
        dele_cancel = view.findViewById(R.id.dele_cancel);
        dele_confirm = view.findViewById(R.id.dele_confirm);
        dele_check_img = view.findViewById(R.id.dele_check_img);
        dele_check_tx = view.findViewById(R.id.dele_check_tx);
        dele_ed_tx = view.findViewById(R.id.dele_ed_tx);
        // Chooses the locked or the unlocked state exactly once per instance.
        if (isVisb) {
            swtichInit();
        } else {
            init();
        }
        // Only cancel is wired here; the other clickable views get their listeners in swtichInit.
        dele_cancel.setOnClickListener(this);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Locked state: restarts the count at 30 with the first tick a second away, fills the texts
     * without highlighting, gives confirm the dele_gray background, and makes the input and
     * checkbox unfocusable during the countdown.
     */
    private void init() {
        isOnclike = false;
        index = 30;
        handler.sendEmptyMessageDelayed(17, 1000);
        String accountTermination = NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_1);
        String loginInfo = NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_1_2);
        dele_tx_1.setText(accountTermination + loginInfo);
        String string = NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_2);
        dele_tx_2.setText(string + NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_2_2) + NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_2_3));
        dele_tx_3.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_3));
        dele_tx_4.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_4));
        dele_check_tx.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_agreement) + NoAdInit.getInstance().getResourcesStr(R.string.dele_agreement_1));
        dele_confirm.setBackgroundResource(R.mipmap.dele_gray);
        dele_ed_tx.setFocusable(false);
        dele_check_img.setFocusable(false);
        dele_ed_tx.setFocusableInTouchMode(false);
        dele_check_img.setFocusableInTouchMode(false);
    }

    /**
     * Unlocked state: wires the remaining clicks, recolors the texts, wraps one phrase in each of
     * the first two texts and the agreement link in font tags, makes the input and checkbox
     * focusable, and drops the seconds from the confirm label. It runs once per instance, either
     * from onCreateView or from the final tick, so the text watcher is added only once.
     */
    private void swtichInit() {
        isOnclike = true;
        index = 30;
        dele_check_img.setOnClickListener(this);
        dele_check_tx.setOnClickListener(this);
        dele_confirm.setOnClickListener(this);
        dele_confirm.setBackgroundResource(R.mipmap.right);
        dele_tx_1.setTextColor(Color.parseColor("#727272"));
        dele_tx_2.setTextColor(Color.parseColor("#727272"));
        dele_tx_3.setTextColor(Color.parseColor("#727272"));
        dele_tx_4.setTextColor(Color.parseColor("#727272"));
        dele_check_tx.setTextColor(Color.parseColor("#727272"));
        String text_1 = NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_1_2);
        // Html.fromHtml parses these font tags; the resource strings are concatenated raw, so any
        // markup inside them is interpreted too.
        String end_red_text = "<font color=#FF0000>" + text_1 + "</font>";
        dele_tx_1.setText(Html.fromHtml(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_1) + end_red_text));
        String text_2 = NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_2_2);
        String text_end = "<font color=#FF0000>" + text_2 + "</font>";
        dele_tx_2.setText(Html.fromHtml(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_2) + text_end + NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_2_3)));
        dele_tx_3.setText(Html.fromHtml(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_3)));
        dele_tx_4.setText(Html.fromHtml(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_4)));

        String user_agreement = NoAdInit.getInstance().getResourcesStr(R.string.dele_agreement_1);
        String last_tx = "<font color=#0F91F9>" + user_agreement + "</font>";
        dele_check_tx.setText(Html.fromHtml(NoAdInit.getInstance().getResourcesStr(R.string.dele_agreement) + last_tx));
        dele_ed_tx.setFocusable(true);
        dele_check_img.setFocusable(true);
        dele_ed_tx.setFocusableInTouchMode(true);
        dele_check_img.setFocusableInTouchMode(true);
        dele_confirm.setText(NoAdInit.getInstance().getResourcesStr(R.string.dele_txt_confirm));
        // Switches the input background between two drawables depending on whether the field is
        // empty.
        dele_ed_tx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    dele_ed_tx.setBackgroundResource(R.drawable.edit_bg_black_shape);
                } else {
                    dele_ed_tx.setBackgroundResource(R.drawable.edit_bug_white_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back press, and the cancel listener from LoginDialogInit is
        // notified after dismissal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();  //返回键响应
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }
}
