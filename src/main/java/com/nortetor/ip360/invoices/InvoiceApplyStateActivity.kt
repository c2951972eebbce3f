/*
 * Shows the result of an invoice application. The boolean extra "isSuccess" chooses a success or
 * failure image, message and main-button text. On success the main button returns result code 4012
 * with the launching intent, and on failure it only closes the screen. A second button opens the
 * invoice record list.
 */
package com.nortetor.ip360.invoices

import android.content.Intent
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.utils.AppUtils
import kotlinx.android.synthetic.main.activity_invoice_state.*

/**
 * Description:开具发票回执页面
 * 1. isSuccess（Boolean）：true代表提交成功，false代表提交失败
 */
class InvoiceApplyStateActivity: BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.activity_invoice_state
    }

    override fun initView() {
        val mIntent = intent
        // A null intent or an absent extra counts as false, so the failure layout is the default.
        if (mIntent != null && mIntent.getBooleanExtra("isSuccess",false)) {
            //提交成功,请等待审核
            mInvoiceStateHome?.text = "发票首页"
            mInvoiceStateContent?.text = "提交成功，请等待审核"
            mInvoiceStateImg?.setImageResource(R.drawable.ipx_pay_success)
            //返回发票首页
            mInvoiceStateHome?.setOnClickListener {
                // Only this branch sets a result: the caller gets code 4012 with its own intent.
                // The failure branch just finishes, leaving Android's default RESULT_CANCELED.
                setResult(4012, intent)
                finish()
            }
        } else {
            //提交失败，请重新提交
            mInvoiceStateHome?.text = "申请重开"
            mInvoiceStateContent?.text = "提交失败，请重新提交"
            mInvoiceStateImg?.setImageResource(R.drawable.ipx_pay_fail)
            mInvoiceStateHome?.setOnClickListener {
                finish()
            }
        }

        mInvoiceStateHistory?.setOnClickListener {
            // Taps for which isRepeatClick(1000) returns true are dropped, so fast repeated taps
            // do not stack several record-list screens.
            if (AppUtils.isRepeatClick(1000)) return@setOnClickListener
            startActivity(Intent(this@InvoiceApplyStateActivity,InvoiceRecordListActivity::class.java))
        }
    }

    override fun initData() {
    }

    override fun setTitle(): String {
        return "申请开票"
    }
}
