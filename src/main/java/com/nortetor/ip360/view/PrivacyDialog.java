package com.nortetor.ip360.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.UserAgreementActivity;

/**
 * The privacy consent shown on the first launch. Its text links to the user agreement and the
 * privacy policy; either button closes it and then tells its listener.
 */
public class PrivacyDialog extends Dialog {

    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";
    private static final String PRIVACY_POLICY_URL = "https://app.example/mobile/activities/privacyPolicy.html";

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    public PrivacyDialog setCancelClickListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public PrivacyDialog setConfirmClickListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public void setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);

        TextView content = findViewById(R.id.tv_privacyagreement);
        String appName = getContext().getString(R.string.app_name);
        String text = "欢迎使用" + appName + "！我们非常重视您的个人信息和隐私保护。在您使用我们的服务前，请仔细阅读"
                + USER_AGREEMENT + "和" + PRIVACY_POLICY + "，了解我们如何收集、使用和保护您的个人信息。"
                + "点击“同意”即表示您已阅读并同意全部条款。";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        link(builder, text.indexOf(USER_AGREEMENT), USER_AGREEMENT.length(), null, null);
        link(builder, text.indexOf(PRIVACY_POLICY), PRIVACY_POLICY.length(), "隐私保护政策", PRIVACY_POLICY_URL);
        content.setText(builder);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.dialog_c_c_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
            }
        });
        findViewById(R.id.dialog_c_c_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * A tap on the span opens UserAgreementActivity; without a title and URL it shows its default
     * page, the service agreement.
     */
    private void link(SpannableStringBuilder builder, int start, int length, final String title, final String url) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                if (title != null) {
                    intent.putExtra("title", title);
                    intent.putExtra("agreementUrl", url);
                }
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.color_3D79FB));
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface CancelListener {
        void onCancelClick();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }
}
