/*
 * Lets the user name a web page and its URL and, after an account check and a payment
 * confirmation, submit it to the server as a new evidence record. Launcher.start passes
 * serviceTime, title and url as intent extras, initData reads them, and initView fills the two
 * fields. The commit button calls checkAccountStatus, which opens either the payment dialog or the
 * recharge dialog. Confirming the payment dialog calls createEvidence, which sends the request and
 * finishes the activity when both response codes are 200.
 */
package com.nortetor.ip360.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.nortetor.ip360.activity.binding.WebDetailBinding
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.bean.AccountStatusBean
import com.nortetor.ip360.bean.SnapShotBean
import com.nortetor.ip360.utils.ObjectUtils
import com.nortetor.ip360.view.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import app.util.TimeUtils
import app.config.AppConstants
import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse
import app.util.ToastUtil
import cz.msebera.android.httpclient.Header

class WebDetailActivity : BaseActivity() {

    /**
     * Read from the intent in initData and added to the request timestamp in createEvidence; it is
     * 0 when the extra is absent.
     */
    private var serviceTime: Long = 0
    private var title: String? = null
    private var url: String? = null
    private lateinit var binding: WebDetailBinding

    /**
     * Returns 0 because the content view is set in viewBinding by inflating WebDetailBinding.
     */
    override fun setLayout(): Int {
        return 0
    }

    override fun setTitle(): String {
        return "网页取证"
    }

    override fun isNeedViewBinding(): Boolean {
        return true
    }

    override fun viewBinding() {
        binding = WebDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        // These keys must match the ones written in Launcher.start; a missing title or url reads
        // as null.
        serviceTime = intent.getLongExtra("serviceTime", 0)
        title = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun initView() {
        binding.etName.setText(title)
        // Visibility is set here as well as in the watcher, because the setText above runs before
        // the listener is added and so never reaches it.
        binding.ivBack.visibility =
            if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon is visible only while the field has text, for example while a user
            // types and after they delete the last character.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    binding.ivBack.visibility = View.VISIBLE
                } else {
                    binding.ivBack.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Clearing the text fires the watcher, which then hides this icon.
        binding.ivBack.setOnClickListener {
            binding.etName.setText("")
        }

        binding.etUrl.setText(url)
        // Works like the name field: ivDownload is the clear icon for etUrl and is hidden while
        // etUrl is empty.
        binding.ivDownload.visibility =
            if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE
        binding.etUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    binding.ivDownload.visibility = View.VISIBLE
                } else {
                    binding.ivDownload.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.ivDownload.setOnClickListener {
            binding.etUrl.setText("")
        }
        binding.btnCommit.setOnClickListener {
            checkAccountStatus()
        }
    }

    /**
     * Both fields must be non-empty before any request is sent. toString never returns null here,
     * so isNullOrEmpty only tests for an empty string.
     */
    private fun checkAccountStatus() {
        if (binding.etName.text.toString().isNullOrEmpty()) {
            ToastUtils.showShort("请输入证据名称")
            return
        }
        if (binding.etUrl.text.toString().isNullOrEmpty()) {
            ToastUtils.showShort("请输入url地址")
            return
        }
        showProgress("正在加载")
        ApiClient.instance()
            .checkAccount(30001, 1, object : ApiCallback {
                override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                    // Hidden here before any branch. If the bean is empty, its code is not 200, or
                    // status is neither 0 nor 1, no dialog is shown and the user gets no message.
                    hideProgress()
                    val bean = (response as AccountStatusBean)
                    if (!ObjectUtils.isEmpty(bean)) {
                        if (bean.code == 200) {
                            when (bean.datas.status) { // 账户状态0 余额不足 1 余额充足
                                1 -> {
                                    hideProgress()
                                    showPaymentDialog("当前文件保全须支付账户额度，是否确定？")
                                }
                                0 -> {
                                    hideProgress()
                                    showRechargeDialog("余额不足，请充值！")
                                }
                            }
                        }
                    }
                }

                // A failed account check only removes the progress indicator, and no message is
                // shown.
                override fun onApiResultFailure(
                    code: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?
                ) {
                    hideProgress()
                }
            })
    }

    /**
     * 显示余额支付界面
     */
    private fun showPaymentDialog(message: String) {
        val dialog = ConfirmDialog(this)
        // Cancel only logs an analytics event. createEvidence runs only on confirm.
        dialog.setMessage(message)
            .setConfirmAction {
                MobclickAgent.onEvent(this, "WebEvidence_pay_confirm")
                createEvidence()
            }
            .setCancelAction {
                MobclickAgent.onEvent(this, "WebEvidence_pay_cancel")
            }
            .show()
    }

    private fun showRechargeDialog(message: String) {
        val dialog = ConfirmDialog(this)
        dialog.setMessage(message)
            .setConfirmText("去充值")
            .setConfirmAction {
                // Opens the payment screen and leaves this activity open, so the user can return
                // and press commit again.
                startActivity(Intent(this, AccountPayActivity::class.java))
            }
            .show()
    }

    private fun createEvidence() {
        showProgress("正在加载")
        // The first argument adds serviceTime to 1000 times the current time value. For example,
        // serviceTime 500 and a time value of 2 give 2500. The three fields are read when the
        // request is built, and etPhoneNum is sent without any check.
        ApiClient.instance()
            .createSnapShot(
                serviceTime + TimeUtils.getCurrentTimeInLong() * 1000,
                1,
                binding.etName.text.toString(),
                binding.etUrl.text.toString(),
                binding.etPhoneNum.text.toString(),
                "0",
                object : ApiCallback {
                    override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                        hideProgress()
                        val bean = (response as SnapShotBean)
                        // Success is checked at two levels: the outer bean.code, and then a "code"
                        // field inside the JSON string in bean.data.
                        if (bean.code == 200) {
                            val objectBean = JSON.parseObject(bean.data)
                            val codeinside = objectBean.getIntValue("code")
                            if (codeinside == 200) {
                                // On success, result code 1 and AppConstants.index = 1 are set
                                // before finish, so other screens can read them after this one
                                // closes.
                                setResult(1)
                                AppConstants.index = 1
                                ToastUtil.showShortToast(this@WebDetailActivity, "新建取证成功,请到取证列表中查看")
                                finish()
                            } else {
                                // An inner code other than 200 shows the server's "msg" text, and
                                // the activity stays open so the user can retry.
                                ToastUtil.showShortToast(
                                    this@WebDetailActivity,
                                    objectBean.getString("msg")
                                )
                            }
                        } else {
                            ToastUtil.showShortToast(this@WebDetailActivity, bean.message)
                        }
                    }

                    override fun onApiResultFailure(
                        code: Int,
                        headers: Array<Header>?,
                        responseBody: ByteArray?,
                        error: Throwable?
                    ) {
                        hideProgress()
                        // The code is appended to the message, so a 500 response shows
                        // "新建取证失败500".
                        ToastUtil.showShortToast(this@WebDetailActivity, "新建取证失败" + code)
                    }
                })
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, serviceTime: Long,  title: String?,url: String?) {
            val intent = Intent(context, WebDetailActivity::class.java)
                .apply {
                    putExtra("serviceTime", serviceTime)
                    putExtra("title", title)
                    putExtra("url", url)
                }
            context.startActivity(intent)
        }
    }
}
