/*
 * Shows the text of the raw resource R.raw.user in a scrollable, untitled, centered dialog that
 * has no dimming and ignores outside touches. Its close button does more than close: it opens a
 * new DeleDialog in its unlocked state, passing on the same fragment manager and result callback,
 * and then dismisses itself. The back key instead dismisses and notifies the cancel listener held
 * by LoginDialogInit.
 */
package com.galtetec.loginsdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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

import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AgreementDialog extends DialogFragment implements View.OnClickListener, android.content.DialogInterface.OnKeyListener {
    private TextView agreement_tx;
    private View view;
    private ImageView dele_close;
    private FragmentManager fragmentManager;
    private DialogInterface onDialogInterface;


    // 系统重建时使用
    public AgreementDialog() {
    }

    /**
     * Both arguments are handed on unchanged to the DeleDialog opened on close, so the deletion
     * flow keeps one fragment manager and one result callback.
     */
    public AgreementDialog(FragmentManager fragmentManager, DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * Reads the whole stream as UTF-8 line by line and appends a newline after every line, the
     * last one included. An empty stream yields an empty string, and on a read error the stack
     * trace is printed and whatever was read so far is returned.
     */
    public String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Called from onActivityCreated because the dialog window can be configured only once the
     * dialog exists. The transparent background and zero dim amount leave only the layout's own
     * drawing visible, and the key listener sends back presses to onKey.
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

    /**
     * Only the close icon registers this listener, so every click here means leaving the
     * agreement.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Passing true makes the new DeleDialog skip its 30-second countdown and open already
        // unlocked, so returning from the agreement does not make the user wait again. Because it
        // is a fresh instance, its checkbox starts unchecked.
        DeleDialog deleDialog = new DeleDialog(fragmentManager, onDialogInterface, true);
        deleDialog.show(fragmentManager, "true dele");
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agreement_layout, container, false);
        agreement_tx = view.findViewById(R.id.agreement_tx);
        // The whole agreement text is read synchronously before the view is returned.
        String string = getString(getResources().openRawResource(R.raw.user));
        agreement_tx.setText(string);
        // Lets the TextView itself scroll long text without a surrounding ScrollView.
        agreement_tx.setMovementMethod(new ScrollingMovementMethod());
        dele_close = view.findViewById(R.id.dele_close);
        dele_close.setOnClickListener(this);
        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;

    }

    @Override
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();  //返回键响应
            // Returning true consumes the back press so the dialog's default back handling does
            // not also run.
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }
}
