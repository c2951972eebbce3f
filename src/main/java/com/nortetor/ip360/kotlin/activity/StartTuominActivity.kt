/*
 * A form for entering a right name and an optional remark. Next rejects an empty name with a
 * toast; otherwise it opens TuominActivity with both values as extras. Each EditText has an
 * overlay TextView that shows the typed text while the field is unfocused. Tapping the overlay
 * refocuses its field, and tapping the outer layout pulls focus away from both fields.
 */
package com.nortetor.ip360.kotlin.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dapp.dongfang.internetnotaryoffice.R
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.utils.StringUtils

import app.util.ToastUtil

class StartTuominActivity : BaseActivity(){
    /**
     * This is read fresh from the field on each Next press, before it is used.
     */
    lateinit var rightName : String
    override fun getLayoutId(): Int {
        return R.layout.activity_starttuomin
    }
    override fun getTitleText(): String {
        return "确权取证"
    }

    override fun initData() {
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun initViews() {
        findViewById<Button>(id.btn_next).setOnClickListener({ view ->
            rightName = findViewById<EditText>(id.et_rightNamme).text.toString()
            // An empty name shows a toast and the screen stays open.
            if (StringUtils.isEmpty(rightName)){
                ToastUtil.showShortToast(this,"请输入确权名称")
            }else{
                startActivity(Intent(this, TuominActivity::class.java)
                    .putExtra("rightName", rightName)
                    .putExtra("remark", findViewById<EditText>(id.et_remark).text.toString()))
            }

        })
        // Gaining focus hides the overlay. Losing focus copies the text into the overlay, which
        // becomes visible only when the text is non-empty. For example, typing "abc" and leaving
        // the field shows "abc". Clearing the field and leaving again keeps the overlay invisible,
        // because focus had already hidden it.
        findViewById<EditText>(id.et_rightNamme).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
            if ( hasFocus ){
                findViewById<TextView>(id.et_rightNamme_tv).setVisibility(View.INVISIBLE)
            }else{
                if (findViewById<EditText>(id.et_rightNamme).text.length>0){
                    findViewById<TextView>(id.et_rightNamme_tv).setVisibility(View.VISIBLE)
                }
                findViewById<TextView>(id.et_rightNamme_tv).text =
                    findViewById<EditText>(id.et_rightNamme).text
            }
        }
        // Focusing the field fires the listener above, which hides this overlay.
        findViewById<TextView>(id.et_rightNamme_tv).setOnClickListener(
            { view ->
                findViewById<EditText>(id.et_rightNamme).requestFocus()
            })
        // The remark field follows the same show-and-hide rule as the name field.
        findViewById<EditText>(id.et_remark).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
            if ( hasFocus ){
                findViewById<TextView>(id.et_remark_tv).setVisibility(View.INVISIBLE)
            }else{
                if (findViewById<EditText>(id.et_remark).text.length>0){
                    findViewById<TextView>(id.et_remark_tv).setVisibility(View.VISIBLE)
                }
                findViewById<TextView>(id.et_remark_tv).text =
                    findViewById<EditText>(id.et_remark).text
            }
        }
        findViewById<TextView>(id.et_remark_tv).setOnClickListener(
            { view ->
                findViewById<EditText>(id.et_remark).requestFocus()
        })
        // Making the container focusable lets it take focus from the active field, which fires
        // that field's listener and shows its overlay.
        findViewById<LinearLayout>(id.outside_view).setOnClickListener(
            { view ->
                findViewById<LinearLayout>(id.outside_view).isFocusable = true
                findViewById<LinearLayout>(id.outside_view).setFocusableInTouchMode(true)
                findViewById<LinearLayout>(id.outside_view).requestFocus()
            })
    }
}
