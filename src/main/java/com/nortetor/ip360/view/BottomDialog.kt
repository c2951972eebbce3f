/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the window, with content-height
 * sizing and flags that decide whether the back key and taps outside close it.
 */
package com.nortetor.ip360.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.ScreenUtils

class BottomDialog(
    private val mContext: Context,
    private val mView: View,
    private val isOutsideCancel: Boolean = true,
    private val isBackCancel: Boolean = true,
    themeResId: Int = R.style.BottomDialog
) : Dialog(mContext, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mView)

        setCancelable(isBackCancel)
        setCanceledOnTouchOutside(isOutsideCancel)

        val window = window
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        // Width is the screen width minus 24dp in pixels. For example, a 1080px screen where 24dp
        // is 72px gives a 1008px dialog.
        attributes?.width =
            MyApplication.getInstance().let {
                ScreenUtils.getScreenWidth(it) - ScreenUtils.dpToPx(
                    24f
                )
            }

        attributes?.height =
            ViewGroup.LayoutParams.WRAP_CONTENT

        window?.attributes = attributes
    }

    /**
     * Back is ignored entirely unless isBackCancel is set, matching the cancelable flag applied in
     * onCreate.
     */
    override fun onBackPressed() {
        if (isBackCancel) super.onBackPressed()
    }
}
