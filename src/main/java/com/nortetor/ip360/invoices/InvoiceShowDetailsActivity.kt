/*
 * Loads one invoice's details over HTTP and shows them as a flat list of label/value rows in a
 * RecyclerView. initData starts the request, which uses the userId stored in shared preferences
 * and the invoiceId intent extra. A successful response is parsed into mBean, and getCurrentData
 * then builds every row and attaches the adapter. The adapter's more-info toggle calls expandMore,
 * which inserts or removes the four bank and company rows at expandPosition.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.common.net.config.ApiUrls
import app.util.ToastUtil as ToastUtils2
import org.json.JSONObject
import java.text.DecimalFormat

class InvoiceShowDetailsActivity : BaseActivity() {
    private var mAdapter: InvoiceDetailsShowAdapter? = null
    private var mList = ArrayList<InvoiceDetailsItemBean>()
    /**
     * Index of the first of the four collapsible rows. It is set in getCurrentData before any
     * toggle can happen.
     */
    private var expandPosition = 0
    private var mBean: InvoiceDetailsBean? = null
    private var decimalFormat = DecimalFormat("0.00")

    override fun setLayout(): Int {
        return R.layout.activity_invoice_details_show
    }

    override fun setTitle(): String {
        return "发票详情"
    }

    override fun initView() {

    }

    private fun getInvoiceDetails() {
        val requestMap = HashMap<String, String>()
        val userId = SharedPrefsHelper.getValue(
            MyApplication.getInstance(),
            "IP360_user_key",
            "userId",
            2
        ).toString()
        // A missing extra sends an empty invoiceId rather than failing here.
        val invoiceId: String = intent?.getStringExtra("invoiceId") ?: ""
        requestMap["userId"] = userId
        requestMap["invoiceId"] = invoiceId
        HttpUtils.getWithParams(ApiUrls.INVOICE_DETAILS, requestMap, object : ConnectCallBack {
            override fun onFailure(error: Exception?) {
                ToastUtils2.showToast(this@InvoiceShowDetailsActivity, "网络请求失败")
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(result: String?) {
                // A null result becomes an empty object, so the code check below fails and no rows
                // are built.
                val response = JSONObject(result ?: "{}")
                // Any code other than 200 is ignored without a message, and the list stays empty.
                if (response.optInt("code") == 200) {
                    // The "datas" value is parsed again from its string form before the "invoice"
                    // field is mapped with Gson.
                    val datasObj = JSONObject(response.optString("datas"))
                    mBean = Gson().fromJson(datasObj.optString("invoice"), InvoiceDetailsBean::class.java)
                    if (mBean != null) {
                        getCurrentData()
                    }
                }
            }

        })
    }

    override fun initData() {
        getInvoiceDetails()
    }

    /**
     * Expanding inserts the four rows in the same order and with the same "~" fallbacks as
     * getCurrentData. Collapsing assumes those four rows currently sit at expandPosition.
     */
    fun expandMore(isExpand: Boolean) {
        if (isExpand) {
            // 展开
            mList.add(expandPosition, InvoiceDetailsItemBean("开户银行", mBean?.openBank?.ifBlank { "~" } ?: "~"))
            mList.add(expandPosition + 1, InvoiceDetailsItemBean("银行账号", mBean?.openBankAccount?.ifBlank { "~" } ?: "~"))
            mList.add(expandPosition + 2, InvoiceDetailsItemBean("企业地址", mBean?.companyAddress?.ifBlank { "~" } ?: "~"))
            mList.add(expandPosition + 3, InvoiceDetailsItemBean("企业电话", mBean?.phone?.ifBlank { "~" } ?: "~", isShowLine = false))
            mAdapter?.notifyDataSetChanged()
        } else {
            // 收起
            mList.removeAt(expandPosition)
            // Each removal shifts the next row into the same index, so four removals at
            // expandPosition delete all four rows.
            mList.removeAt(expandPosition)
            mList.removeAt(expandPosition)
            mList.removeAt(expandPosition)
            mAdapter?.notifyDataSetChanged()
        }
    }

    fun getCurrentData() {
        // The amount is divided by 100 and shown with two decimals, for example 12345 becomes
        // "123.45" and 5 becomes "0.05". A null bean or amount gives "0.00".
        val invoiceMoney = mBean?.invoiceMoney?.toInt() ?: 0
        val invoiceMoneyAmount = decimalFormat.format(invoiceMoney / 100.0)
        mList.add(InvoiceDetailsItemBean("发票金额", invoiceMoneyAmount, 2))
        // Only "1" counts as an enterprise. Any other value, including null, shows the personal
        // label.
        val invoiceHeaderType = if (mBean?.invoiceHeaderType == "1") "企业" else "个人/非企业单位"
        mList.add(InvoiceDetailsItemBean("抬头类型", invoiceHeaderType))
        mList.add(InvoiceDetailsItemBean("发票内容", "数据存储服务费"))
        // Only "2" means electronic. The same check at the receive section chooses email rows or
        // postal rows.
        val invoiceType = if (mBean?.invoiceType == "2") {
            "增值税电子普通发票"
        } else {
            "增值税纸质普通发票"
        }
        mList.add(InvoiceDetailsItemBean("发票类型", invoiceType))
        // Statuses other than "0", "1" and "3", including null, show as failed.
        val invoiceStatus: String = if (mBean?.invoiceStatus == "1") {
            "已开票"
        } else if (mBean?.invoiceStatus == "0") {
            "待开票"
        } else if (mBean?.invoiceStatus == "3") {
            "已作废"
        } else {
            "开票失败"
        }
        mList.add(InvoiceDetailsItemBean("开票状态", invoiceStatus))
        // A null field becomes the literal text "null" through toString.
        val applyTime = mBean?.applyTime.toString()
        mList.add(InvoiceDetailsItemBean("申请时间", applyTime, isShowLine = false))
        // Enterprise headers add a tax number row. For other headers, the header row itself ends
        // the group with no line.
        if (mBean?.invoiceHeaderType == "1") {
            val invoiceHeader = mBean?.invoiceHeader.toString()
            mList.add(InvoiceDetailsItemBean("发票抬头", invoiceHeader, 2))
            val taxNo = mBean?.taxNo.toString()
            mList.add(InvoiceDetailsItemBean("税号", taxNo))
        } else {
            val invoiceHeader = mBean?.invoiceHeader.toString()
            mList.add(InvoiceDetailsItemBean("发票抬头", invoiceHeader, 2, isShowLine = false))
        }
        // 更多信息
        mList.add(InvoiceDetailsItemBean("更多信息", "", 0))
        // With an enterprise header, nine rows precede this point (indexes 0–8), so expandPosition
        // is 9. With other headers it is 8. The list starts in the expanded state.
        expandPosition = mList.size
        // Blank or null values show "~". These four rows must match what expandMore inserts.
        mList.add(InvoiceDetailsItemBean("开户银行", mBean?.openBank?.ifBlank { "~" } ?: "~"))
        mList.add(InvoiceDetailsItemBean("银行账号", mBean?.openBankAccount?.ifBlank { "~" } ?: "~"))
        mList.add(InvoiceDetailsItemBean("企业地址", mBean?.companyAddress?.ifBlank { "~" } ?: "~"))
        mList.add(InvoiceDetailsItemBean("企业电话", mBean?.phone?.ifBlank { "~" } ?: "~", isShowLine = false))
        // The remark row sits after the toggled range, so it stays visible when the section is
        // collapsed.
        mList.add(InvoiceDetailsItemBean("备注", mBean?.remark?.ifBlank { "~" } ?: "~", 2, isShowLine = false))

        // 订单信息
        mList.add(InvoiceDetailsItemBean("订单信息", "", 0))

        // A null orderCount appears as "null" inside the text.
        val orderCount: String = "1张发票${mBean?.orderCount}个订单"
        val invoiceId: String = mBean?.id ?: ""
        // Row type 3 carries the invoice id as orderId, and "查看" is its value text.
        mList.add(InvoiceDetailsItemBean(orderCount, "查看", 3, orderId = invoiceId))
        if (mBean?.invoiceType == "2") {
            // 接收信息
            mList.add(InvoiceDetailsItemBean("接收信息", "", 0))
            val receiverMail = mBean?.receiverMail.toString()
            mList.add(InvoiceDetailsItemBean("接收邮箱", receiverMail))
            val receiverPhone = mBean?.receiverPhone.toString()
            mList.add(InvoiceDetailsItemBean("收件人电话", receiverPhone, isShowLine = false))
        } else {
            // 收件信息
            mList.add(InvoiceDetailsItemBean("收件信息", "", 0))
            val receiverName = mBean?.receiverName.toString()
            mList.add(InvoiceDetailsItemBean("收件人姓名", receiverName))
            val receiverPhone = mBean?.receiverPhone.toString()
            mList.add(InvoiceDetailsItemBean("手机号码", receiverPhone))
            val receiverAddress = mBean?.receiverAddress.toString()
            mList.add(InvoiceDetailsItemBean("地址", receiverAddress))
            val receiverPostCode = mBean?.receiverPostCode.toString()
            mList.add(InvoiceDetailsItemBean("邮编", receiverPostCode, isShowLine = false))
        }

        // The adapter is created only after data arrives, so initView has nothing to bind.
        mAdapter = InvoiceDetailsShowAdapter(this, mList)
        val mRecyclerView = findViewById<RecyclerView>(id.mInvoiceDetailsShowList)
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = mAdapter
        // The adapter reports the requested state, and expandMore adds or removes rows to match
        // it.
        mAdapter?.setOnMoreClickListener(object : InvoiceDetailsShowAdapter.OnMoreClickListener {
            override fun onMoreClick(isExpand: Boolean) {
                expandMore(isExpand)
            }
        })
    }
}
