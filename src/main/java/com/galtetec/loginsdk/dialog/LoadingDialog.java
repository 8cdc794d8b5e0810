/*
 * Shows the loading layout as a centered, title-less dialog with a transparent background that
 * outside taps cannot close. It has no buttons or callbacks, so whoever shows it must also dismiss
 * it.
 */
package com.galtetec.loginsdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetec.loginsdk.R;

public class LoadingDialog extends DialogFragment {
    View mView;
    /**
     * Unlike the other dialogs in this package, it keeps the default dim and sets no key listener,
     * so the back key follows the dialog's normal cancel behaviour.
     */
    public void initWindow() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(false);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.loading_layout, container, false);
        // The no-title feature must be requested before the dialog's content is set, which happens
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mView;
    }
}
