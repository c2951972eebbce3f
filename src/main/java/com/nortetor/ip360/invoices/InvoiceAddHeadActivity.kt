/*
 * Collects an invoice header, either company or personal, and sends it to
 * ApiUrls.ADD_INVOICE_HEADER. initView reads the "isPerson" extra to decide which type controls
 * respond to taps and which type starts selected. onClick then keeps isCompany in step with the
 * radio images and the tax number field, and checks the inputs before calling saveInvoiceHead.
 * When the server answers with code 200, the trimmed field values go back to the caller with
 * result code 4008 and the activity finishes; any other answer only shows a toast.
 */
package com.nortetor.ip360.invoices

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import app.common.net.config.ApiUrls
import kotlinx.android.synthetic.main.activity_head_invoice.*
import org.json.JSONObject

class InvoiceAddHeadActivity : BaseActivity(), View.OnClickListener {

    /**
     * Raw value of the "isPerson" extra. It stays empty when the extra is absent, and then both
     * header types can be picked.
     */
    private var isPerson = ""

    /**
     * Selected header type, read by onClick, the save validation and saveInvoiceHead. It starts
     * true, so without an isPerson of "1" the header is saved as a company (type "1") unless the
     * user taps the personal option.
     */
    private var isCompany = true

    override fun setLayout(): Int {
        return R.layout.activity_head_invoice
    }

    override fun setTitle(): String {
        return "发票抬头"
    }

    override fun initView() {
        isPerson = intent?.getStringExtra("isPerson") ?: ""

        mHeadAddSave?.setOnClickListener(this)
        // isPerson 为 "1" 时只能选个人，为 "0" 时只能选企业，否则两者都可选
        if (isPerson == "1") {
            mHeadAddTypePerson?.setOnClickListener(this)
            mHeadAddTypePersonStr?.setOnClickListener(this)
        } else if (isPerson == "0") {
            mHeadAddTypeCompany?.setOnClickListener(this)
            mHeadAddTypeCompanyStr?.setOnClickListener(this)
        } else {
            mHeadAddTypeCompany?.setOnClickListener(this)
            mHeadAddTypeCompanyStr?.setOnClickListener(this)
            mHeadAddTypePerson?.setOnClickListener(this)
            mHeadAddTypePersonStr?.setOnClickListener(this)
        }

        // Only "1" and "0" preset a selection here. Any other non-blank value, for example "2",
        // falls into the else branch above, so every type control gets a listener while isCompany
        // stays true.
        if (!isPerson.isNullOrBlank()) {
            if (isPerson == "1") {
                isCompany = false
                mHeadAddTypeCompany?.setImageResource(R.drawable.shape_grey_line_circle)
                mHeadAddTypePerson?.setImageResource(R.drawable.ic_invoice_type_selected)
                // The unavailable type's label is greyed only here; onClick never changes label
                // colours.
                mHeadAddTypeCompanyStr.setTextColor(ContextCompat.getColor(this, R.color.huise))
                mHeadAddNumStr?.visibility = View.GONE
                mHeadAddNum?.visibility = View.GONE
            } else if (isPerson == "0") {
                isCompany = true
                mHeadAddTypePersonStr.setTextColor(ContextCompat.getColor(this, R.color.huise))
                mHeadAddTypeCompany?.setImageResource(R.drawable.ic_invoice_type_selected)
                mHeadAddTypePerson?.setImageResource(R.drawable.shape_grey_line_circle)
                mHeadAddNumStr?.visibility = View.VISIBLE
                mHeadAddNum?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the request from the trimmed form fields. taxNo is sent empty for a personal header,
     * and remark is always empty.
     */
    private fun saveInvoiceHead() {
        val params = HashMap<String, String>()
        // invoiceHeaderType：1 = 企业，2 = 个人
        params["invoiceHeaderType"] = if (isCompany) "1" else "2"
        params["invoiceHeader"] = mHeadAddName?.text?.trim().toString()
        params["taxNo"] = if (isCompany) mHeadAddNum?.text?.trim().toString() else ""
        params["address"] = mHeadAddCompany?.text?.trim().toString()
        params["phone"] = mHeadAddPhone?.text?.trim().toString()
        params["openBank"] = mHeadAddBank?.text?.trim().toString()
        params["openBankAccount"] = mHeadAddBankAccount?.text?.trim().toString()
        params["remark"] = ""
        // The parameters are passed to HttpUtils.getWithParams, and the outcome arrives through
        // the ConnectCallBack below.
        HttpUtils.getWithParams(ApiUrls.ADD_INVOICE_HEADER, params, object : ConnectCallBack {
            override fun onSuccess(result: String?) {
                val json = JSONObject(result ?: "")
                // Only code 200 counts as success; any other code shows the server's msg text
                // instead.
                if (json.optInt("code") == 200) {
                    ToastUtils2.showToast(this@InvoiceAddHeadActivity, "保存成功")
                    // Hands the entered values back to the launching activity under the same keys
                    // used in the request. taxNo here is read straight from the field, whatever
                    // header type is selected.
                    setResult(4008, Intent().apply {
                        putExtra("invoiceHeader", mHeadAddName?.text?.trim().toString())
                        putExtra("taxNo", mHeadAddNum?.text?.trim().toString())
                        putExtra("address", mHeadAddCompany?.text?.trim().toString())
                        putExtra("phone", mHeadAddPhone?.text?.trim().toString())
                        putExtra("openBank", mHeadAddBank?.text?.trim().toString())
                        putExtra("openBankAccount", mHeadAddBankAccount?.text?.trim().toString())
                    })
                    finish()
                } else {
                    ToastUtils2.showToast(this@InvoiceAddHeadActivity, json.optString("msg").toString())
                }
            }

            override fun onFailure(e: Exception?) {
                // Transport failures show a fixed message and leave the form open for another try.
                ToastUtils2.showToast(this@InvoiceAddHeadActivity, "保存失败")
            }
        })
    }

    override fun initData() {
    }

    /**
     * Type taps change state only when they switch the selection, so a repeated tap on the current
     * type does nothing. A save tap checks the header name for every type and the tax number only
     * for a company before sending.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.mHeadAddTypeCompany || id == R.id.mHeadAddTypeCompanyStr) {
            if (!isCompany) {
                isCompany = true
                mHeadAddTypeCompany?.setImageResource(R.drawable.ic_invoice_type_selected)
                mHeadAddTypePerson?.setImageResource(R.drawable.shape_grey_line_circle)
                mHeadAddNumStr?.visibility = View.VISIBLE
                mHeadAddNum?.visibility = View.VISIBLE
            }
        } else if (id == R.id.mHeadAddTypePerson || id == R.id.mHeadAddTypePersonStr) {
            if (isCompany) {
                isCompany = false
                mHeadAddTypeCompany?.setImageResource(R.drawable.shape_grey_line_circle)
                mHeadAddTypePerson?.setImageResource(R.drawable.ic_invoice_type_selected)
                mHeadAddNumStr?.visibility = View.GONE
                mHeadAddNum?.visibility = View.GONE
            }
        } else if (id == R.id.mHeadAddSave) {
            if (mHeadAddName?.text?.trim().toString().isNullOrBlank()) {
                ToastUtils2.showToast(this, "请输入发票抬头")
                return
            }
            // A tax number typed while company was selected stays in the hidden field after
            // switching to personal, but is not sent as taxNo for a personal header.
            if (isCompany && mHeadAddNum?.text?.trim().toString().isNullOrBlank()) {
                ToastUtils2.showToast(this, "请输入纳税人识别号")
                return
            }
            saveInvoiceHead()
        }
    }
}
