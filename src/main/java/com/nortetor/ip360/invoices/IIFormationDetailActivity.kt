/*
 * Shows one invoice header (company name, tax number, bank, account, address, phone) either as
 * read-only text or as editable fields, and sends the edited values to the server to add or update
 * it. initData copies intent extras into the fields, and initView reads the two mode flags it
 * sets, so initData has to run first. A single button switches read-only mode into edit mode on
 * its first tap and submits on later taps. On a response with code 200, the entered values go back
 * to the caller under result code 4010 and the screen closes.
 */
package com.nortetor.ip360.invoices

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import app.common.net.config.ApiUrls
import org.json.JSONObject
import java.util.HashMap

class IIFormationDetailActivity : BaseActivity() {
    /**
     * Set only from the intent; when true the button always submits to the add endpoint, even if
     * isEditType is also true.
     */
    private var isAddData = false//是否新增
    /**
     * Set from the intent or by the first button tap in read-only mode; it then makes later taps
     * submit to the update endpoint.
     */
    private var isEditType = false//是否编辑
    /**
     * These six values come from the intent and are never updated from the edit fields, so the
     * tax-number check in showEditView always uses the value that was passed in.
     */
    private var companyName = ""
    var phone = ""
    var taxNo = ""
    var openBank = ""
    var openBankAccount = ""
    var companyAddress = ""

    /**
     * Fills the read-only TextViews. A value that is empty or only whitespace shows "~", for
     * example a taxNo of "  " shows "~".
     */
    private fun initDetailsData() {
        if (companyName.isNotBlank()) {
            findViewById<TextView>(id.mIIDetailsAddNameShow)?.text = companyName
        } else {
            findViewById<TextView>(id.mIIDetailsAddNameShow)?.text = "~"
        }
        if (taxNo.isNotBlank()) {
            findViewById<TextView>(id.mIIDetailsNumStrShow)?.text = taxNo
        } else {
            findViewById<TextView>(id.mIIDetailsNumStrShow)?.text = "~"
        }
        if (openBank.isNotBlank()) {
            findViewById<TextView>(id.mIIDetailsBankShow)?.text = openBank
        } else {
            findViewById<TextView>(id.mIIDetailsBankShow)?.text = "~"
        }
        if (openBankAccount.isNotBlank()) {
            findViewById<TextView>(id.mIIDetailsBankAccountShow)?.text = openBankAccount
        } else {
            findViewById<TextView>(id.mIIDetailsBankAccountShow)?.text = "~"
        }
        if (companyAddress.isNotBlank()) {
            findViewById<TextView>(id.mIIDetailsAddressShow)?.text = companyAddress    //地址
            // The address EditText is filled even in read-only mode; there showEditView makes it
            // INVISIBLE rather than GONE, so it still takes up layout space.
            findViewById<EditText>(id.mIIDetailsAddress)?.setText(companyAddress)
        } else {
            findViewById<TextView>(id.mIIDetailsAddressShow)?.text = "~"
            findViewById<EditText>(id.mIIDetailsAddress)?.setText("")
        }
        if (phone.isNotBlank()) {
            findViewById<TextView>(id.mIIDetailsPhoneShow)?.text = phone
        } else {
            findViewById<TextView>(id.mIIDetailsPhoneShow)?.text = "~"
        }
    }

    /**
     * Copies the passed-in values into the edit fields as they are, blanks included; add mode
     * skips this, so its fields start with whatever the layout holds.
     */
    private fun initEditData() {
        findViewById<EditText>(id.mIIDetailsAddName)?.setText(companyName)
        findViewById<EditText>(id.mIIDetailsEditNum)?.setText(taxNo)
        findViewById<EditText>(id.mIIDetailsBank)?.setText(openBank)
        findViewById<EditText>(id.mIIDetailsBankAccount)?.setText(openBankAccount)
        findViewById<EditText>(id.mIIDetailsAddress)?.setText(companyAddress)
        findViewById<EditText>(id.mIIDetailsPhone)?.setText(phone)
    }

    /**
     * 保存发票抬头
     */
    private fun saveInvoiceHead(isEdit: Boolean = false) {
        // The request is built from the edit fields as they are at tap time, trimmed at both ends,
        // so "  Acme  " is sent as "Acme".
        val params = HashMap<String, String>()
        var httpPath = ApiUrls.ADD_INVOICE_HEADER
        if (isEdit) {
            // Only updates send an id; a missing extra is sent as "".
            params["id"] = intent.getStringExtra("id") ?: ""
            httpPath = ApiUrls.UPDATE_INVOICE_HEADER
        }
        params["invoiceHeaderType"] = intent.getStringExtra("invoiceHeaderType") ?: ""
        params["invoiceHeader"] = findViewById<EditText>(id.mIIDetailsAddName)?.text?.trim().toString()
        params["taxNo"] = findViewById<EditText>(id.mIIDetailsEditNum)?.text?.trim().toString()
        params["address"] = findViewById<EditText>(id.mIIDetailsAddress)?.text?.trim().toString()
        params["phone"] = findViewById<EditText>(id.mIIDetailsPhone)?.text?.trim().toString()
        params["openBank"] = findViewById<EditText>(id.mIIDetailsBank)?.text?.trim().toString()
        params["openBankAccount"] = findViewById<EditText>(id.mIIDetailsBankAccount)?.text?.trim().toString()
        // remark is always sent empty.
        params["remark"] = ""

        HttpUtils.getWithParams(httpPath, params, object : ConnectCallBack {
            override fun onSuccess(result: String?) {
                val jo = JSONObject(result ?: "")
                // Only code 200 counts as success; optInt gives 0 when "code" is missing, so such
                // a reply takes the error branch.
                if (jo.optInt("code") == 200) {
                    if (isEdit) {
                        ToastUtils2.showToast(this@IIFormationDetailActivity, "修改成功")
                    } else {
                        ToastUtils2.showToast(this@IIFormationDetailActivity, "保存成功")
                    }
                    // The fields are read again here, when the response arrives. The keys differ
                    // from the ones initData reads ("invoiceHeader" rather than "companyName",
                    // "address" rather than "companyAddress"), so the caller must read these
                    // names.
                    setResult(4010, Intent().apply {
                        putExtra("id", intent.getStringExtra("id") ?: "")
                        putExtra("invoiceHeaderType", intent.getStringExtra("invoiceHeaderType") ?: "")
                        putExtra("invoiceHeader", findViewById<EditText>(id.mIIDetailsAddName)?.text?.trim().toString())
                        putExtra("taxNo", findViewById<EditText>(id.mIIDetailsEditNum)?.text?.trim().toString())
                        putExtra("address", findViewById<EditText>(id.mIIDetailsAddress)?.text?.trim().toString())
                        putExtra("phone", findViewById<EditText>(id.mIIDetailsPhone)?.text?.trim().toString())
                        putExtra("openBank", findViewById<EditText>(id.mIIDetailsBank)?.text?.trim().toString())
                        putExtra("openBankAccount", findViewById<EditText>(id.mIIDetailsBankAccount)?.text?.trim().toString())
                    })
                    finish()
                } else {
                    // Shows the server's "msg"; optString gives "" when it is missing.
                    ToastUtils2.showToast(this@IIFormationDetailActivity, jo.optString("msg").toString())
                }
            }

            // On a network failure only a toast is shown; the screen stays in its current mode, so
            // the user can tap the button again.
            override fun onFailure(error: Exception?) {
                if (isEdit) {
                    ToastUtils2.showToast(this@IIFormationDetailActivity, "修改失败")
                } else {
                    ToastUtils2.showToast(this@IIFormationDetailActivity, "保存失败")
                }
            }
        })

    }

    /**
     * True hides every read-only TextView and shows every EditText with the button labelled for
     * saving; false does the reverse, except that the address EditText becomes INVISIBLE.
     */
    private fun showEditView(isShowEdit: Boolean) {
        if (isShowEdit) {
            findViewById<TextView>(id.mIIDetailsAddNameShow)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsNumStrShow)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsBankShow)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsBankAccountShow)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsAddressShow)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsPhoneShow)?.visibility = View.GONE

            findViewById<EditText>(id.mIIDetailsAddName)?.visibility = View.VISIBLE
            findViewById<EditText>(id.mIIDetailsEditNum)?.visibility = View.VISIBLE
            findViewById<EditText>(id.mIIDetailsBank)?.visibility = View.VISIBLE
            findViewById<EditText>(id.mIIDetailsBankAccount)?.visibility = View.VISIBLE
            findViewById<EditText>(id.mIIDetailsAddress)?.visibility = View.VISIBLE
            findViewById<EditText>(id.mIIDetailsPhone)?.visibility = View.VISIBLE

            findViewById<Button>(id.mIInformationEdit)?.text = "保存"
        } else {
            findViewById<Button>(id.mIInformationEdit)?.text = "编辑抬头"

            findViewById<TextView>(id.mIIDetailsAddNameShow)?.visibility = View.VISIBLE
            findViewById<TextView>(id.mIIDetailsNumStrShow)?.visibility = View.VISIBLE
            findViewById<TextView>(id.mIIDetailsBankShow)?.visibility = View.VISIBLE
            findViewById<TextView>(id.mIIDetailsBankAccountShow)?.visibility = View.VISIBLE
            findViewById<TextView>(id.mIIDetailsAddressShow)?.visibility = View.VISIBLE
            findViewById<TextView>(id.mIIDetailsPhoneShow)?.visibility = View.VISIBLE

            findViewById<EditText>(id.mIIDetailsAddName)?.visibility = View.GONE
            findViewById<EditText>(id.mIIDetailsEditNum)?.visibility = View.GONE
            findViewById<EditText>(id.mIIDetailsBank)?.visibility = View.GONE
            findViewById<EditText>(id.mIIDetailsBankAccount)?.visibility = View.GONE
            findViewById<EditText>(id.mIIDetailsAddress)?.visibility = View.INVISIBLE
            findViewById<EditText>(id.mIIDetailsPhone)?.visibility = View.GONE
        }
        // This runs after both branches and overrides them: an existing header with no tax number
        // hides the whole tax row in both modes and changes the name hint. Because taxNo is never
        // updated, this stays in force for the whole screen; in add mode the tax row is always
        // shown.
        if (taxNo.isBlank() && isAddData == false) {
            findViewById<TextView>(id.mIIDetailsNumStrShow)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsNumStr)?.visibility = View.GONE
            findViewById<TextView>(id.mIIDetailsNumStrState)?.visibility = View.GONE
            findViewById<EditText>(id.mIIDetailsEditNum)?.visibility = View.GONE
            findViewById<EditText>(id.mIIDetailsAddName)?.hint = "请填写需要开局发票的姓名"
        }
    }

    /**
     * Missing extras default to false or "", so opening the screen without extras shows an all-"~"
     * read-only view.
     */
    override fun initData() {
        isEditType = intent?.getBooleanExtra("isEditType", false) ?: false
        isAddData = intent?.getBooleanExtra("isAddData", false) ?: false
        companyName = intent?.getStringExtra("companyName") ?: ""
        phone = intent?.getStringExtra("phone") ?: ""
        taxNo = intent?.getStringExtra("taxNo") ?: ""
        openBank = intent?.getStringExtra("openBank") ?: ""
        openBankAccount = intent?.getStringExtra("openBankAccount") ?: ""
        companyAddress = intent?.getStringExtra("companyAddress") ?: ""    //地址
    }

    /**
     * Picks one of three start states: add mode gives empty edit fields, edit mode gives edit
     * fields filled in by initEditData, and otherwise the read-only view is filled by
     * initDetailsData.
     */
    override fun initView() {
        if (isAddData) {//新增信息
            showEditView(true)
            reSetTitle("编辑抬头")
        } else {
            if (isEditType) {//是否修改
                showEditView(true)
                initEditData()
                reSetTitle("编辑抬头")
            } else {    //否则初始化数据
                showEditView(false)
                initDetailsData()
            }
        }
        /**
         * 编辑按钮
         */
        findViewById<Button>(id.mIInformationEdit)?.setOnClickListener {
            // The first tap in read-only mode only switches to edit mode and sends nothing; the
            // next tap submits as an update.
            if (!isAddData && !isEditType) {
                isEditType = true
                isAddData = false
                showEditView(true)
                initEditData()
                reSetTitle("编辑抬头")
            } else {
                // Add is checked before edit, so when both flags are true a new header is created.
                if (isAddData) {//新增
                    saveInvoiceHead() //保存发票抬头
                } else if (isEditType) {//编辑
                    saveInvoiceHead(true) //编辑发票抬头
                }
            }
        }
    }

    /**
     * This layout must contain every view id looked up here; because each lookup uses ?., a
     * missing view is skipped without an error.
     */
    override fun setLayout(): Int {
        return R.layout.activity_information_details
    }

    override fun setTitle(): String {
        return "发票详情"
    }
}
