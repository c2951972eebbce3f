/*
 * Base for dialogs pinned to the bottom of the screen. onCreate sets the subclass layout, places
 * the window at the bottom with the screen width less 24 dp and a wrapped height, then calls
 * initView and initData in that order. Subclasses supply only the layout and these two hooks.
 */
package com.nortetor.ip360.invoices

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.ScreenUtils

abstract class BaseBottomDialog : Dialog {

    constructor(context : Context) : super(context)

    /**
     * Kotlin picks the one-argument constructor for a call with just a context, so this one runs
     * only when a theme is passed.
     */
    constructor(context : Context,themeResId : Int = R.style.BottomDialog) : super(context  , themeResId )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content is set before initView so that subclass view lookups find the inflated
        // views.
        setContentView(getLayoutResource())
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        attributes?.width = ScreenUtils.getScreenWidth(MyApplication.getApplication()) - ScreenUtils.dpToPx(24f)
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes

        initView()
        initData()
    }

    /**
     * 获取layout资源相关
     */
    @LayoutRes
    abstract fun getLayoutResource(): Int

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    // 是否可以设置点击返回键取消
    fun setBackCancelable(  isCancel: Boolean = true) {
        setCancelable(isCancel)
    }

    // 是否可以设置点击外部取消
    fun setOutSideCancelable( isCancel: Boolean = true) {
        setCanceledOnTouchOutside(isCancel)
    }
}
