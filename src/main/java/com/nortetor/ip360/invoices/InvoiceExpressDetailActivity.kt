/*
 * Shows the courier details of one invoice and lets the user copy the tracking number or open its
 * delivery images. At start it requests the express record for the "invoiceId" intent extra,
 * stores the parsed result in mBean and fills three text views from it. Both click handlers read
 * mBean, so what they use depends on that first request having already returned with code 200. A
 * non-200 detail response leaves the views untouched, while a non-200 picture response shows the
 * server's message.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import app.common.net.config.ApiUrls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.invoices.imageshow.ImageDetailsActivity
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import org.json.JSONObject

class InvoiceExpressDetailActivity : BaseActivity() {

    /**
     * Set only by a detail response with code 200, and stays null until then.
     */
    private var mBean: InvoiceExpressBean? = null

    override fun setLayout(): Int {
        return com.dapp.dongfang.internetnotaryoffice.R.layout.activity_invoice_express_details
    }

    override fun setTitle(): String {
        return "快递详情"
    }

    override fun initView() {
        getExpressData()
        // The detail request is asynchronous, so this listener can fire before mBean is filled.
        findViewById<TextView>(R.id.mInvoiceExpressDetailImg)?.setOnClickListener {
            getExpressPictures()
        }
        findViewById<TextView>(R.id.mInvoiceExpressDetailsNum)?.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("expressNo", mBean?.expressNo.toString())
            clipboard.setPrimaryClip(clip)
            ToastUtils2.showToast(this@InvoiceExpressDetailActivity, "复制成功")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

    }

    private fun getExpressData() {
        val map =  HashMap<String,String>()
        // A missing extra becomes an empty string, and the request is still sent.
        map["invoiceId"] = intent?.getStringExtra("invoiceId") ?: ""
        HttpUtils.getWithParams(ApiUrls.INVOICE_EXPRESS_DETAIL, map, object :ConnectCallBack{
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val obj = JSONObject(success ?: "")
                val code = obj.optInt("code")
                if (code == 200) {
                    val datas = obj.optString("datas")
                    mBean = Gson().fromJson(datas, InvoiceExpressBean::class.java)

                    // Only a receiverType of exactly "1" picks the first label; every other value,
                    // including null or a missing bean, shows the second.
                    findViewById<TextView>(R.id.mInvoiceExpressDetailsType)?.text = if (mBean?.receiverType == "1") "快递到付" else "快递先付"

                    // Null and blank courier names both show the placeholder text instead of an
                    // empty field.
                    if (mBean?.type == null || mBean?.type?.isBlank() == true) {
                        findViewById<TextView>(R.id.mInvoiceExpressDetailsCompany)?.text = "暂无"
                    } else {
                        findViewById<TextView>(R.id.mInvoiceExpressDetailsCompany)?.text = mBean?.type.toString()
                    }
                    if (mBean?.expressNo == null || mBean?.expressNo?.isBlank() == true) {
                        findViewById<TextView>(R.id.mInvoiceExpressDetailsNum)?.text = "暂无"
                    } else {
                        findViewById<TextView>(R.id.mInvoiceExpressDetailsNum)?.text = mBean?.expressNo
                    }
                }
            }

            override fun onFailure(e: Exception?) {
                ToastUtils2.showToast(this@InvoiceExpressDetailActivity, "网络请求失败")
            }
        })
    }

    private fun getExpressPictures() {
        val map =  HashMap<String,String>()
        // The id comes from the loaded bean rather than the intent, so before details arrive an
        // empty id is sent.
        map["invoiceId"] = mBean?.id ?: ""
        HttpUtils.getWithParams(ApiUrls.INVOICE_EXPRESS_PICTURES, map, object :ConnectCallBack{
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val obj = JSONObject(success ?: "")
                val code = obj.optInt("code")
                if (code == 200) {
                    val datas = obj.optString("datas")
                    // Gson returns null for an empty or "null" datas string, which the check below
                    // treats like an empty list.
                    val listData: ArrayList<String>? = Gson().fromJson(datas, object : TypeToken<ArrayList<String>>() {}.type)

                    // Only a non-empty list opens the viewer; ArrayList is Serializable, so it can
                    // travel as an intent extra.
                    if (listData != null && listData.size > 0) {
                        val intent = Intent(this@InvoiceExpressDetailActivity,ImageDetailsActivity::class.java)
                        intent.putExtra("imageList", listData)
                        startActivity(intent)
                    } else {
                        ToastUtils2.showToast(this@InvoiceExpressDetailActivity, "暂无快递截图")
                    }

                } else {
                    // optString yields an empty string when the response has no "msg" field.
                    ToastUtils2.showToast(this@InvoiceExpressDetailActivity,obj.optString("msg"))
                }
            }

            override fun onFailure(e: Exception?) {
                ToastUtils2.showToast(this@InvoiceExpressDetailActivity, "网络请求失败")
            }
        })
    }
}
