/*
 * Lets the user view and edit four bank details passed in as extras and hands the edited values
 * back on save. initData stores the incoming extras and initView copies them into the edit fields,
 * so initData has to run first for the fields to show them.
 */
package com.nortetor.ip360.invoices

import android.content.Intent
import android.widget.Button
import android.widget.EditText

import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id

class InvoiceMoreContentActivity : BaseActivity() {

    private var bankName = ""
    private var bankAccount = ""
    private var bankAddress = ""
    private var bankPhone = ""

    override fun setLayout(): Int {
        return R.layout.activity_invoice_more_other
    }

    override fun setTitle(): String {
        return "更多信息"
    }

    override fun initData() {
        // Missing extras become empty strings, so the fields never receive null.
        bankName = intent.getStringExtra("bankName") ?: ""
        bankAccount = intent.getStringExtra("bankAccount") ?: ""
        bankAddress = intent.getStringExtra("bankAddress") ?: ""
        bankPhone = intent.getStringExtra("bankPhone") ?: ""
    }

    override fun initView() {
        findViewById<EditText>(id.mInvoiceMoreBank)?.setText(bankName)
        findViewById<EditText>(id.mInvoiceAccountBank)?.setText(bankAccount)
        findViewById<EditText>(id.mInvoiceAddressBank)?.setText(bankAddress)
        findViewById<EditText>(id.mInvoicePhoneBank)?.setText(bankPhone)
        // Save sends all four fields back trimmed, under the same keys read in initData, with
        // result code 4002, then closes the screen.
        findViewById<Button>(id.mInvoiceMoreSave)?.setOnClickListener {
            val intent = Intent()
            intent.putExtra("bankName", findViewById<EditText>(id.mInvoiceMoreBank)?.text?.trim().toString())
            intent.putExtra("bankAccount", findViewById<EditText>(id.mInvoiceAccountBank)?.text?.trim().toString())
            intent.putExtra("bankAddress", findViewById<EditText>(id.mInvoiceAddressBank)?.text?.trim().toString())
            intent.putExtra("bankPhone", findViewById<EditText>(id.mInvoicePhoneBank)?.text?.trim().toString())
            setResult(4002, intent)
            finish()
        }
    }
}
