package com.nortetor.ip360.activity;

import android.widget.Button;
import android.widget.EditText;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * Binds a first e-mail address, for an account that has none: ReBindEmailActivity from its second
 * step on (a code to the new address, then bindEmail), with the same result (200, bindedEmail).
 */
public class BindEmialActivity extends ReBindEmailActivity {

    @Override
    public void initView() {
        super.initView();
        EditText emailEdit = findViewById(R.id.tv_binded_mobile);
        emailEdit.setEnabled(true);
        ((Button) findViewById(R.id.btn_next)).setText("确认绑定");
        // Empty now, so the watcher greys the send link until a valid address is typed.
        emailEdit.setText("");
        emailEdit.setHint("请输入绑定邮箱");
    }
}
