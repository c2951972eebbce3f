/*
 * Shows one image in a zoomable PhotoView with a selection checkbox, reading the url, position and
 * checked flag from the intent. Each time the screen pauses, it posts a ResultStatus over EventBus
 * with the position and the current checkbox state, so the receiver can update its selection.
 */
package com.nortetor.ip360.kotlin.activity

import android.view.View
import android.widget.CheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dapp.dongfang.internetnotaryoffice.R
import com.github.chrisbanes.photoview.PhotoView
import com.dapp.dongfang.internetnotaryoffice.R.id

import org.greenrobot.eventbus.EventBus

import app.model.ResultStatus

class ImageDetailActivity : BaseActivity() {


    private var imageUrl: String? = null
    private var checked = false
    private var position = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_image_detail
    }

    override fun getTitleText(): String {
        return "图片预览"
    }

    override fun initData() {
        imageUrl = intent.getStringExtra("url")
        position = intent.getIntExtra("position", 0)
        checked = intent.getBooleanExtra("checked", false)
    }

    override fun initViews() {
        // The url extra is required. Any url starting with "http", including https, is loaded
        // through a GlideUrl with an added referer header and a cross-fade. Any other string, such
        // as a local path, is passed to Glide as it is.
        if (imageUrl!!.startsWith("http")) {
            val glideUrl: GlideUrl = GlideUrl(imageUrl, LazyHeaders.Builder().addHeader("referer", "https://app.example").build())
            Glide.with(this).load(glideUrl).transition(DrawableTransitionOptions.withCrossFade()).into(findViewById<View>(id.image_detail) as PhotoView)
        } else {
            Glide.with(this).load(imageUrl)
                .into(findViewById<View>(id.image_detail) as PhotoView)
        }
        findViewById<CheckBox>(id.checkbox_title_right).isChecked=checked
        findViewById<CheckBox>(id.checkbox_title_right).setOnCheckedChangeListener { buttonView, isChecked ->
            checked=isChecked
        }
    }

    /**
     * This is posted on every pause, not only when leaving, so the receiver may get the same
     * status more than once.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(ResultStatus(position,checked))
    }
}
