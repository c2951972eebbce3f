/*
 * Collects one invoice application, checks it and posts it to the server. initData reads the total
 * price from the launching intent, and initView wires every tappable view to onClick and sets up
 * the starting electronic-invoice layout. From there, onClick handles the switch between company
 * and personal headers and between paper and electronic invoices, opens the pickers, and runs the
 * commit. Header, address and bank values chosen in dialogs or returned through onActivityResult
 * are kept in fields, and the header field's TextWatcher keeps companyName or personCompanyName
 * matched to what is typed. A commit must pass validation and then a confirmation dialog, and only
 * the dialog's confirm button calls submitInvoice, which builds the request map and opens the
 * result screen.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication
import app.common.net.config.ApiUrls as ApiConstants
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.ObjectUtils
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.util.ToastUtil as ToastUtils2
import com.nortetor.ip360.view.BottomDialog

import org.json.JSONObject

/**
 * The request is rebuilt at submit time from these fields and from the EditTexts, so what is sent
 * depends on the mode flags at that moment, not on the order in which values were entered.
 */
class InvoiceApplyDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * if true->公司  false->个人
     */
    private var isCompanySelected = true
    /**
     * 是否同意开票说明
     */
    private var isAgreeDeal = true

    /**
     * Created on the first showInvoiceType call and reused afterwards, so its item callback keeps
     * writing invoiceType and toggling the layout for every later pick.
     */
    private var invoiceTypeDialog: BottomListDialog? = null

    /**
     * Address picker, created on first open and refreshed on later opens; onActivityResult asks it
     * to reload after request codes 4003 and 4005.
     */
    private var mAddressDialog: InvoiceAddressDialog? = null
    /**
     * Same dialog class built with false as second argument for header picking; onActivityResult
     * reloads it when request 4007 returns 4008.
     */
    private var mHeadInfoDialog: InvoiceAddressDialog? = null

    /**
     * Inflated content of mInvoiceDialog, kept so initBottomContentDialog can look up the three
     * items and the cancel view on every open.
     */
    private var contentDialogView: View? = null
    private var mInvoiceDialog: BottomDialog? = null
    private var alertDialog: InvoiceConfirmDialog? = null

    /**
     * Index 0 to 2 of the chosen content item; decides which item initBottomContentDialog
     * highlights.
     */
    private var bottomDialogPosition = 0
    private var totalPrice = "0.00"
    /**
     * Ids passed in by the launching screen under idsList; an empty list when the extra is absent.
     */
    private var idsList = arrayListOf<String>()
    /**
     * 银行信息
     */
    private var bankName = ""
    /**
     * Together with bankName above, these hold bank and company contact details, filled from
     * InvoiceMoreContentActivity through request 4001 or from a picked header, and sent as
     * openBank, openBankAccount, companyAddress and companyPhone.
     */
    private var bankAccount = ""
    private var bankAddress = ""
    private var bankPhone = ""
    /**
     * 收件人信息
     */
    private var addressUser = ""
    /**
     * Receiver fields set only by the address picker; for paper invoices the commit check needs
     * addressName, addressPhone and addressUser non-blank.
     */
    private var addressPhone = ""
    private var addressCode = ""
    private var addressName = ""
    /**
     * Company name for the header field, kept by the TextWatcher while company mode is on and put
     * back into the field when switching back from personal mode.
     */
    private var companyName = ""
    /**
     * Id of the header picked in mHeadInfoDialog, sent as headerId; stays empty when the header is
     * only typed by hand.
     */
    private var headId = ""
    private var taxNO = ""
    /**
     * Personal-mode counterpart of companyName, written by the TextWatcher and by the header
     * picker.
     */
    private var personCompanyName = ""

    /**
     * 1 纸质普通发票 2 电子普通发票
     */
    private var invoiceType = "2"

    override fun setLayout(): Int {
        return R.layout.activity_apply_details
    }

    override fun setTitle(): String {
        return "申请开票"
    }

    /**
     * 同意
     */
    private fun initAngree() {
        // The quoted title runs from index 7 to 13: the opening quote mark sits at 7 and the
        // closing one at 12, so the end-exclusive 13 colors and links both quote marks and the
        // four characters between them. Changing this text means recounting both spans.
        val text = "本人已阅读同意“开票说明”的全部内容"
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.color_3258AD
                )
            ),
            7,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Same range as the color span; the TextView needs LinkMovementMethod below, or taps on
        // the span never reach AgreeSpan.onClick.
        spannableString.setSpan(AgreeSpan(), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        findViewById<TextView>(R.id.mInvoiceDetailsAgree)?.text = spannableString
        findViewById<TextView>(R.id.mInvoiceDetailsAgree).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Clickable part of the agreement text; opens InvoiceDesActivity and draws in the link color
     * without an underline.
     */
    inner class AgreeSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(Intent(this@InvoiceApplyDetailsActivity, InvoiceDesActivity::class.java))
        }

        @SuppressLint("ResourceAsColor")
        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link color and underline first, and both are overridden
            // after it.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@InvoiceApplyDetailsActivity, R.color.color_3258AD)
            ds.isUnderlineText = false  //设置无下划线
        }
    }

    /**
     * 底部弹窗
     */
    private fun initBottomContentDialog() {
        // The view and dialog are built only once; later calls reuse the same view, so the lookups
        // below return the same TextViews every time.
        if (mInvoiceDialog == null) {
            contentDialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_invoice_content, null)
            if (contentDialogView != null) {
                mInvoiceDialog = BottomDialog(this, contentDialogView!!)
            }
        }
        val v1 = contentDialogView?.findViewById<TextView>(R.id.mInvoiceDialogContentItem1)
        val v2 = contentDialogView?.findViewById<TextView>(R.id.mInvoiceDialogContentItem2)
        val v3 = contentDialogView?.findViewById<TextView>(R.id.mInvoiceDialogContentItem3)
        val v4 = contentDialogView?.findViewById<TextView>(R.id.mInvoiceDialogContentCancel)

        mInvoiceDialog?.show()

        // Highlights the item at bottomDialogPosition and greys the other two; a value outside 0
        // to 2 leaves the previous colors in place.
        if (bottomDialogPosition == 0) {
            v1?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
            v2?.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4))
            v3?.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4))
        } else if (bottomDialogPosition == 1) {
            v1?.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4))
            v2?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
            v3?.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4))
        } else if (bottomDialogPosition == 2) {
            v1?.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4))
            v2?.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4))
            v3?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
        }
        // Listeners are reassigned on every open, replacing the previous ones; each stores its
        // index so the next open highlights it, and copies its text into mInvoiceDetailsContent.
        v1?.setOnClickListener {
            this.bottomDialogPosition = 0
            findViewById<TextView>(R.id.mInvoiceDetailsContent)?.text = v1.text
            mInvoiceDialog?.dismiss()
        }
        v2?.setOnClickListener {
            this.bottomDialogPosition = 1
            findViewById<TextView>(R.id.mInvoiceDetailsContent)?.text = v2.text
            mInvoiceDialog?.dismiss()
        }
        v3?.setOnClickListener {
            this.bottomDialogPosition = 2
            findViewById<TextView>(R.id.mInvoiceDetailsContent)?.text = v3.text
            mInvoiceDialog?.dismiss()
        }
        v4?.setOnClickListener {
            mInvoiceDialog?.dismiss()
        }
    }

    /**
     * 添加红色标签显示
     * type 0:抬头 1:税号 2：姓名 3:收货信息:4:接收邮箱 5：手机号
     */
    private fun initMarkView(type: Int = 0) {
        // Every label starts with the two characters "* ", so the red span from 0 to 2 always
        // covers the asterisk and the space. An unknown type builds the company name label but,
        // having no branch in the second when, sets no view.
        var spannableString: SpannableString = when (type) {
            0 -> {
                SpannableString("* " + "公司名称")
            }
            1 -> {
                SpannableString("* " + "公司税号")
            }
            2 -> {
                SpannableString("* " + "个人/单位名称")
            }
            3 -> {
                SpannableString("* " + "收件信息（必填）")
            }
            4 -> {
                SpannableString("* " + "接收邮箱")
            }
            5 -> {
                SpannableString("* " + "手机号")
            }
            else -> {
                SpannableString("* " + "公司名称")
            }
        }
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ED4747)),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Types 0 and 2 both write mInvoiceDetailsHeadStr, so the company and personal labels
        // replace each other on the same view.
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.mInvoiceDetailsHeadStr)?.text = spannableString
            }
            1 -> {
                findViewById<TextView>(R.id.mInvoiceDetailsNumStr)?.text = spannableString
            }
            2 -> {
                findViewById<TextView>(R.id.mInvoiceDetailsHeadStr)?.text = spannableString
            }
            3 -> {
                findViewById<TextView>(R.id.mInvoiceDetailsGetStr)?.text = spannableString
            }
            4 -> {
                findViewById<TextView>(R.id.mInvoiceDetailsMailStr)?.text = spannableString
            }
            5 -> {
                findViewById<TextView>(R.id.mInvoiceDetailsPhoneStr)?.text = spannableString
            }
        }
    }

    /**
     * Reuses one InvoiceConfirmDialog and replaces its listener on each call; only onConfirm
     * submits and onCancel does nothing, so submitInvoice runs only after the user confirms.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showDialog(str: String, position: Int = 0, type: Int = 0) {
        if (alertDialog == null) {
            alertDialog = InvoiceConfirmDialog(this)
        }
        alertDialog?.setConfirmClickListener(object : InvoiceConfirmDialog.ConfirmClickListener {
            override fun onConfirm() {
                showProgressAnim("提交中")
                submitInvoice()
            }

            override fun onCancel() {

            }
        })
        alertDialog?.show()
        // Paper invoices call showSingleView with no arguments; electronic ones pass false and the
        // trimmed text of the mail field.
        if (invoiceType == "1") {
            alertDialog?.showSingleView()
        } else {
            val mail = findViewById<EditText>(R.id.mInvoiceDetailsMail)?.text?.trim().toString()
            alertDialog?.showSingleView(false, mail)
        }

    }

    /**
     * 选择开票方式
     */
    private fun showInvoiceType(): Unit {
        // Index 0 is paper, stored as invoiceType 1, and index 1 is electronic, stored as
        // invoiceType 2.
        val listType = arrayListOf("增值税纸质普通发票", "增值税电子普通发票")
        if (invoiceTypeDialog == null) {
            invoiceTypeDialog =
                BottomListDialog(this, listType, 0, { position ->
                    findViewById<TextView>(R.id.mInvoiceDetailsType)?.text = listType[position]
                    // Position 1 selects electronic and shows the mail and phone rows; any other
                    // position selects paper and shows the delivery and receiver rows.
                    if (position==1){
                        invoiceType = "2"
                        showInvoiceTypeView(true)
                    }else{
                        invoiceType = "1"
                        showInvoiceTypeView(false)
                    }
                })
            // Opens on index 1 the first time, matching the default invoiceType 2; later opens
            // call show() on the existing dialog.
            invoiceTypeDialog?.dialogShow(position = 1)
        } else {
            invoiceTypeDialog?.show()
        }
    }

    /**
     * The two branches mirror each other: true shows the mail, phone and separator views and hides
     * the send type and receiver rows, while false does the reverse. Only visibility changes;
     * typed text and stored address fields stay as they are.
     */
    private fun showInvoiceTypeView(isShow: Boolean = false): Unit {
        if (isShow) {
            findViewById<TextView>(R.id.mInvoiceDetailsMailStr)?.visibility = View.VISIBLE
            findViewById<EditText>(R.id.mInvoiceDetailsMail)?.visibility = View.VISIBLE
            findViewById<View>(R.id.mInvoiceDetailsNumLine)?.visibility = View.VISIBLE
            findViewById<View>(R.id.mInvoiceDetailsMailLine)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.mInvoiceDetailsPhoneStr)?.visibility = View.VISIBLE
            findViewById<EditText>(R.id.mInvoiceDetailsPhone)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.mInvoiceDetailsSendTypeStr)?.visibility = View.GONE
            findViewById<TextView>(R.id.mInvoiceDetailsSendType)?.visibility = View.GONE
            findViewById<TextView>(R.id.mInvoiceDetailsGetStr)?.visibility = View.GONE
            findViewById<TextView>(R.id.mInvoiceDetailsGet)?.visibility = View.GONE
            findViewById<ImageView>(R.id.mInvoiceDetailsGetRight)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mInvoiceDetailsMailStr)?.visibility = View.GONE
            findViewById<EditText>(R.id.mInvoiceDetailsMail)?.visibility = View.GONE
            findViewById<View>(R.id.mInvoiceDetailsNumLine)?.visibility = View.GONE
            findViewById<View>(R.id.mInvoiceDetailsMailLine)?.visibility = View.GONE
            findViewById<TextView>(R.id.mInvoiceDetailsPhoneStr)?.visibility = View.GONE
            findViewById<EditText>(R.id.mInvoiceDetailsPhone)?.visibility = View.GONE
            findViewById<TextView>(R.id.mInvoiceDetailsSendTypeStr)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.mInvoiceDetailsSendType)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.mInvoiceDetailsGetStr)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.mInvoiceDetailsGet)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mInvoiceDetailsGetRight)?.visibility = View.VISIBLE
        }
    }

    /**
     * 提交开票申请
     */
    private fun submitInvoice(): Unit {
        // Runs only from the confirmation dialog, after onClick has validated the inputs; the map
        // is passed to HttpUtils.postWithParams with APPLY_INVOICE. The user values are read from
        // the IP360_user_key preferences.
        val map = hashMapOf<String, String>()
        map["userAccount"] = SharedPrefsHelper.getValue(
            MyApplication.getInstance(),
            "IP360_user_key",
            "userAccount",
            0
        ).toString()
        map["userId"] =
            SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "userId", 2)
                .toString()
        // amount in cents, rounded to avoid floating point truncation
        val money = Math.round(totalPrice.toDouble() * 100).toString()
        // For totalPrice 12.34 the product is about 1234.0 and rounds to 1234, which is sent as
        // invoiceMoney 1234.
        if (money.contains(".")) {
            map["invoiceMoney"] = money.split(".")[0]
        } else {
            map["invoiceMoney"] = money
        }
        // invoiceContent is always sent as 1, whatever item the content dialog shows.
        map["invoiceContent"] = "1"
        map["invoiceType"] = invoiceType
        // Mail is sent only with electronic invoices; paper sends an empty string.
        if (invoiceType == "2") {
            map["receiverMail"] =
                findViewById<EditText>(R.id.mInvoiceDetailsMail)?.text?.trim().toString()
        } else {
            map["receiverMail"] = ""
        }
        map["invoiceHeader"] =
            findViewById<EditText>(R.id.mInvoiceDetailsHead)?.text?.trim().toString()
        // Header type 1 is company and 2 is personal. The tax number is sent only in company mode,
        // so a number left in the hidden field after a switch to personal mode is not sent.
        map["invoiceHeaderType"] = if (isCompanySelected) "1" else "2"
        map["taxNo"] = if (isCompanySelected) {
            findViewById<EditText>(R.id.mInvoiceDetailsNum)?.text?.trim().toString()
        } else {
            ""
        }
        map["remark"] =
            findViewById<EditText>(R.id.mInvoiceDetailsNote)?.text?.trim().toString()
        map["receiverType"] = "1"
        map["openBank"] = bankName
        map["openBankAccount"] = bankAccount
        map["companyAddress"] = bankAddress
        map["companyPhone"] = bankPhone
        // Receiver name, address and post code come from the address picker, while receiverPhone
        // is read from the phone field, which the picker fills but the user can still edit.
        map["receiverName"] = addressUser
        map["receiverPhone"] =
            findViewById<EditText>(R.id.mInvoiceDetailsPhone)?.text?.trim().toString()
        map["receiverAddress"] = addressName
        map["receiverPostCode"] = addressCode
        // Serializes the shared InvoiceUtils.requestIMap as the list field; it is cleared only
        // after a 200 reply, so after a failed submit it still holds the entries for a retry.
        map["list"] = Gson().toJson(InvoiceUtils.requestIMap).toString()
        // applyTime is the device clock in milliseconds.
        map["applyTime"] = System.currentTimeMillis().toString()
        map["headerId"] = headId
        HttpUtils.postWithParams(ApiConstants.APPLY_INVOICE, map, object : ConnectCallBack {
            override fun onSuccess(success: String?) {
                // A null body skips both branches and only hides the progress animation.
                success?.apply {
                    val jsonObject = JSONObject(this)
                    // Code 200 clears the shared map, opens the result screen with isSuccess true,
                    // returns 4001 to this screen's caller and finishes. Any other code opens the
                    // result screen with isSuccess false and keeps this form open for editing.
                    if (jsonObject.optInt("code") == 200) {
                        InvoiceUtils.requestIMap.clear()
                        val intent = Intent(
                            this@InvoiceApplyDetailsActivity,
                            InvoiceApplyStateActivity::class.java
                        )
                        intent.putExtra("isSuccess", true)
                        startActivityForResult(intent, 4010)
                        // setResult takes the launching intent as data, and it has to come before
                        // finish so the caller's onActivityResult receives 4001.
                        setResult(4001, this@InvoiceApplyDetailsActivity.intent)
                        finish()
                    } else {
                        val intent = Intent(
                            this@InvoiceApplyDetailsActivity,
                            InvoiceApplyStateActivity::class.java
                        )
                        intent.putExtra("isSuccess", false)
                        startActivityForResult(intent, 4011)
                    }
                }
                hideProgressAnim()
            }

            // A transport failure only hides the progress and shows a toast; no result screen is
            // opened.
            override fun onFailure(message: Exception?) {
                hideProgressAnim()
                ToastUtils2.showToast(this@InvoiceApplyDetailsActivity, "提交失败，请稍后重试")
            }
        })
    }

    /**
     * A missing totalPrice falls back to 0.00, which submits as invoiceMoney 0.
     */
    override fun initData() {
        totalPrice = intent.getStringExtra("totalPrice") ?: "0.00"
        idsList = intent.getStringArrayListExtra("idsList") ?: arrayListOf()
    }

    /**
     * Registers this activity as click listener for every tappable view, so all taps go through
     * onClick, which branches on the view id.
     */
    override fun initView() {
        findViewById<TextView>(R.id.mInvoiceDetailsCompany)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsPersonal)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsContent)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mInvoiceDetailsSelect)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsAgree)?.setOnClickListener(this)
        findViewById<Button>(R.id.mInvoiceDetailsCommit)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsMore)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mInvoiceDetailsMoreRight)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsGet)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsGetStr)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mInvoiceDetailsHeadRight)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mInvoiceDetailsType)?.setOnClickListener(this)
        // Colors only the number: for totalPrice 12.50 the text is 12.50元 and the span 0 to 5
        // stops before the currency character.
        val spannableString = SpannableString(totalPrice + "元")
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.color_d77706
                )
            ),
            0,
            totalPrice.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        findViewById<TextView>(R.id.mInvoiceDetailsPrice)?.text = spannableString
        initAngree()
        // Starting labels for company mode and the electronic type; label 2 is applied later, on a
        // switch to personal mode.
        initMarkView(0)
        initMarkView(1)
        initMarkView(3)
        initMarkView(4)
        initMarkView(5)
        // Matches the default invoiceType 2 and the type dialog's first position of 1.
        showInvoiceTypeView(true)
        // Every edit, including setText calls from mode switches and the header picker, goes into
        // companyName or personCompanyName depending on isCompanySelected at that moment, which is
        // why onClick flips the flag before calling setText.
        findViewById<EditText>(R.id.mInvoiceDetailsHead)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                DebugLog.logError("adfadfasdf==$isCompanySelected==$s")
                if (isCompanySelected) {
                    companyName = s.toString()
                } else {
                    personCompanyName = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Request 4001 with result 4002 is the return from InvoiceMoreContentActivity: each bank field
     * takes the returned extra, or an empty string when the extra is missing, so an absent key
     * clears the old value. The other pairs only ask the matching picker dialog to reload; a null
     * dialog makes that a no-op.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4001 && resultCode == 4002) {
            bankName = data?.getStringExtra("bankName") ?: ""
            bankAccount = data?.getStringExtra("bankAccount") ?: ""
            bankAddress = data?.getStringExtra("bankAddress") ?: ""
            bankPhone = data?.getStringExtra("bankPhone") ?: ""
        } else if (requestCode == 4003 && resultCode == RESULT_OK) {
            mAddressDialog?.getAddressData()
        } else if (requestCode == 4005 && resultCode == 4006) {
            mAddressDialog?.getAddressData()
        } else if (requestCode == 4007 && resultCode == 4008) {
            mHeadInfoDialog?.getCompanyHeadData()
        }
    }

    /**
     * Handles every view registered in initView; an id with no branch does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mInvoiceDetailsCompany -> {
                // Acts only on a real change, so tapping the tab that is already selected rewrites
                // no fields.
                if (!isCompanySelected) {
                    isCompanySelected = true
                    findViewById<EditText>(R.id.mInvoiceDetailsHead)?.hint = "填写需要开具发票的企业名称"
                    findViewById<EditText>(R.id.mInvoiceDetailsNum)?.hint = "纳税人识别号或社会统一征信代码"
                    if (!companyName.isNullOrBlank()) {
                        findViewById<EditText>(R.id.mInvoiceDetailsHead)?.setText(companyName)
                    }
                    // taxNO is set by the header picker and saved when switching to personal mode,
                    // so a typed tax number is kept across mode switches. It is only hidden while
                    // personal mode is on, not cleared.
                    findViewById<EditText>(R.id.mInvoiceDetailsNum)?.setText(taxNO)
                    // Shows the group that holds the tax number row, which personal mode hides,
                    // and restores the company label.
                    findViewById<Group>(R.id.mInvoiceDetailsHeadParent)?.visibility =
                        View.VISIBLE
                    initMarkView(0)
                    findViewById<TextView>(R.id.mInvoiceDetailsCompany)?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white
                        )
                    )
                    findViewById<TextView>(R.id.mInvoiceDetailsCompany)?.background =
                        ContextCompat.getDrawable(this, R.drawable.shape_invoice_purple_4r)
                    findViewById<TextView>(R.id.mInvoiceDetailsPersonal)?.background =
                        ContextCompat.getDrawable(this, R.drawable.shape_invoice_wpur_4r)
                    findViewById<TextView>(R.id.mInvoiceDetailsPersonal)?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_3258AD
                        )
                    )
                }
            }
            R.id.mInvoiceDetailsPersonal -> {
                if (isCompanySelected) {
                    // The flag is flipped before setText below, so the TextWatcher stores the
                    // restored text in personCompanyName rather than overwriting companyName.
                    isCompanySelected = false
                    findViewById<EditText>(R.id.mInvoiceDetailsHead)?.hint = "填写需要开具发票的姓名"
                    // Saves the company name and tax number before the field is reused for the
                    // personal name; the tax number keeps the old taxNO only when the view is
                    // missing.
                    companyName = findViewById<EditText>(R.id.mInvoiceDetailsHead)?.text?.trim().toString()
                    taxNO = findViewById<EditText>(R.id.mInvoiceDetailsNum)?.text?.toString() ?: taxNO
                    findViewById<EditText>(R.id.mInvoiceDetailsHead)?.setText(personCompanyName)
                    findViewById<Group>(R.id.mInvoiceDetailsHeadParent)?.visibility =
                        View.GONE
                    initMarkView(2)
                    findViewById<TextView>(R.id.mInvoiceDetailsCompany)?.background =
                        ContextCompat.getDrawable(this, R.drawable.shape_invoice_wpur_4r)
                    findViewById<TextView>(R.id.mInvoiceDetailsCompany)?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_3258AD
                        )
                    )
                    findViewById<TextView>(R.id.mInvoiceDetailsPersonal)?.background =
                        ContextCompat.getDrawable(this, R.drawable.shape_invoice_purple_4r)
                    findViewById<TextView>(R.id.mInvoiceDetailsPersonal)?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white
                        )
                    )
                }
            }
            R.id.mInvoiceDetailsContent -> {

            }
            /**
             * 发票类型
             */
            R.id.mInvoiceDetailsType -> {
                showInvoiceType()
            }
            // The checkbox and the agreement text toggle the same flag, which starts as true, so
            // the first tap unchecks it.
            R.id.mInvoiceDetailsSelect, R.id.mInvoiceDetailsAgree -> {
                if (isAgreeDeal) {
                    isAgreeDeal = false
                    findViewById<ImageView>(R.id.mInvoiceDetailsSelect)
                        ?.setImageResource(R.drawable.weigouxuan)
                } else {
                    isAgreeDeal = true
                    findViewById<ImageView>(R.id.mInvoiceDetailsSelect)
                        ?.setImageResource(R.drawable.ic_invoice_selected)
                }
            }
            R.id.mInvoiceDetailsCommit -> {
                // Checks run in a fixed order and stop at the first failure with a toast: header
                // name, then tax number in company mode, then delivery data by invoice type, then
                // the agreement. Passing them all opens the confirmation dialog.
                if (isCompanySelected) {
                    //企业
                    if (findViewById<EditText>(R.id.mInvoiceDetailsHead)?.text?.trim().toString()
                            .isNullOrBlank()
                    ) {
                        ToastUtils2.showToast(this, "请输入公司名称")
                        return
                    }
                    if (findViewById<EditText>(R.id.mInvoiceDetailsNum)?.text?.trim().toString()
                            .isNullOrBlank()
                    ) {
                        ToastUtils2.showToast(this, "请输入税号")
                        return
                    }
                } else {
                    //个人
                    if (findViewById<EditText>(R.id.mInvoiceDetailsHead)?.text?.trim().toString()
                            .isNullOrBlank()
                    ) {
                        ToastUtils2.showToast(this, "请输入个人或单位名称")
                        return
                    }
                }
                if (invoiceType == "1") {
                    // Paper invoices need an address picked in the address dialog; the post code
                    // is not checked.
                    if (addressName.isBlank() || addressPhone.isBlank() || addressUser.isBlank()) {
                        ToastUtils2.showToast(this, "请完善收件信息")
                        return
                    }
                } else {
                    if (findViewById<EditText>(R.id.mInvoiceDetailsMail)?.text?.trim().toString()
                            .isNullOrBlank()
                    ) {
                        ToastUtils2.showToast(this, "请输入邮箱")
                        return
                    }
                    if (!ObjectUtils.isEmail(
                            findViewById<EditText>(R.id.mInvoiceDetailsMail)?.text?.trim()
                                .toString()
                        )
                    ) {
                        ToastUtils2.showToast(this, "请检查输入邮箱是否正确？")
                        return
                    }
                    if (findViewById<EditText>(R.id.mInvoiceDetailsPhone)?.text?.trim().toString()
                            .isNullOrBlank()
                    ) {
                        ToastUtils2.showToast(this, "请输入手机号")
                        return
                    }
                }
                if (!isAgreeDeal) {
                    ToastUtils2.showToast(this, "请点击同意开票说明")
                    return
                }
                showDialog("确认提交申请？")
            }
            R.id.mInvoiceDetailsMore, R.id.mInvoiceDetailsMoreRight -> {
                // Passes the current bank values so the screen opens already filled; the result
                // comes back through onActivityResult as 4001 with 4002.
                val intent = Intent(this, InvoiceMoreContentActivity::class.java)
                intent.putExtra("bankName", bankName)
                intent.putExtra("bankAccount", bankAccount)
                intent.putExtra("bankAddress", bankAddress)
                intent.putExtra("bankPhone", bankPhone)
                startActivityForResult(intent, 4001)
            }
            /**
             * 通过地址填写
             */
            R.id.mInvoiceDetailsGet, R.id.mInvoiceDetailsGetStr -> {
                // The first open creates and shows the dialog; later opens call refreshShow on the
                // same instance. The cancel flags and the listener are set again each time, and
                // the new listener replaces the old one.
                if (mAddressDialog == null) {
                    mAddressDialog = InvoiceAddressDialog(this).apply { show() }
                } else {
                    mAddressDialog?.refreshShow()
                }
                mAddressDialog?.setBackCancelable()
                mAddressDialog?.setOutSideCancelable()
                mAddressDialog?.setOnAddressItemClickListener(object :
                    InvoiceAddressDialog.OnAddressItemClickListener {
                    override fun onAddressItemClick(mAddressBean: InvoiceAddressBean) {
                        // A pick overwrites all four receiver fields and copies the phone into the
                        // phone field, which is the value sent as receiverPhone.
                        addressUser = mAddressBean.name
                        addressPhone = mAddressBean.phone
                        addressCode = mAddressBean.postCode
                        addressName = mAddressBean.address
                        findViewById<EditText>(R.id.mInvoiceDetailsPhone)?.setText(addressPhone)
                    }
                })
            }
            R.id.mInvoiceDetailsHeadRight -> {
                if (mHeadInfoDialog == null) {
                    // isPersonal is set before each show, so the dialog gets the current header
                    // mode.
                    mHeadInfoDialog = InvoiceAddressDialog(this, false)
                    mHeadInfoDialog?.isPersonal(!isCompanySelected)
                    mHeadInfoDialog?.show()
                } else {
                    mHeadInfoDialog?.isPersonal(!isCompanySelected)
                    mHeadInfoDialog?.refreshShow()
                }
                mHeadInfoDialog?.setBackCancelable()
                mHeadInfoDialog?.setOutSideCancelable()
                mHeadInfoDialog?.setOnAddressItemClickListener(object :
                    InvoiceAddressDialog.OnAddressItemClickListener {
                    override fun onAddressItemClick(mAddressBean: InvoiceAddressBean) {
                        // headId is replaced on every pick. Only the name of the current mode is
                        // saved to its field, but the tax number field is filled in both modes.
                        headId = mAddressBean.id
                        if (isCompanySelected) {
                            companyName = mAddressBean.companyName
                            taxNO = mAddressBean.taxNo
                        } else {
                            personCompanyName = mAddressBean.companyName
                        }
                        findViewById<EditText>(R.id.mInvoiceDetailsHead)?.setText(mAddressBean.companyName)
                        findViewById<EditText>(R.id.mInvoiceDetailsNum)?.setText(mAddressBean.taxNo)
                        // Bank values change only when the picked header has them, so details
                        // entered through the more screen are kept when a header has no bank data.
                        // bankPhone is taken from the header's phone.
                        if (!mAddressBean.openBank.isNullOrBlank()) {
                            bankName = mAddressBean.openBank
                        }
                        if (!mAddressBean.openBankAccount.isNullOrBlank()) {
                            bankAccount = mAddressBean.openBankAccount
                        }
                        if (!mAddressBean.companyAddress.isNullOrBlank()) {
                            bankAddress = mAddressBean.companyAddress
                        }
                        if (!mAddressBean.phone.isNullOrBlank()) {
                            bankPhone = mAddressBean.phone
                        }
                    }
                })
            }
        }
    }
}
