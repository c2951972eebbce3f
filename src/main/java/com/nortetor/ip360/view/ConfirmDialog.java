package com.nortetor.ip360.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * The app's prompt: an optional title, a message, a confirm and a cancel button (and, in
 * dialog_check_confirm_cancle, a check box) in the chosen layout. Callers set it up with setters
 * (setTitleText/setMessage/setConfirmListener…), builder names (title()/message()/confirmListener()…),
 * with…() names or positive/negative names; each returns the dialog. Either button closes it
 * before its listener runs.
 */
public class ConfirmDialog extends Dialog {

    private int layoutId = R.layout.dialog_confirm_cancle;
    private String title;
    private CharSequence message;
    private String confirmText;
    private String cancelText;
    private Integer confirmTextColor;
    private Integer cancelTextColor;
    private Integer checkBoxVisibility;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;
    private CheckBox checkBox;

    public ConfirmDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        titleView = findViewById(R.id.dialog_c_c_title);
        messageView = findViewById(R.id.dialog_c_c_message);
        confirmView = findViewById(R.id.dialog_c_c_confirm);
        cancelView = findViewById(R.id.dialog_c_c_cancle);
        checkBox = findViewById(R.id.dialog_c_c_check);
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirmClick();
                    }
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancelClick();
                        cancelListener.onCancel();
                    }
                }
            });
        }
        refresh();
    }

    /** Puts the values set so far into the views, once they exist. */
    private void refresh() {
        if (titleView != null && title != null) {
            titleView.setText(title);
            titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        if (confirmView != null) {
            if (confirmText != null) confirmView.setText(confirmText);
            if (confirmTextColor != null) confirmView.setTextColor(confirmTextColor);
        }
        if (cancelView != null) {
            if (cancelText != null) cancelView.setText(cancelText);
            if (cancelTextColor != null) cancelView.setTextColor(cancelTextColor);
        }
        if (checkBox != null && checkBoxVisibility != null) {
            checkBox.setVisibility(checkBoxVisibility);
        }
    }

    public boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    // layout

    public ConfirmDialog setContentLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public ConfirmDialog setLayout(int layoutId) {
        return setContentLayout(layoutId);
    }

    public ConfirmDialog setLayoutId(int layoutId) {
        return setContentLayout(layoutId);
    }

    public ConfirmDialog setLayoutRes(int layoutId) {
        return setContentLayout(layoutId);
    }

    public ConfirmDialog layoutRes(int layoutId) {
        return setContentLayout(layoutId);
    }

    public ConfirmDialog withLayout(int layoutId) {
        return setContentLayout(layoutId);
    }

    // title

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        refresh();
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        return setTitleText(title);
    }

    public ConfirmDialog title(String title) {
        return setTitleText(title);
    }

    // message

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        refresh();
        return this;
    }

    public ConfirmDialog setMessageText(String message) {
        return setMessage(message);
    }

    public ConfirmDialog setContent(String message) {
        return setMessage(message);
    }

    public ConfirmDialog setContentText(String message) {
        return setMessage(message);
    }

    public ConfirmDialog message(String message) {
        return setMessage(message);
    }

    public ConfirmDialog withMessage(String message) {
        return setMessage(message);
    }

    // confirm button

    public ConfirmDialog setConfirmText(String text) {
        this.confirmText = text;
        refresh();
        return this;
    }

    public ConfirmDialog setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setButtonText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog confirmText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog withConfirmText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setConfirmTextColor(int color) {
        this.confirmTextColor = color;
        refresh();
        return this;
    }

    public ConfirmDialog setPositiveTextColor(int color) {
        return setConfirmTextColor(color);
    }

    public ConfirmDialog setPositiveColor(int color) {
        return setConfirmTextColor(color);
    }

    public ConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setConfirmClickListener(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setOnPositive(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog confirmListener(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog withConfirmListener(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setConfirmAction(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    // cancel button

    public ConfirmDialog setCancelText(String text) {
        this.cancelText = text;
        refresh();
        return this;
    }

    public ConfirmDialog setNegativeButton(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog cancelText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog withCancelText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setCancelTextColor(int color) {
        this.cancelTextColor = color;
        refresh();
        return this;
    }

    public ConfirmDialog setNegativeTextColor(int color) {
        return setCancelTextColor(color);
    }

    public ConfirmDialog setNegativeColor(int color) {
        return setCancelTextColor(color);
    }

    public ConfirmDialog setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ConfirmDialog setOnCancelListener(CancelListener listener) {
        return setCancelListener(listener);
    }

    public ConfirmDialog setCancelClickListener(CancelListener listener) {
        return setCancelListener(listener);
    }

    public ConfirmDialog cancelListener(CancelListener listener) {
        return setCancelListener(listener);
    }

    /** For a lambda (Kotlin callers): the action the cancel button runs. */
    public ConfirmDialog setCancelAction(final Runnable action) {
        return setCancelListener(new CancelListener() {
            @Override
            public void onCancelClick() {
                action.run();
            }
        });
    }

    public ConfirmDialog setOnNegative(Runnable action) {
        return setCancelAction(action);
    }

    // check box

    public ConfirmDialog setCheckBoxVisibility(int visibility) {
        this.checkBoxVisibility = visibility;
        refresh();
        return this;
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    /**
     * Callers implement one of the two names; the cancel button calls both.
     */
    public interface CancelListener {
        default void onCancel() {
        }

        default void onCancelClick() {
        }
    }
}
