/*
 * Collects a recipient's name, phone, address and postal code for invoice delivery. It requires
 * the first three, asks for confirmation in a ConfirmDialog, and then sends all four to
 * ApiUrls.saveInvoiceAddress. On code 200 it returns RESULT_OK and finishes; otherwise it shows
 * the server's message or a failure toast.
 */
package com.nortetor.ip360.invoices

import android.app.Activity
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import com.nortetor.ip360.view.ConfirmDialog
import app.common.net.config.ApiUrls
import kotlinx.android.synthetic.main.activity_invoice_info_add.*
import org.json.JSONObject

class InvoiceAddInfoActivity : BaseActivity() {
    /**
     * Created on the first valid save tap and reused afterwards, so later taps show the same
     * dialog again.
     */
    private var alertDialog: ConfirmDialog? = null

    override fun setLayout(): Int {
        return R.layout.activity_invoice_info_add
    }

    override fun setTitle(): String {
        return "添加收件信息"
    }

    override fun initView() {
        // Checks run in the order name, phone, address, and the first blank one stops with its own
        // toast. The postal code has no check and may be sent empty.
        mInvoiceInfoAddSave?.setOnClickListener {

            if (mInvoiceInfoAddName?.text?.trim().toString().isNullOrBlank()) {
                val toast = resources.getString(R.string.string_input_name)
                ToastUtils2.showToast(this, toast)
                return@setOnClickListener
            }
            if (mInvoiceInfoAddPhone?.text?.trim().toString().isNullOrBlank()) {
                val toast = resources.getString(R.string.string_input_phone)
                ToastUtils2.showToast(this, toast)
                return@setOnClickListener
            }
            if (mInvoiceInfoAddAddress?.text?.trim().toString().isNullOrBlank()) {
                val toast = resources.getString(R.string.string_input_address)
                ToastUtils2.showToast(this, toast)
                return@setOnClickListener
            }

            showDialog()
        }
    }

    private fun saveAddress() {
        val params = HashMap<String, String>()
        params["address"] = mInvoiceInfoAddAddress?.text?.trim().toString()
        params["phone"] = mInvoiceInfoAddPhone?.text?.trim().toString()
        params["postCode"] = mInvoiceInfoAddCode?.text?.trim().toString()
        params["name"] = mInvoiceInfoAddName?.text?.trim().toString()
        HttpUtils.getWithParams(ApiUrls.saveInvoiceAddress, params, object : ConnectCallBack {
            override fun onSuccess(result: String?) {
                val json = JSONObject(result ?: "")
                // A non-200 code keeps the form open and shows the server's msg text.
                if (json.optInt("code") == 200) {
                    ToastUtils2.showToast(this@InvoiceAddInfoActivity, "保存成功")
                    // Returns the intent that started this activity, without the saved fields
                    // added to it.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtils2.showToast(this@InvoiceAddInfoActivity, json.optString("msg").toString())
                }
            }

            override fun onFailure(e: Exception?) {
                ToastUtils2.showToast(this@InvoiceAddInfoActivity, "保存失败")
            }
        })
    }

    private fun showDialog() {
        if (alertDialog == null) {
            alertDialog = ConfirmDialog(this)
        }
        alertDialog?.let {
            // The confirm listener is set again on every call, and saveAddress runs only from it.
            // The isShowing check keeps an open dialog from being shown twice.
            it.setMessage("确定信息无误后保存？")?.setOnConfirmListener {
                saveAddress()
            }
            if (!it.isShowing) {
                it.show()
                it.setCanceledOnTouchOutside(true)
            }
        }
    }

    override fun initData() {
    }
}
