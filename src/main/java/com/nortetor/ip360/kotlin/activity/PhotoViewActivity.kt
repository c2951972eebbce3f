/*
 * Pages through a list of image and video urls in a ViewPager, tracking which positions are
 * checked. The intent supplies the start position, the urls and a checkStates map. The page
 * listener keeps currentPosition in step with the pager, syncs the checkbox, and shows a play icon
 * only when a video page is idle. Each checkbox change updates the map and posts a ResultStatus
 * over EventBus. The play icon opens VideoDetailActivity. Confirm closes this screen and every
 * ImageSelectActivity in ActivityStack, onto which this activity also pushes itself.
 */
package com.nortetor.ip360.kotlin.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.dapp.dongfang.internetnotaryoffice.R
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.activity.VideoDetailActivity
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.kotlin.ui.ImageSelectActivity
import com.nortetor.ip360.utils.ObjectUtils

import org.greenrobot.eventbus.EventBus

import java.util.Locale

import app.model.ResultStatus
import app.gallery.adapter.PhotoPagerAdapter

class PhotoViewActivity : BaseActivity() {
    lateinit var urls: List<String>
    var currentPosition: Int = 0
    lateinit var adapter: PhotoPagerAdapter
    private val tag = PhotoViewActivity::class.java.simpleName
    /**
     * A key's presence means that position is checked. Unchecking removes the key instead of
     * storing false. initData replaces the map with the one from the intent.
     */
    private var checkStates = HashMap<Int, Boolean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_photoview
    }

    override fun getTitleText(): String {
        return "文件预览"
    }

    override fun initData() {
        ActivityStack.getInstance().pushActivity(this)
        currentPosition = intent.getIntExtra("position", 0)
        // The "urls" and "checkStates" extras are both required; a missing or mistyped extra fails
        // these casts.
        urls = intent.getStringArrayListExtra("urls") as List<String>
        checkStates=intent.getSerializableExtra("checkStates") as HashMap<Int, Boolean>
        adapter = PhotoPagerAdapter(urls, this)
        with(findViewById<ViewPager>(id.photoview_viewpager)) {
            setAdapter(this@PhotoViewActivity.adapter)
            // Passing false jumps straight to the start page without a scroll animation.
            setCurrentItem(currentPosition, false)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    with(urls[currentPosition]) {
                        // The suffix runs from the last '.' to the end, so "clip.v1.mp4" gives
                        // ".mp4". A url with no '.' makes substring throw.
                        val suffix = this.substring(this.lastIndexOf(".")).lowercase(Locale.getDefault())
                        // For image pages the icon is never shown here, so it stays hidden from
                        // the last scroll.
                        if (ObjectUtils.isVideoSuffix(suffix)) {
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                this@PhotoViewActivity.findViewById<ImageView>(R.id.photoview_play).setVisibility(View.VISIBLE)
                            } else {
                                this@PhotoViewActivity.findViewById<ImageView>(R.id.photoview_play).setVisibility(View.INVISIBLE)
                            }
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // A scroll between pages hides the play icon; the first layout's call, at
                    // offset 0, leaves the starting page's. onPageScrollStateChanged shows it again
                    // once idle on a video.
                    if (positionOffsetPixels != 0) {
                        this@PhotoViewActivity.findViewById<ImageView>(R.id.photoview_play).setVisibility(View.INVISIBLE)
                    }
                }

                // currentPosition is updated first, so the checkbox listener set in initViews sees
                // the new page. For example, if page 2 is in the map and page 3 is not, swiping
                // from 2 to 3 flips the box to false. The listener then removes the absent key 3
                // and posts ResultStatus(3, false). If the state does not change, the listener
                // does not fire.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    this@PhotoViewActivity.findViewById<CheckBox>(R.id.checkbox_title_right).isChecked =
                        checkStates.containsKey(position)
                }
            })
        }

    }

    /**
     * This runs after initData, so urls and currentPosition are already set for the start page.
     */
    override fun initViews() {
        with(urls[currentPosition]) {
            val suffix = this.substring(this.lastIndexOf(".")).lowercase(Locale.getDefault())
            if (ObjectUtils.isVideoSuffix(suffix)) {
                findViewById<ImageView>(id.photoview_play).setVisibility(View.VISIBLE)
            }
        }
        findViewById<CheckBox>(id.checkbox_title_right).isChecked =
            checkStates.containsKey(currentPosition)
        findViewById<CheckBox>(id.checkbox_title_right)
            .setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) checkStates[currentPosition] = isChecked else checkStates.remove(
                currentPosition
            )
            // Every change, whether made by the user or caused by a page switch, posts the state
            // for currentPosition.
            EventBus.getDefault().post(ResultStatus(currentPosition,isChecked))
        }
        findViewById<ImageView>(id.photoview_play).setOnClickListener {
            var intent = Intent(this, VideoDetailActivity::class.java)
            intent.putExtra("url",urls[currentPosition])
            startActivity(intent)
        }
        // This finishes the screen and then every ImageSelectActivity tracked by ActivityStack.
        findViewById<Button>(id.photoview_confirm).setOnClickListener { view->
            finish()
            ActivityStack.getInstance().finishActivitiesOfClass(ImageSelectActivity::class.java)
        }
    }
}
