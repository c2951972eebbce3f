/*
 * AlertDialog with a custom layout that shows an agreement notice and confirm and cancel buttons.
 * Two ranges of the notice text are tappable links that open UserAgreementActivity. onCreate must
 * set the content view before setupViews, because setupViews looks up its views in that layout.
 * What a button tap does is left to the optional listeners set by the caller.
 */
package com.nortetor.ip360.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.UserAgreementActivity;

import java.util.List;

public class PrivacyAgreementDialog extends AlertDialog implements View.OnClickListener {

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public PrivacyAgreementDialog(Context context) {
        super(context);
    }

    private void setupViews() {

        TextView title = findViewById(R.id.mDLoginTitle);
        TextView content = findViewById(R.id.mDLoginContent);

        TextView confirmBtn = findViewById(R.id.mDLoginConfirm);

        TextView cancelBtn = findViewById(R.id.mDLoginCancel);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已阅读并同意 用户协议 和 隐私政策，我们将对你提供的账号进行验证。\n示例平台将严格保护你的个人信息安全。");
        // This span covers offsets 7 to 10 of the text, the four characters 用户协议, because the end
        // offset 11 is exclusive. It opens UserAgreementActivity with no extras.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super skips ClickableSpan's default link colour and underline, so
                // only the colour set below applies.
                ds.setLinearText(false);

                ds.setColor(ContextCompat.getColor(getContext(), R.color.color_3D79FB));//设置文本颜色

            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets 13 to 17 hold the space before 隐私政策 and its four characters. This link passes a
        // title and a policy page address to the activity as extras.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                intent.putExtra("title", "隐私保护政策");
                intent.putExtra("agreementUrl", "https://app.example/mobile/activities/privacyPolicy.html");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setLinearText(false);

                ds.setColor(ContextCompat.getColor(getContext(), R.color.color_3D79FB));//设置文本颜色
            }
        }, 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches on the text to the spans' onClick; without it the
        // spans would only change colour.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(builder);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the tap does nothing.
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_confirm);

        Window window = getWindow();
        // The transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupViews();
        initExtraViews();
        // The attributes are read and then written back unchanged.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        getWindow().setAttributes(attributes);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        super.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    private void initExtraViews() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called when the cancel button is tapped; the dialog stays open unless the listener closes
     * it.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Called when the confirm button is tapped; like the cancel hook, it is optional.
     */
    public interface ConfirmListener {
        void onConfirmClick();
    }

}
