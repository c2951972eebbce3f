/*
 * Loading dialog with a spinning image and a caption. showLoading shows the dialog and posts a
 * message to an internal Handler, which loads the loading_rotate animation, makes it linear and
 * starts it on the image. hideLoading stops the animation, drops pending messages, clears the
 * handler and dismisses the dialog.
 */
package com.nortetor.ip360.invoices

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AlertDialog
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication
import kotlinx.android.synthetic.main.dialog_loading.*
import java.lang.ref.WeakReference

class DialogLoading(context: Context) : AlertDialog(context) {

    /**
     * Built with Handler(), so it binds to the Looper of the thread that creates it; the animation
     * starts only while the weak reference still yields the dialog.
     */
    private inner class LoadingHandler(dialogLoading: DialogLoading) :
        Handler() {
        private var mWeakReference: WeakReference<DialogLoading>? = WeakReference(dialogLoading)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mWeakReference?.get() != null)
                run {
                    refreshingAnimation = AnimationUtils.loadAnimation(
                        MyApplication.getApplication(),
                        R.anim.loading_rotate
                    ) as RotateAnimation
                    val lin = LinearInterpolator() //设置动画匀速运动
                    refreshingAnimation?.interpolator = lin
                    mDialogImage.startAnimation(refreshingAnimation)
                }
        }
    }

    private var loadingHandler: LoadingHandler? = null
    var refreshingAnimation: RotateAnimation? = null

    /**
     * 展示加载
     * @param text 等待的文字
     */
    public fun showLoading(text:String = "") {
        // The first show() runs onCreate, which inflates the layout and creates the handler, so
        // the caption and the handler calls below act on a ready dialog.
        show()
        mDialogContent?.text = text
        // The handler is null here only after hideLoading cleared it, so showing the dialog again
        // rebuilds it.
        if (loadingHandler == null) {
            loadingHandler = LoadingHandler(this)
            loadingHandler?.sendEmptyMessage(0)
        } else {
            loadingHandler?.sendEmptyMessage(0)
        }
    }

    public fun hideLoading() {
        // 关闭带旋转动画的ImageView
        val dialogImage = mDialogImage
        dialogImage?.clearAnimation()
        if (loadingHandler != null) {
            loadingHandler?.removeCallbacksAndMessages(null)
            loadingHandler = null
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
        // 初始化动画控制器
        loadingHandler = LoadingHandler(this)
        //设置背景透明
        window?.setBackgroundDrawableResource(com.tinet.onlineservicesdk.R.color.transparent)
    }

    /**
     * Back presses still close the dialog through hideLoading, even though onCreate made it
     * non-cancelable.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            hideLoading()
        }
        return super.onKeyDown(keyCode, event)
    }


}
