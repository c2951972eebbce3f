/*
 * Shows a fixed layout and title after a successful submission; it reads no extras and loads
 * nothing, so initData and initView are empty.
 */
package com.nortetor.ip360.notificationletter

import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity

class NotificationLetterStep2Activity : BaseActivity(){
    override fun setTitle(): String {
        return "申请存证证明"
    }

    override fun setLayout(): Int {
        return R.layout.activity_notification_letter_step2
    }

    override fun initData() {

    }

    override fun initView() {

    }
}
