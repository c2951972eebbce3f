/*
 * Shows the final approval result passed in through intent extras and offers one follow-up action
 * on btn_see. When isSuccess is true, the button opens CertificationActivity with extras chosen by
 * type. Otherwise it restarts the application at NotificationLetterActivity, and a background
 * request fills the reason text. initData must run before initView, because initView branches on
 * the fields it sets.
 */
package com.nortetor.ip360.notificationletter

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.activity.CertificationActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.bean.SnapShotBean
import com.nortetor.ip360.utils.ObjectUtils

import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse

import cz.msebera.android.httpclient.Header

import org.json.JSONException
import org.json.JSONObject

class NotificationLetterStep3Activity : BaseActivity() {
    private var pkValues = ""
    private var type = 0
    private var dataType = 0
    private var certificationType = 0
    /**
     * Defaults to true, so a missing isSuccess extra shows the approved screen.
     */
    private var isSuccess = true

    override fun setTitle(): String {
        return "申请存证证明"
    }

    override fun setLayout(): Int {
        return R.layout.activity_notification_letter_step3
    }

    override fun initData() {
        // pkValues is required, because the !! throws when the extra is absent.
        pkValues = intent.getStringExtra("pkValues")!!
        type = intent.getIntExtra("type", 0)
        dataType = intent.getIntExtra("dataType", 0)
        certificationType = intent.getIntExtra("certificationType", 0)
        isSuccess = intent.getBooleanExtra("isSuccess", true)
    }

    override fun initView() {
        if (isSuccess) {
            findViewById<Button>(id.btn_see).text = "查看电子证据保全证书"
            findViewById<Button>(id.btn_see).setOnClickListener {
                // For type 5 the certificate screen gets a fixed type of 4 and no dataType; other
                // types forward dataType and certificationType from the intent.
                if (type == 5) {
                    val intent = Intent(this, CertificationActivity::class.java)
                    // pkValues.toInt() throws NumberFormatException unless pkValues is a plain
                    // integer, so this button works only with a single numeric key.
                    intent.putExtra("pkValue", pkValues.toInt())
                    intent.putExtra("type", 4)
                    intent.putExtra("certificateStatus", "1")
                    intent.putExtra("applyType", type)
                    startActivity(intent)
                }
                else {
                    val intent = Intent(this, CertificationActivity::class.java)
                    intent.putExtra("pkValue", pkValues.toInt())
                    intent.putExtra("dataType", dataType)
                    intent.putExtra("type", certificationType)
                    intent.putExtra("certificateStatus", "1")
                    intent.putExtra("applyType", type)
                    startActivity(intent)
                }
            }
            findViewById<TextView>(id.tv_result).text = "审批已通过"
            findViewById<ImageView>(id.iv_result).setImageResource(R.drawable.success_icon)
        } else {
            findViewById<Button>(id.btn_see).text = "重新申请"
            findViewById<Button>(id.btn_see).setOnClickListener {
                // The retry passes back the same pkValues and type, then finishes so that Back
                // does not return to the rejection screen.
                val intent = Intent(this, NotificationLetterActivity::class.java)
                intent.putExtra("pkValues", pkValues)
                intent.putExtra("type", type)
                startActivity(intent)
                finish()
            }
            findViewById<TextView>(id.tv_result).text = "审批未通过"
            findViewById<ImageView>(id.iv_result).setImageResource(R.drawable.failure_icon)
            // The reason view is made visible before the request starts, so it keeps its layout
            // text until a response replaces it.
            findViewById<TextView>(id.tv_reason).visibility = View.VISIBLE
            requestFailReason()
        }
    }

    private fun requestFailReason() {
        // No progress dialog is shown here; the result fills tv_reason whenever it arrives.
        ApiClient.getInstance().getFailReason(type, pkValues, object : ApiCallback {
            override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                val bean = response as SnapShotBean
                if (ObjectUtils.isEmpty(bean)) {
                    return
                }
                if (bean.code == 200) {
                    try {
                        val jsonObject =
                            JSONObject(bean.data)
                        // The reason is read from datas.resultMessage only when both the outer and
                        // inner codes are 200; any other code keeps the current text.
                        if (jsonObject.getInt("code") == 200) {
                            val jsonObject1 =
                                JSONObject(jsonObject.getString("datas"))
                            findViewById<TextView>(id.tv_reason).text = jsonObject1.getString("resultMessage")
                        }
                    } catch (e: JSONException) {
                        // Only JSONException is caught, so a malformed body or a missing key
                        // leaves the reason text unchanged.
                        e.printStackTrace()
                    }
                }
            }

            // Transport failures are ignored, and tv_reason keeps whatever text it already shows.
            override fun onApiResultFailure(
                code: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {

            }
        })
    }
}
