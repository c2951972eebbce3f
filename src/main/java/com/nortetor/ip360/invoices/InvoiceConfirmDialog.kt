/*
 * Confirmation dialog shown before an invoice request is submitted. In onCreate it can apply a
 * rounded white background and widens its window to the screen width minus 60dp. It then inflates
 * its layout and sets the title and the two button labels. Callers register a
 * ConfirmClickListener, and each button reports to it before dismissing the dialog. showSingleView
 * switches between a one-line warning and a longer warning that also shows the receiving email. It
 * reaches the layout's views through nullable lookups, so it has no effect until onCreate has run,
 * which Android does on the first show().
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.ScreenUtils
import kotlinx.android.synthetic.main.dialog_invoice_confirm.*

/**
 * Description:开具发票时的信息确认提示框
 */
class InvoiceConfirmDialog : AlertDialog, View.OnClickListener {
    private var confirmClickListener: ConfirmClickListener? = null
    var mContext: Context
    private var isConner: Boolean = false

    // isConner defaults to true here, so the false initializer on the field is always overwritten.
    // Callers must pass false to keep the window's own background.
    constructor(mContext: Context, isConner: Boolean = true) : super(mContext) {
        this.mContext = mContext
        this.isConner = isConner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(isConner) {
            this.window?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_white_conner_6r));
        }
        val dialogParam = this.window?.attributes
        // Example: on a 1080px-wide screen where dpToPx(60f) gives 180px, the dialog is 900px wide
        // and as tall as its content.
        dialogParam?.width = ScreenUtils.getScreenWidth(MyApplication.getApplication()) - ScreenUtils.dpToPx(60f)
        dialogParam?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The edited attributes are assigned back so the width and height changes reach the
        // window.
        this.window?.attributes = dialogParam
        // The content view must be set before initView, or the synthetic view lookups return null
        // and the labels and listeners are skipped.
        setContentView(R.layout.dialog_invoice_confirm)
        initView()
    }

    private fun initView() {
        mDialogICCancel?.setOnClickListener(this)
        mDialogICConfirm?.setOnClickListener(this)
        mDialogICTitle?.text = "信息确认"
        mDialogICCancel?.text = "返回修改"
        mDialogICConfirm?.text = "确认提交"
    }

    fun setConfirmClickListener(listener: ConfirmClickListener) {
        this.confirmClickListener = listener
    }

    override fun onClick(v: View?) {
        // The listener is optional: without one, both buttons only dismiss. Clicks from any other
        // view are ignored.
        when (v?.id) {
            R.id.mDialogICCancel -> {
                confirmClickListener?.onCancel()
                dismiss()
            }
            R.id.mDialogICConfirm -> {
                confirmClickListener?.onConfirm()
                dismiss()
            }
        }
    }

    /**
     * 确认提交页面是否显示单行或多行提示
     * @param   isShow    true:单行提示   false:多行-带邮箱信息提示
     * @param   email    收件邮箱
     */
    @SuppressLint("SetTextI18n")
    fun showSingleView(isShow: Boolean = true, email: String = "") {
        // Each branch sets all three hint views, so repeated calls with either flag leave a
        // consistent state. The single-line hint and the mail-plus-hint pair are never visible
        // together.
        if (isShow) {
            mDialogICHintSingle?.visibility =  View.VISIBLE
            mDialogICMail?.visibility = View.GONE
            mDialogICHint?.visibility = View.GONE
            mDialogICHintSingle?.text = "请务必确认您所有信息填写无误再进行提交！"
        } else {
            mDialogICHintSingle?.visibility =  View.GONE

            mDialogICMail?.visibility = View.VISIBLE
            mDialogICHint?.visibility = View.VISIBLE
            mDialogICHint?.text = "请务必确认您所有信息填写无误并再次确认以下收件信息："
            mDialogICMail?.text = "接收邮箱：$email"
        }
    }

    interface ConfirmClickListener {
        fun onCancel()
        fun onConfirm()
    }


}
