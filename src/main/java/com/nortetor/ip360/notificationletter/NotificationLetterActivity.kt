/*
 * Shows a fixed notice and requires the user to tap the agreement row before Apply opens
 * NotificationLetterStep1Activity. It passes on the pkValues and type extras it received and then
 * closes itself. Cancel only closes the screen. The agreement flag is a local captured by the
 * click listeners, so it lasts only as long as this view setup.
 */
package com.nortetor.ip360.notificationletter

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R as ActivityR

class NotificationLetterActivity : BaseActivity() {

    private val explain = "我们郑重提醒您：\n" +
            "一、您在使用“沪E存”平台前，请务必注意以下内容：\n" +
            "1.申请人使用“沪E存”平台存储的证据不得违反中国法律、法规等各类规范性文件的规定、不得侵犯他方合法权益和隐私、不得违反公序良俗。若存在上述情形，请申请人立即删除相关数据，否则由此而产生的所有法律责任和法律后果均由申请人承担。\n" +
            "2.本告知书不具有证明的法律效力，不作为任何形式的存证证明。如申请人需要申请存证证明，请在“数据列表”界面点击“申请存证证明”进入申请流程；在申请通过审查并由“沪E存”平台出具电子存证证书后，申请人还需要申办公证的，请在“数据列表”界面点击“申请公证”进入申请流程。\n" +
            "3.司法联盟链身份认证系统采用公安部身份验证系统。\n" +
            "4.司法联盟链及区块链系统应用采用国家授时中心北斗卫星授时。"

    override fun setLayout(): Int {
        return R.layout.activity_notification_letter
    }

    override fun setTitle(): String {
        return "“沪E存”存证告知书"
    }

    private var pkValues = ""
    private var type = 0

    override fun initData() {
        // The !! makes the screen crash if the caller omits pkValues.
        pkValues = intent.getStringExtra("pkValues")!!
        // If type is missing, it defaults to 0.
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        findViewById<TextView>(ActivityR.id.tv_info).text = explain
        // The flag is only ever set to true, so a second tap on the row never clears it.
        var choose = false
        findViewById<LinearLayout>(ActivityR.id.ll_choose).setOnClickListener {
            choose = true
            findViewById<ImageView>(ActivityR.id.iv_choose).setImageResource(R.drawable.selected_icon)
        }
        findViewById<Button>(ActivityR.id.btn_cancel).setOnClickListener {
            finish()
        }
        findViewById<Button>(ActivityR.id.btn_apply).setOnClickListener {
            if (!choose) {
                ToastUtils.showShort("请先阅读并同意《“沪E存”存证告知书》")
                return@setOnClickListener
            }
            val intent = Intent(this, NotificationLetterStep1Activity::class.java)
            intent.putExtra("pkValues", pkValues)
            intent.putExtra("type", type)
            startActivity(intent)
            // Finishing here means Back from step 1 does not return to this notice.
            finish()
        }
    }
}
