package com.nortetor.ip360.utils.appclean;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * 录像锁屏前的提示：说明锁屏后录像继续、如何解锁，确认后由调用方打开锁屏。
 */
public class TopVoiceDialog extends Dialog {

    public interface OnTopVoiceClick {
        void onConfirmClick();
    }

    private OnTopVoiceClick onTopVoiceClick;

    public TopVoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_voice);
        findViewById(R.id.mTopVoiceConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopVoiceClick != null) {
                    onTopVoiceClick.onConfirmClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnTopVoiceClick(OnTopVoiceClick onTopVoiceClick) {
        this.onTopVoiceClick = onTopVoiceClick;
    }
}
