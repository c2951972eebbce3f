/*
 * Shows two tabs, the evidence validity list and the renewal history, in a ViewPager driven by a
 * SlidingTabLayout. A title-bar button opens a help dialog. initView creates both fragments and
 * fills fragmentList before the adapter is attached, because ApplyViewAdapter reads that list for
 * its pages and count. Every page selection tells the list fragment to hide its popup.
 */
package com.nortetor.ip360.validityperiod

import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R as ActivityR
import com.nortetor.ip360.utils.ScreenUtils
import com.nortetor.ip360.view.ConfirmDialog
import com.nortetor.ip360.view.tablayout.SlidingTabLayout

/**
 * 存证期限
 */
class ValidityPeriodActivity : BaseActivity() {
    private var explainDialog: ConfirmDialog? = null
    private var isLeft: Boolean = false

    private var screenWidth: Int = 0
    private var currentPosition: Int = 0
    private var validityPeriodListFragment: ValidityPeriodListFragment? = null
    private var validityPeriodHistoryFragment: ValidityPeriodHistoryFragment? = null
    /**
     * Index 0 is the list fragment and index 1 is the history fragment. getPageTitle uses the same
     * position to index titles, so both must keep the same order and length.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()
    private val titles = arrayOf("存证有效期", "续费历史记录")
    private var lastValue: Int = -1
    /**
     * Help text passed to showExplainDialog when the title-bar button is tapped.
     */
    private val explain = "1.用户取证后，证据默认有效期为3年\n" +
            "2.收费标准：0.003元/年/MB，总价不足1分的，按1分计费\n" +
            "3.有疑问请电话联系客服处理400-0000-000"

    override fun setLayout(): Int {
        return R.layout.activity_validity_period
    }

    override fun setTitle(): String {
        return "存证有效期"
    }

    override fun initView() {
        screenWidth = ScreenUtils.ScreenMetrics.getScreenWidth(this)
        validityPeriodListFragment = ValidityPeriodListFragment()
        validityPeriodHistoryFragment = ValidityPeriodHistoryFragment()
        validityPeriodListFragment?.let {
            fragmentList.add(it)
        }
        validityPeriodHistoryFragment?.let {
            fragmentList.add(it)
        }
        findViewById<ImageButton>(ActivityR.id.btn_title_right_iv).setOnClickListener {
            showExplainDialog(explain)
        }
        // A limit of 3 is more than the two pages, so both fragments stay alive once created.
        findViewById<ViewPager>(ActivityR.id.viewPager)?.offscreenPageLimit = 3
        findViewById<ViewPager>(ActivityR.id.viewPager).adapter =
            ApplyViewAdapter(supportFragmentManager)
        findViewById<SlidingTabLayout>(ActivityR.id.tabLayout)?.setViewPager(
            findViewById<ViewPager>(
                ActivityR.id.viewPager
            )
        )


        findViewById<ViewPager>(ActivityR.id.viewPager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // This runs on any page selection, including a return to the list tab.
            override fun onPageSelected(position: Int) {
                validityPeriodListFragment?.hidePop()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * Hands back the prebuilt instances in fragmentList instead of creating new fragments.
     */
    inner class ApplyViewAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    /**
     * Each tap builds a new ConfirmDialog and stores it in explainDialog.
     * setCanceledOnTouchOutside(true) lets a tap outside the dialog dismiss it.
     */
    private fun showExplainDialog(explain: String) {

        explainDialog = ConfirmDialog(this)
        explainDialog?.apply {
            setLayout(R.layout.dialog_packageexplain).setTitle("使用帮助").setMessage(explain)
            if (!isShowing) {
                show()
                setCanceledOnTouchOutside(true)
            }

        }
    }

    override fun initData() {

    }
}
