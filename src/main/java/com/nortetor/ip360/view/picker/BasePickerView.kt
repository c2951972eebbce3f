/*
 * Base for picker widgets that show their content either in a centered Dialog or as an overlay
 * added to an Activity's decor view, as chosen by the subclass through isDialogMode. A subclass
 * must call initViews, which inflates the shared container layout and builds the dialog when
 * needed, and in overlay mode also initAnimations before show. In overlay mode show adds the root
 * with a slide-in, while dismiss plays the slide-out and then posts removal so finishDismiss
 * detaches the view, clears the flags and notifies the listener.
 */
package com.nortetor.ip360.view.picker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.MyApplication

abstract class BasePickerView(private val mContext: Context?) {
    /**
     * Set as soon as show starts, so isShowing is already true and a second show does not add the
     * root twice.
     */
    private var added: Boolean = false
    private var gravity: Int = Gravity.BOTTOM
    private var outAnimation: Animation? = null
    private var inAnimation: Animation? = null
    private var pickerContainer: ViewGroup? = null
    private var rootContainer: ViewGroup? = null
    private var dialogRoot: ViewGroup? = null

    private var options: PickerOptions? = PickerOptions().initDefaults()

    /**
     * 由父容器到PickerView 对Key事件的传递
     */
    private val keyListener = View.OnKeyListener { _, keyCode, event ->
        handleKey(this, keyCode, event)
    }

    /**
     * 实现点击外部消失的监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        handleTouch(this, event)
    }
    private val invalidAnimRes = -1
    private var animationEnabled = true
    abstract fun isDialogMode(): Boolean
    private var anchorView: View? = null
    private var dialog: Dialog? = null
    private var dismissListener: DismissListener? = null
    /**
     * True from dismiss until the posted removal runs, so repeated dismiss calls during the exit
     * animation are ignored.
     */
    private var dismissing: Boolean = false

    companion object {
        /**
         * Consumes only back-key down events while showing; every other key passes through.
         */
        private fun handleKey(pickerView: BasePickerView, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_DOWN &&
                pickerView.isShowing) {
                pickerView.dismiss()
                return true
            }
            return false
        }

        /**
         * Any touch down on the outer container dismisses, and returning false leaves the event
         * for other handlers.
         */
        private fun handleTouch(pickerView: BasePickerView, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                pickerView.dismiss()
            }
            return false
        }

        private fun finishDismiss(pickerView: BasePickerView) {
            pickerView.options?.decorView?.removeView(pickerView.rootContainer)
            pickerView.added = false
            pickerView.dismissing = false
            pickerView.dismissListener?.onDismiss()
        }
    }

    /**
     * Reapplies the cancelable option to an already created dialog; does nothing before
     * createDialog.
     */
    fun updateCancelable() {
        dialog?.setCancelable(options?.cancelable == true)
    }

    /**
     * Focus is what lets the key listener receive the back key, which is why show requests focus
     * on the overlay root.
     */
    fun setFocusable(focusable: Boolean) {
        val currentView = if (isDialogMode()) dialogRoot else rootContainer
        currentView?.isFocusable = focusable
        currentView?.isFocusableInTouchMode = focusable

        if (focusable) {
            currentView?.setOnKeyListener(keyListener)
        } else {
            currentView?.setOnKeyListener(null)
        }
    }

    /**
     * Needs initViews first, since it looks up the outer container inside rootContainer; in dialog
     * mode rootContainer is null, so nothing is attached.
     */
    protected fun setOutsideTouchable(outsideTouchable: Boolean): BasePickerView {
        val decorLayout = rootContainer?.findViewById<View>(R.id.outmost_container)

        if (outsideTouchable) {
            decorLayout?.setOnTouchListener(touchListener)
        } else {
            decorLayout?.setOnTouchListener(null)
        }
        return this
    }

    fun show() {
        if (isDialogMode()) {
            showDialog()
        } else {
            if (isShowing) return

            added = true

            addViewWithAnimation(rootContainer)

            rootContainer?.requestFocus()
        }
    }

    fun showWithAnchor(anchor: View?) {
        anchorView = anchor
        show()
    }

    private fun showDialog() {
        dialog?.show()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Runs only once dialogRoot is inflated. The dialog's dismiss listener forwards to the
     * picker's listener, so a dialog closed by any route is reported.
     */
    fun createDialog() {
        if (dialogRoot != null) {
            dialog = Dialog(mContext ?: MyApplication.getInstance(), R.style.custom_dialog2).apply {
                setCancelable(options?.cancelable == true)
                setContentView(dialogRoot!!)
                window?.run {
                    setWindowAnimations(R.style.picker_view_scale_anim)
                    setGravity(Gravity.CENTER)
                }
                setOnDismissListener {
                    dismissListener?.onDismiss()
                }
            }
        }
    }

    fun dismiss() {
        if (isDialogMode()) {
            dismissDialog()
        } else {
            if (dismissing || !isShowing) return

            // With animation on, removal waits for the exit animation to end; otherwise it is
            // scheduled at once.
            if (animationEnabled) {
                outAnimation?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        scheduleRemove()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                pickerContainer?.startAnimation(outAnimation)
            } else {
                scheduleRemove()
            }

            dismissing = true
        }
    }

    /**
     * Posting to the decor view defers the detach to a later message, so the view is not removed
     * from inside the animation callback that triggered it.
     */
    fun scheduleRemove() {
        options?.decorView?.post {
            finishDismiss(this)
        }
    }

    fun findView(id: Int): View? {
        return pickerContainer?.findViewById(id)
    }

    /**
     * Only Gravity.BOTTOM maps to slide resources; any other gravity yields -1.
     */
    private fun getAnimationRes(gravity: Int, isInAnimation: Boolean): Int {
        when (gravity) {
            Gravity.BOTTOM -> return if (isInAnimation) R.anim.pickerview_slide_in_bottom else R.anim.pickerview_slide_out_bottom
        }
        return invalidAnimRes
    }

    private fun createInAnimation(): Animation {
        val res = getAnimationRes(gravity, true)
        return AnimationUtils.loadAnimation(mContext, res)
    }

    private fun createOutAnimation(): Animation {
        val res = getAnimationRes(gravity, false)
        return AnimationUtils.loadAnimation(mContext, res)
    }

    /**
     * The full-screen root appears at once while only the inner container slides in.
     */
    private fun addViewWithAnimation(view: View?) {
        options?.decorView?.addView(view)
        if (animationEnabled) {
            pickerContainer?.startAnimation(inAnimation)
        }
    }

    protected fun getAnchorView(): View? {
        return anchorView
    }

    protected fun getPickerContainer(): ViewGroup? {
        return pickerContainer
    }

    fun getDialog(): Dialog? {
        return dialog
    }

    fun getPickerContainerView(): ViewGroup? {
        return pickerContainer
    }

    protected fun initAnimations() {
        inAnimation = createInAnimation()
        outAnimation = createOutAnimation()
    }

    protected fun initViews() {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM)

        val inflater = LayoutInflater.from(mContext)

        // Dialog mode uses a transparent root and 30px side margins on the content, and a click
        // reaching the root dismisses.
        if (isDialogMode()) {
            dialogRoot = inflater.inflate(R.layout.view_pick_base, null, false) as ViewGroup
            dialogRoot?.setBackgroundColor(0)
            pickerContainer = dialogRoot?.findViewById<View>(R.id.mViewPickContainer) as ViewGroup

            params.apply {
                leftMargin = 30
                rightMargin = 30
            }
            pickerContainer?.layoutParams = params

            createDialog()

            dialogRoot?.setOnClickListener {
                dismiss()
            }

        } else {
            // Without a preset decor view, mContext must be an Activity, whose window decor view
            // becomes the overlay parent.
            if (options?.decorView == null) {
                options?.decorView = (mContext as Activity?)?.window?.decorView as ViewGroup
            }

            rootContainer = inflater.inflate(R.layout.view_pick_base, options?.decorView, false) as ViewGroup
            rootContainer?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // A background color of -1 keeps the layout's own background.
            if (options?.backgroundColor != -1) {
                rootContainer?.setBackgroundColor(options?.backgroundColor ?: Color.WHITE)
            }

            pickerContainer = rootContainer?.findViewById<View>(R.id.mViewPickContainer) as ViewGroup
            pickerContainer?.layoutParams = params
        }

        setFocusable(true)
    }

    /**
     * Always false in dialog mode. In overlay mode it is true once show has run or while the root
     * still has a parent, which covers the exit animation.
     */
    val isShowing: Boolean
        get() = if (!isDialogMode()) rootContainer?.parent != null || added else false
}
