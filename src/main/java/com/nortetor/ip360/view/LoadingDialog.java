package com.nortetor.ip360.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.listener.DismissListener;

/**
 * The spinner with a line of text that a list shows while its request runs. Back closes it and
 * tells the DismissListener, so that the caller can drop the request; closing it by
 * hideLoading/dismissLoading tells no one.
 */
public class LoadingDialog extends Dialog {

    private final Activity activity;
    private final TextView tipText;

    public LoadingDialog(Activity activity, final DismissListener listener) {
        super(activity, R.style.loading_dialog);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
        tipText = view.findViewById(R.id.tipTextView);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void showLoading(String msg) {
        if (activity.isFinishing()) {
            return;
        }
        tipText.setText(msg);
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }
}
