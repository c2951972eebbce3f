package com.nortetor.ip360.activity;

import android.widget.Button;
import android.widget.EditText;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * Binds a first phone number, for an account that has none: ReBindPhoNumActivity from its second
 * step on (a code to the new number, then bindMobile), with the same result (200, bindedMobile).
 */
public class BindPhoNumActivity extends ReBindPhoNumActivity {

    @Override
    public void initView() {
        super.initView();
        EditText mobileEdit = findViewById(R.id.tv_binded_mobile);
        mobileEdit.setEnabled(true);
        ((Button) findViewById(R.id.btn_next)).setText("确认绑定");
        // Empty now, so the watcher greys the send link until a full number is typed.
        mobileEdit.setText("");
        mobileEdit.setHint("请输入绑定手机号码");
    }
}
