/*
 * Lists the user's orders for invoicing and lets the user pick orders, then go on to the apply
 * details screen. The list is filtered by whether orders can be invoiced and by an optional start
 * and end time. Every filter change, the time picker, pull-to-refresh and the first load in
 * initData all go through getOrderList. On refresh it resets paging and selection, then it sends
 * the filter and page as query parameters and fills mList from the response. The adapter reports
 * each selection change through a callback that replaces mIdsList and totalPrice, which drive the
 * summary text, the apply button colour and the request list built on apply.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.net.config.ApiUrls as ApiConfig

import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.util.ToastUtil as ToastUtils2
import com.nortetor.ip360.view.picker.PickerOptions
import com.nortetor.ip360.view.picker.TimePickerDialog
import com.nortetor.ip360.view.picker.TimeSelectChangeListener
import com.nortetor.ip360.view.picker.TimeSelectListener

import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so initView routes every clickable control to the single
 * onClick dispatcher.
 */
class InvoiceApplyListActivity:BaseActivity(),View.OnClickListener {
    /**
     * Set to true when the last page came back full (at least pageSize rows), meaning another page
     * may exist; onLoadMore only requests more while it is true.
     */
    var isNoLoadMore = false
    /**
     * Created on the first picker open and reused afterwards, so the appearance settings in
     * initTimePicker are applied once.
     */
    private var pvTime: TimePickerDialog? = null
    /**
     * Rows the adapter shows; a refresh clears it and load-more appends to it.
     */
    var mList = arrayListOf<InvoiceItemBean>()
    var mAdapter: InvoiceListAdapter? = null
    private var isSelectedAll = false
    /**
     * Selected total as a formatted string from the adapter callback; it is shown in the summary
     * and passed to the details screen.
     */
    var totalPrice = "0.00"
    private val options = PickerOptions().setup()
    /**
     * Ids of the selected rows; the adapter callback replaces the whole list rather than this
     * class editing it.
     */
    var mIdsList = arrayListOf<String>()
    /**
     * Filter sent as isInvoice: "1" for the invoiceable list, "0" for the other; select-all does
     * nothing while it is "0".
     */
    var isInvoice = "1"
    val pageSize = 20
    /**
     * Next page to request, starting at 1; it is incremented only after a full page arrives.
     */
    var pageNum = 1
    /**
     * Seconds since the epoch as text, or empty while no bound has been picked; sent as-is in the
     * query.
     */
    var startTime=""
    var endTime = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        findViewById<TextView>(id.mInvoiceListStr)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceSelectItem1)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceSelectItem2)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceSelectAllStr)?.setOnClickListener(this)
        findViewById<ImageView>(id.mInvoiceSelectAll)?.setOnClickListener(this)
        findViewById<View>(id.mInvoiceSelectItemBg)?.setOnClickListener(this)
        findViewById<Button>(id.mInvoiceListStart)?.setOnClickListener(this)
        findViewById<Button>(id.mInvoiceListEnd)?.setOnClickListener(this)
        findViewById<TextView>(id.mInvoiceListApply)?.setOnClickListener(this)
        // The apply button starts grey because nothing is selected yet; the adapter callback
        // changes its colour later.
        findViewById<TextView>(id.mInvoiceListApply)?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_c8c8c8))
    }

    override fun setLayout(): Int {
        return R.layout.activity_apply_list
    }

    override fun setTitle(): String {
        return "申请开票"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The details screen is opened with request code 4000; when it returns result 4001, this
        // list closes too instead of staying behind it.
        if (requestCode == 4000 && resultCode == 4001) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.mInvoiceListStart -> {
                // Both buttons share one options object, so the start/end flag must be set before
                // the picker is shown.
                getOptions().setStartSelection(true)
                initTimePicker(0)
            }
            R.id.mInvoiceListEnd -> {
                getOptions().setStartSelection(false)
                initTimePicker(1)
            }
            R.id.mInvoiceSelectItemBg -> {
                showSelectedView(false)
            }
            R.id.mInvoiceSelectAll,R.id.mInvoiceSelectAllStr -> {
                // Select-all needs at least one row and is ignored on the non-invoiceable filter.
                if (mList.size <= 0) {
                    ToastUtils2.show(this, "暂无订单")
                    return
                }
                if (isInvoice == "0") return
                // Flips the flag, swaps the icon to match, then passes the new state to the
                // adapter.
                isSelectedAll = if (isSelectedAll) {
                    findViewById<ImageView>(id.mInvoiceSelectAll)?.setImageResource(R.drawable.weigouxuan)
                    !isSelectedAll
                } else {
                    findViewById<ImageView>(id.mInvoiceSelectAll)?.setImageResource(R.drawable.ic_invoice_selected)
                    !isSelectedAll
                }
                mAdapter?.isSelectedAll(isSelectedAll)
            }
            R.id.mInvoiceSelectItem1 -> {
                showSelectedView(false)
                // Re-fetches only when the filter actually changes, so picking the current option
                // just closes the dropdown.
                if (isInvoice != "1") {
                    isInvoice = "1"
                    getOrderList()
                    showSelectedState()
                    findViewById<TextView>(id.mInvoiceListStr)?.setText("  可开票订单  ")
                }
            }
            R.id.mInvoiceSelectItem2 -> {
                showSelectedView(false)
                if (isInvoice != "0") {
                    isInvoice = "0"
                    getOrderList()
                    showSelectedState()
                    findViewById<TextView>(id.mInvoiceListStr)?.setText("不可开票订单")
                }
            }
            R.id.mInvoiceListStr -> {
                // The label toggles the dropdown group; opening it also recolours the two options
                // to mark the active filter.
                if (findViewById<Group>(id.mInvoiceSelectParent)?.visibility == View.VISIBLE) {
                    showSelectedView(false)
                } else {
                    showSelectedView(true)
                    showSelectedState()
                }
            }
            R.id.mInvoiceListApply -> {
                if (mIdsList.size <= 0) {
                    ToastUtils2.show(this, "至少选择一个订单")
                    return
                }
                // Rebuilds the shared request list from scratch: for each selected id, every row
                // with that id adds one (id, productCode) pair, so the work grows as selected ids
                // times rows.
                InvoiceUtils.requestIMap.clear()
                for (s in mIdsList) {
                    for (bean in mList) {
                        if (s == bean.id) {
                            InvoiceUtils.requestIMap.add(RequestIListBean(s, bean.productCode))
                        }
                    }
                }
                // The result code of this launch is checked in onActivityResult, so a finished
                // application also closes this screen.
                val mIntent = Intent(this,InvoiceApplyDetailsActivity::class.java)
                mIntent.putExtra("totalPrice",totalPrice)
                mIntent.putExtra("idsList",mIdsList)
                startActivityForResult(mIntent,4000)
            }
        }
    }

    override fun initData() {
        // Both handlers stop the indicator right after starting the request, not when the response
        // arrives.
        findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more fetches only when the previous page was full; otherwise it just tells
                // the user there is no more data.
                if (isNoLoadMore) {
                    getOrderList(false)
                } else {
                    ToastUtils2.show(this@InvoiceApplyListActivity,"暂无更多数据")
                }
                findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getOrderList(true)
                findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.finishRefresh()
            }
        })
        // Initial load, using the default isRefresh = true.
        getOrderList()
    }

    /**
     * With isRefresh true, it restarts from page 1 and clears the list, selection, total and
     * summary before sending. With false, it keeps everything and asks for pageNum, which the
     * previous full page already advanced.
     */
    private fun getOrderList(isRefresh:Boolean = true){
        if (isRefresh) {
            pageNum = 1
            isSelectedAll = false
            findViewById<TextView>(id.mInvoiceListApply)?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_c8c8c8))
            findViewById<ImageView>(id.mInvoiceSelectAll)?.setImageResource(R.drawable.weigouxuan)
            // Empties the visible list at once, so stale rows are not shown while the request is
            // pending.
            if (mList.size > 0) {
                mList.clear()
                mAdapter?.notifyDataSetChanged()
            }
            mIdsList.clear()
            totalPrice = "0.00"
            showSelectNum()
        }
        val map = HashMap<String, String>()
        map["isInvoice"] = isInvoice
        map["pageNo"] = pageNum.toString()
        map["pageSz"] = pageSize.toString()
        map["startTime"] = startTime
        map["endTime"] = endTime
        // The user id comes from shared preferences and is sent with every list request.
        map["userId"] = SharedPrefsHelper
            .getValue(MyApplication.getInstance(), "IP360_user_key", "userId",2).toString()
        HttpUtils.getWithParams(ApiConfig.INVOICE_ORDER_LIST_URL,map,object : ConnectCallBack {
            override fun onFailure(message: Exception?) {
                DebugLog.d_error("请求失败===$message")
                ToastUtils2.show(this@InvoiceApplyListActivity, "请求失败")
            }

            override fun onStart() {
                super.onStart()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val data = JSONObject(success ?: "")
                // Only code 200 counts as success; any other code shows the server's msg and falls
                // back to the empty view.
                if (data.optInt("code") == 200) {
                    val list: ArrayList<InvoiceItemBean> = Gson().fromJson(
                        data.optString("datas"),
                        object : TypeToken<ArrayList<InvoiceItemBean>>() {}.type
                    )
                    // An empty page on refresh shows the empty view; on load-more it only stops
                    // paging.
                    if (list.size > 0) {
                        if (isRefresh) {
                            if (findViewById<FrameLayout>(id.mInvoiceApplyListNull)?.visibility != View.GONE){
                                findViewById<FrameLayout>(id.mInvoiceApplyListNull)?.visibility = View.GONE
                            }
                            if (findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.visibility != View.VISIBLE){
                                findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.visibility = View.VISIBLE
                            }
                            mList.addAll(list)

                            // A new adapter is built on each refresh, so its selection starts
                            // empty. Its callback replaces mIdsList and totalPrice, updates the
                            // summary, and greys the apply button when nothing is selected.
                            mAdapter = InvoiceListAdapter(
                                this@InvoiceApplyListActivity,
                                mList
                            ) { totalP, idsList ->
                                mIdsList = idsList
                                totalPrice = totalP
                                DebugLog.d_error("选中了===$totalP")
                                showSelectNum()
                                if (mIdsList.size <= 0) {
                                    findViewById<TextView>(id.mInvoiceListApply)?.setBackgroundColor(ContextCompat.getColor(this@InvoiceApplyListActivity, R.color.color_c8c8c8))
                                } else {
                                    findViewById<TextView>(id.mInvoiceListApply)?.setBackgroundColor(ContextCompat.getColor(this@InvoiceApplyListActivity, R.color.color_3258AD))
                                }
                            }
                            findViewById<RecyclerView>(id.mInvoiceApplyList)?.layoutManager = LinearLayoutManager(this@InvoiceApplyListActivity)
                            findViewById<RecyclerView>(id.mInvoiceApplyList)?.adapter = mAdapter
                        } else {
                            // Load-more appends to the same list the adapter holds, so a notify is
                            // enough.
                            mList.addAll(list)
                            mAdapter?.notifyDataSetChanged()
                        }
                        // Tells the adapter which filter the rows belong to, after every non-empty
                        // page.
                        mAdapter?.isInvoice(isInvoice == "1")
                        // Example: with pageSize 20, a page of 20 rows sets the flag and moves
                        // pageNum from 1 to 2; a page of 13 rows clears the flag and leaves
                        // pageNum alone.
                        if (list.size >= pageSize) {
                            isNoLoadMore = true
                            pageNum ++
                        } else {
                            isNoLoadMore = false
                        }
                    } else {
                        if (isRefresh) {
                            mList.clear()
                            findViewById<FrameLayout>(id.mInvoiceApplyListNull)?.visibility = View.VISIBLE
                            findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.visibility = View.GONE
                        }
                        isNoLoadMore = false
                    }
                } else {
                    ToastUtils2.show(this@InvoiceApplyListActivity, data.optString("msg").toString())
                    mList.clear()
                    findViewById<FrameLayout>(id.mInvoiceApplyListNull)?.visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(id.mInvoiceApplyRefreshLayout)?.visibility = View.GONE
                    isNoLoadMore = false
                }
                DebugLog.d_error("请求陈工===$success")
            }
        })
    }

    private fun initTimePicker(type: Int) {
        // The listener is set on every call, before the reuse check, so a reused dialog writes to
        // the button and bound that were tapped this time.
        options.setTimeSelectListener(TimeSelectListener { date, s, _ ->
            DebugLog.d_error("选中=====$type==" + getOptions() + "==" + date?.time + '=' + s +
            "==" + Gson().toJson(date))
            if (type == 0){
                findViewById<Button>(id.mInvoiceListStart)?.text = s
                // Milliseconds from the picker are cut to whole seconds, e.g. 90500 ms becomes
                // "90"; a null date gives "0".
                startTime = ((date?.time ?: 0) / 1000).toString()
                // Choosing only a start fills the end with the current time, so the query has both
                // bounds.
                if (endTime == "") {
                    endTime = (System.currentTimeMillis() / 1000).toString()
                }
                getOrderList()
            } else {
                findViewById<Button>(id.mInvoiceListEnd)?.text = s
                endTime = ((date?.time ?: 0) / 1000).toString()
                getOrderList()
            }
        })

        // If the dialog already exists, it is just shown under the tapped button and the one-time
        // setup is skipped.
        if (pvTime != null){
            if (type == 0){
                pvTime?.showWithAnchor(findViewById<Button>(id.mInvoiceListStart))
            } else {
                pvTime?.showWithAnchor(findViewById<Button>(id.mInvoiceListEnd))
            }
            return
        }
        options.setTimeSelectChangeListener(TimeSelectChangeListener {  })

        // One-time picker settings, applied only while the dialog is first being built.
        options.setType(booleanArrayOf(true, true, true, false, false, false))
        options.setCyclic(true)
        options.setItemsVisibleCount(5)
        options.setLineSpacingMultiplier(2.0f)
        options.setOutSideCancelable(true)

        // The dialog is made from the configured options, so every setting above must come before
        // this.
        pvTime = TimePickerDialog(this, options)
        val dialog = pvTime?.dialog
        dialog?.let {
            // The picker content spans the full width at the bottom of the dialog, and the window
            // slides in from the bottom with a light dim.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime?.pickerContainerView?.layoutParams = params
            val dialogWindow = it.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
        if (type == 0){
            pvTime?.showWithAnchor(findViewById<Button>(id.mInvoiceListStart))
        } else {
            pvTime?.showWithAnchor(findViewById<Button>(id.mInvoiceListEnd))
        }
    }

    /**
     * Builds the selection summary and colours only the amount. Example: 3 selected with
     * totalPrice "12.50" gives a numStr of 6 characters, so the span covers indices 6 to 11,
     * exactly the number.
     */
    fun showSelectNum(){
        val numStr = "已选" + mIdsList.size + "个，共"
        val symbolStr = "元"
        val str = numStr + totalPrice + symbolStr
        val builder = SpannableString(str)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@InvoiceApplyListActivity, R.color.color_d77706)),
            numStr.length,
            numStr.length + totalPrice.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
       findViewById<TextView>(id.mInvoiceListSelectNum)?.text = builder
    }

    /**
     * Highlights the option that matches isInvoice and greys the other one.
     */
    private fun showSelectedState() {
        if (isInvoice == "1") {
            findViewById<TextView>(id.mInvoiceSelectItem1)?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
            findViewById<TextView>(id.mInvoiceSelectItem2)?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
        } else {
            findViewById<TextView>(id.mInvoiceSelectItem1)?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
            findViewById<TextView>(id.mInvoiceSelectItem2)?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
        }
    }

    /**
     * Shows or hides the filter dropdown and swaps the label's trailing arrow; setBounds is needed
     * because setCompoundDrawables draws nothing without bounds.
     */
    private fun showSelectedView(isShow:Boolean){
        if (isShow) {
            findViewById<Group>(id.mInvoiceSelectParent)?.visibility = View.VISIBLE
            val rightDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_invoice_up)
            rightDrawable?.setBounds(0, 0, rightDrawable.intrinsicWidth, rightDrawable.intrinsicHeight)
            findViewById<TextView>(id.mInvoiceListStr).setCompoundDrawables(null, null, rightDrawable, null)
        } else {
            findViewById<Group>(id.mInvoiceSelectParent)?.visibility = View.GONE
            val rightDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_invoice_down)
            rightDrawable?.setBounds(0, 0, rightDrawable.intrinsicWidth, rightDrawable.intrinsicHeight)
            findViewById<TextView>(id.mInvoiceListStr).setCompoundDrawables(null, null, rightDrawable, null)
        }
    }

    /**
     * Exposes the shared picker options, which onClick uses to set the start/end flag before
     * opening the picker.
     */
    fun getOptions():PickerOptions{
        return options
    }
}
