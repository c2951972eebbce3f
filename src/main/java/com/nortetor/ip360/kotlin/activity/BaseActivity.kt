/*
 * An abstract base activity that gives each screen a fixed startup sequence, a status-bar colour
 * and a shared loading dialog with a timeout. onCreate sets the subclass's layout, then calls
 * initData, wires the title back button and title text, calls initViews, and finally adjusts the
 * status bar. showLoading creates one dialog lazily and reuses it, and starts a watchdog thread
 * for each call. When the watchdog fires, it dismisses the dialog and posts to timeoutHandler,
 * which shows a toast and calls the onRequestTimeout hook on the main thread. onDestroy dismisses
 * any dialog that is still showing.
 */
package com.nortetor.ip360.kotlin.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat

import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication

import app.net.HttpClientHolder

abstract class BaseActivity : Activity() {


    private var titleLeftImage: ImageView? = null
    private var titleView: TextView? = null
    private var loadingDialog: Dialog? = null
    /**
     * This is the message code used both when posting the timeout and when matching it in the
     * handler. It is private and never reassigned, so every posted timeout matches.
     */
    private var timeoutWhat: Int = 0
    private var tipTextView: TextView? = null
    /**
     * This holds the text last passed to showLoading, so a repeated message skips the setText
     * call.
     */
    private var lastMessage: String? = null
    /**
     * The main thread increments this on each showLoading call, and the watchdog threads read it.
     * Volatile ensures each sleeping thread sees the newest count.
     */
    @Volatile
    private var loadingSeq: Int = 0
    abstract fun getLayoutId(): Int
    abstract fun getTitleText(): String
    abstract fun initData()
    abstract fun initViews()


    // 加载超时提示
    val timeoutHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == timeoutWhat) {
                HttpClientHolder.enableDebug()
                Toast.makeText(this@BaseActivity, "网络请求超时，请检查网络后重试", Toast.LENGTH_SHORT)
                    .show()
                onRequestTimeout()
            }
        }
    }

    /**
     * This hook runs on the main thread after the timeout toast. By default it does nothing.
     */
    protected open fun onRequestTimeout() {}

    /**
     * This is called after initViews, so the content frame already holds the layout root. On 5.0
     * and above it colours the real status bar. On 4.4 it makes the bar translucent, pushes the
     * layout down and inserts a coloured view in the bar's place.
     */
    private fun adjustStatusBar() {
        val sdk = Build.VERSION.SDK_INT
        // 5.0以上适配
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                setStatusBarColor(resources.getColor(R.color.zhuticolor))
            }

            val contentView = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
            val mChildView: View? = contentView.getChildAt(0)
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true)
            }
        }
        //4.4以上适配
        if (sdk >= Build.VERSION_CODES.KITKAT && sdk < Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            val contentView = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //设置状态栏为透明

            var statusBarHeight = 0
            // If the system dimen cannot be found, the height stays 0.
            statusBarHeight = getStatusBarHeight(this)

            //根据状态栏高度移动第一个子控件
            val mChildView: View? = contentView.getChildAt(0)
            if (mChildView != null) {
                val params =
                    mChildView.layoutParams as FrameLayout.LayoutParams
                if (params.topMargin < statusBarHeight && params.height != statusBarHeight) { //避免重复加
                    ViewCompat.setFitsSystemWindows(mChildView, false)
                    // For example, with a 72px bar and a topMargin of 0, the margin becomes 72. A
                    // second pass sees 72, which is not less than 72, so nothing is added again.
                    params.topMargin += statusBarHeight
                    mChildView.layoutParams = params
                }
            }

            //判断是否已经添加了statusBarView
            if (contentView.getChildAt(0) != null) if (contentView.getChildAt(0)
                    .getLayoutParams() != null && contentView.getChildAt(0)
                    .getLayoutParams().height == statusBarHeight
            ) {
                (contentView.getChildAt(0))
                    .setBackgroundColor(getResources().getColor(R.color.zhuticolor))
                // The first child already has the bar's height, so it is taken as the inserted
                // bar. Recolouring it and returning keeps a second bar from stacking on top.
                return
            }
            // This view is inserted at index 0, so it fills the space left by the shifted child's
            // topMargin.
            val statusBarView: View = View(this)
            //生成一个状态栏大小的矩形
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
            )
            //设置状态栏颜色
            statusBarView.setBackgroundColor(resources.getColor(R.color.zhuticolor))
            // 添加 statusBarView 到布局中
            contentView.addView(statusBarView, 0, params)
        }
    }


    /**
     * The tip TextView is kept in a field so that showLoading can change the text later. The
     * dialog is created cancelable, but showLoading overrides that. The context must be non-null.
     */
    open fun createLoadingDialog(context: Context?, text: String?): Dialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.loading_dialog, null) // 得到加载view
        tipTextView = v.findViewById<View>(R.id.tipTextView) as TextView
        tipTextView!!.text = text
        val loadingDialog = Dialog(context!!, R.style.loading_dialog) // 创建自定义样式dialog
        loadingDialog.setCancelable(true)
        loadingDialog.setContentView(v)
        return loadingDialog
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    /**
     * A finishing activity is skipped. Otherwise the dialog is dismissed only if it exists and is
     * showing.
     */
    open fun dismissLoadingDialog() {
        if (isFinishing) return

        loadingDialog?.let { dialog ->
            val isShowing = dialog.isShowing()
            if (isShowing) {
                dialog.dismiss()
            }
        }
    }

    open fun showLoading(msg: String) {
        if (!isFinishing) {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog(this, msg)
            } else if (msg != lastMessage) {
                tipTextView?.setText(msg)
            }
            lastMessage = msg
            // The dialog is not cancelable, so back presses and outside taps do not close it on
            // their own. The key listener below handles the back key instead.
            loadingDialog!!.setCancelable(false)
            if (!loadingDialog!!.isShowing()) {
                loadingDialog!!.show()
            }
            // The listener is replaced on every call. A back press while the dialog is showing
            // dismisses it and finishes the activity. Returning false leaves the key event
            // unconsumed.
            loadingDialog!!.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (loadingDialog!!.isShowing()) {
                        dismissLoadingDialog()
                        finish()
                    }
                }
                false
            }
        }

        // Each call starts its own 61-second thread, even while finishing. Only the thread of the
        // latest call, if it wakes while the dialog is showing, dismisses it and posts the timeout
        // message.
        val seq = ++loadingSeq
        object : Thread() {
            override fun run() {
                try {
                    // Suppose call A happens at 0s and call B at 30s. At 61s, A's seq is 1 but
                    // loadingSeq is 2, so A does nothing. At 91s, B acts if the dialog is still
                    // showing.
                    sleep(61 * 1000.toLong())
                    // 超时消失
                    if (seq == loadingSeq && loadingDialog != null && loadingDialog!!.isShowing()) {
                        dismissLoadingDialog()
                        // This hands the timeout off to the main-thread handler.
                        timeoutHandler.sendEmptyMessage(timeoutWhat)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * setContentView runs before initData, so subclasses can look up views there. initViews runs
     * before adjustStatusBar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        initData()
        val contenttesst = MyApplication.getInstance().isFirstLaunch
        titleLeftImage = findViewById(R.id.btn_title_left)
        titleLeftImage?.setOnClickListener {
            finish()
        }
        titleView = findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title)
        titleView?.text = getTitleText()

        initViews()
        adjustStatusBar()


    }

    /**
     * Any dialog still showing is dismissed before the activity's window goes away.
     */
    override fun onDestroy() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        super.onDestroy()
    }

}
