/*
 * Loads the application details for the records named by the type and pkValues extras, shows them
 * with a total price, and submits the application after the user confirms. Both ApiClient calls
 * return a SnapShotBean whose data string holds a second JSON object with its own code and a datas
 * or msg field. requestInfo runs once from initView, after initData has read the extras, and feeds
 * showApplyBean, which fills either the single-name row or the expandable list in the shared
 * adapter. submit is reached only through preSubmit's dialog; on success it posts a ConfigBean
 * event and moves to step 2.
 */
package com.nortetor.ip360.notificationletter

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.AccountPayActivity
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.bean.SnapShotBean
import com.nortetor.ip360.utils.ObjectUtils
import com.nortetor.ip360.view.ConfirmDialog

import app.model.ConfigBean
import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse

import cz.msebera.android.httpclient.Header

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class NotificationLetterStep1Activity: BaseActivity() {
    /**
     * Request type passed unchanged to both ApiClient calls; it is 0 when the extra is missing.
     */
    private var type = 0
    private var pkValues = ""
    private val adapter: NotificationLetterStep1Adapter = NotificationLetterStep1Adapter()

    override fun initData() {
        // The intent must carry pkValues, because the !! throws NullPointerException when the
        // extra is absent, before any view is built.
        pkValues = intent.getStringExtra("pkValues")!!
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        findViewById<RecyclerView>(id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter
        findViewById<Button>(id.btn_cancel).setOnClickListener { finish() }
        findViewById<Button>(id.btn_submit).setOnClickListener {
            preSubmit()
        }
        requestInfo()
    }

    private fun preSubmit() {
        // Nothing is sent until the user confirms, so cancelling the dialog leaves the form as it
        // is.
        val confirmDialog = ConfirmDialog(this).setMessage("确定提交该申请？")
        confirmDialog.setOnConfirmListener {
            submit()
        }
        confirmDialog.show()
    }

    private fun requestInfo() {
        showProgress("")
        ApiClient.getInstance().getApplyInfo(type, pkValues, object : ApiCallback {
            override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                hideProgress()
                // The cast assumes ApiClient answers with a SnapShotBean; any other ApiResponse
                // type throws ClassCastException here.
                val bean = response as SnapShotBean
                if (!ObjectUtils.isEmpty(bean)) {
                    if (bean.code == 200) {
                        try {
                            // bean.data is a nested JSON string, and its own code must also be 200
                            // before datas is parsed; other inner codes leave the views unfilled
                            // with submit still enabled.
                            val jsonObject = JSONObject(bean.data)
                            if (jsonObject.getInt("code") == 200) {
                                val certificationApplyBean =
                                    GsonUtils.fromJson(
                                        jsonObject.getString("datas"),
                                        CertificationApplyBean::class.java
                                    )
                                showApplyBean(certificationApplyBean)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showShort("申请信息加载失败")
                            findViewById<Button>(id.btn_submit).isEnabled = false
                        }
                    }
                }
            }

            override fun onApiResultFailure(
                code: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                // Transport failures only clear the spinner; no message is shown and submit stays
                // enabled.
                hideProgress()
            }
        })
    }

    fun showApplyBean(certificationApplyBean: CertificationApplyBean) {
        // When the CollectionUtils.isEmpty check on dataList holds, nothing is shown, including the total price.
        if (CollectionUtils.isEmpty(certificationApplyBean.dataList))
            return
        // A single record shows its name in the tv_name row, and the adapter stays empty in this
        // case.
        if (certificationApplyBean.dataList.size == 1) {
            findViewById<TextView>(id.tv_name).text = certificationApplyBean.dataList[0].evidenceName
        } else {
            // With several records the single row is hidden and tv_num shows the count, for
            // example 3, and also acts as the toggle for the list.
            findViewById<LinearLayout>(id.ll_name_single).visibility = View.GONE
            findViewById<LinearLayout>(id.ll_name_multiple).visibility = View.VISIBLE
            findViewById<TextView>(id.tv_num).text = certificationApplyBean.dataList.size.toString()
            findViewById<TextView>(id.tv_num).setOnClickListener {
                // Each tap flips the list's visibility and swaps the arrow: a shown list becomes
                // GONE with type_down, otherwise it becomes VISIBLE with type_up.
                if (findViewById<RecyclerView>(id.recyclerView).visibility == View.VISIBLE) {
                    findViewById<RecyclerView>(id.recyclerView).visibility = View.GONE
                    val drawable = ContextCompat.getDrawable(this, R.drawable.type_down)
                    // setCompoundDrawables uses the drawable's bounds, so they are set to its
                    // intrinsic size first; without this the icon would have empty bounds and not
                    // appear.
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    findViewById<TextView>(id.tv_num).setCompoundDrawables(null, null, drawable, null)
                } else {
                    findViewById<RecyclerView>(id.recyclerView).visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(this, R.drawable.type_up)
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    findViewById<TextView>(id.tv_num).setCompoundDrawables(null, null, drawable, null)
                }
            }
            adapter.submitList(certificationApplyBean.dataList)
        }
        // allCost is divided by 100 as a double, so 1250 shows as 12.5元 and 1200 as 12.0元, with no
        // fixed number of decimal places.
        findViewById<TextView>(id.tv_total_price).text =
            (certificationApplyBean.allCost.toDouble() / 100).toString() + "元"
    }

    private fun submit() {
        showProgress("")
        ApiClient.getInstance().submitApply(type, pkValues, object : ApiCallback {
            override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                hideProgress()
                val bean = response as SnapShotBean
                // An empty bean, or an outer code other than 200, returns with no message after
                // the spinner is already hidden.
                if (ObjectUtils.isEmpty(bean)) {
                    return
                }
                if (bean.code == 200) {
                    try {
                        val jsonObject =
                            JSONObject(bean.data)
                        val status = jsonObject.getInt("code")
                        // Inner codes: 200 advances, 309 offers AccountPayActivity, and any other
                        // code shows the server's msg as a toast.
                        when (status) {
                            200 -> {
                                // On success, an empty ConfigBean is handed to EventBus.getDefault().post. Then step 2
                                // opens and this screen closes, so Back cannot return to the
                                // submitted form.
                                val del0002Bean = ConfigBean()
                                EventBus.getDefault().post(
                                    del0002Bean
                                ) //发送信息

                                startActivity(Intent(this@NotificationLetterStep1Activity, NotificationLetterStep2Activity::class.java))
                                finish()
                            }
                            // The 309 dialog shows the server's msg, and its confirm button opens
                            // AccountPayActivity; this screen stays open so the user can come back
                            // and submit again.
                            309 -> {
                                val confirmDialog =
                                    ConfirmDialog(this@NotificationLetterStep1Activity).setMessage(
                                        jsonObject.getString("msg")
                                    )
                                        .setConfirmText("去充值")
                                confirmDialog.setOnConfirmListener {
                                    val intent = Intent(this@NotificationLetterStep1Activity, AccountPayActivity::class.java)
                                    startActivity(intent)
                                }
                                confirmDialog.show()
                            }
                            else -> ToastUtils.showShort(jsonObject.getString("msg"))
                        }
                    } catch (e: Exception) {
                        // A parse failure here happens after the server has answered, so the toast
                        // asks the user to check the application status later instead of reporting
                        // a plain failure.
                        e.printStackTrace()
                        ToastUtils.showShort("提交结果未知，请稍后查看申请状态")
                    }
                }
            }

            override fun onApiResultFailure(
                code: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                hideProgress()
            }
        })
    }

    override fun setTitle(): String {
        return "申请存证证明"
    }

    override fun setLayout(): Int {
       return R.layout.activity_notification_letter_step1
    }
}
