/*
 * Invoice entry screen whose only job is routing: initView registers this activity as the click
 * handler for four text views, and onClick opens the screen matching the tapped view's id, namely
 * the apply list, the description, the record history or the stored invoice information.
 */
package com.nortetor.ip360.invoices

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id

class InvoiceApplyActivity : BaseActivity(), View.OnClickListener {

    /**
     * The layout and title are supplied to BaseActivity through these overrides.
     */
    override fun setLayout(): Int = R.layout.activity_invoice_apply

    override fun setTitle(): String = "申请开票"

    override fun initData() {

    }
    override fun initView() {
        findViewById<TextView>(id.mInvoiceApplyStart)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceApplyDes)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceApplyHistory)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceApplyInformation)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ids with no branch, and a null view, do nothing.
        when(v?.id){
            R.id.mInvoiceApplyStart -> startActivity(Intent(this,InvoiceApplyListActivity::class.java))

            R.id.mInvoiceApplyDes -> startActivity(Intent(this,InvoiceDesActivity::class.java))

            R.id.mInvoiceApplyHistory -> startActivity(Intent(this,InvoiceRecordListActivity::class.java))

            R.id.mInvoiceApplyInformation -> startActivity(Intent(this,InvoiceInformationActivity::class.java))

        }
    }
}
