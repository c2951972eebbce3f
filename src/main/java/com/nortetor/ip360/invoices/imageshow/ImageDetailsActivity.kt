/*
 * Shows the image paths or URLs from the intent's "imageList" extra in a swipeable pager, with one
 * ImageShowFragment per entry, and keeps a "current/total" counter in the title's right button.
 * initData reads the list, attaches the adapter and shows "1/n" when there is more than one image.
 * initView registers a page listener that updates the counter on each selection. Both initData and
 * showImageNum look up the button if it is still null, so the order in which they first run does
 * not matter.
 */
package com.nortetor.ip360.invoices.imageshow

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id as ActivityId
import com.nortetor.ip360.utils.DebugLog

class ImageDetailsActivity : BaseActivity() {
    private var mAdapter: ImageFragmentAdapter? = null
    private var mImageList:ArrayList<String>? = null
    private var rightButton: Button? = null
    @SuppressLint("SetTextI18n")
    override fun initData() {
        mImageList = intent?.getStringArrayListExtra("imageList")
        DebugLog.logError("=======${Gson().toJson(mImageList)}")
        // Without the extra, no adapter is set and the pager stays empty.
        mImageList?.run {
            mAdapter = ImageFragmentAdapter(this, supportFragmentManager)
            findViewById<HackyViewPager>(ActivityId.mImageViewPager)?.adapter = mAdapter
        }
        if(rightButton == null){
            rightButton = findViewById<Button>(R.id.btn_title_right)
        }
        // A single image gets no counter; a list of 3 starts at "1/3".
        if((mImageList?.size?:0)>1){
            rightButton?.visibility = View.VISIBLE
            rightButton?.text = "1/${mImageList?.size}"
        }
    }

    override fun initView() {
        findViewById<HackyViewPager>(ActivityId.mImageViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                if((mImageList?.size?:0)>1){
                    // The position is zero-based, so selecting the second page shows "2/n".
                    showImageNum(position+1)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }
    @SuppressLint("SetTextI18n")
    fun showImageNum(num:Int){
        if(rightButton == null){
            rightButton = findViewById<Button>(R.id.btn_title_right)
        }
        rightButton?.visibility = View.VISIBLE
        rightButton?.text = "$num/${mImageList?.size}"
    }
    override fun setLayout(): Int {
        return R.layout.activity_image_details
    }

    override fun setTitle(): String {
        return "快递单截图"
    }

    @SuppressLint("WrongConstant")
    inner class ImageFragmentAdapter(var imageList: ArrayList<String>,fragmentManager: FragmentManager):FragmentStatePagerAdapter(fragmentManager, 1){

        override fun getCount(): Int {
            return imageList.size
        }

        override fun getItem(position: Int): Fragment {
            return ImageShowFragment().getInstance(imageList[position])
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so refresh
         * shows the new list instead of keeping old fragments.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }


        fun refresh(imageList: ArrayList<String>){
            this.imageList = imageList
            notifyDataSetChanged()
        }
    }
}
