/*
 * Shows the user's invoice records as a paged list that two drop-down menus filter, one by invoice
 * type and one by invoice status. initView wires pull-to-refresh, load-more and every click
 * target, then requests page 1. getRecordList sends userId, pageNo, pageSize and the two filter
 * strings. On success it either rebuilds the adapter from a fresh mList (refresh) or appends to
 * mList (load more). onClick, showItemView and showPurpleView share the expand flags, the selected
 * positions and the filter strings: one menu is open at a time, and picking an entry stores its
 * filter, closes the menu and reloads from page 1.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.net.config.ApiUrls
import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.util.ToastUtil as ToastUtils2
import kotlinx.android.synthetic.main.activity_invoice_record_list.*
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as its own click listener, so one onClick handles both menu headers, every menu entry and
 * the backdrop view.
 */
class InvoiceRecordListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Backing list handed to the adapter. A refresh clears and refills it, load-more appends to
     * it, and row taps index into it by adapter position.
     */
    internal val mList = ArrayList<InvoiceRecordBean>()
    /**
     * Sent as pageSize. A response with at least this many items is taken to mean another page may
     * follow.
     */
    private val pageSize = 20
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a full page, so
     * 20 items on page 1 makes the next load-more ask for page 2.
     */
    private var pageNum = 1
    private var mAdapter: InvoiceRecordAdapter? = null
    /**
     * At most one of the two expand flags is true; onClick and showItemView always change them
     * together.
     */
    private var isTypeExpand1 = false//发票类型展开
    private var isTypeExpand2 = false//开票状态展开
    /**
     * True only when the last successful page was full. onLoadMore checks it before requesting
     * anything; otherwise it just toasts and ends the load-more state.
     */
    private var isLoadMore = false

    /**
     * Index of the chosen entry in each menu, where 0 is the All entry. showPurpleView uses it to
     * highlight that entry when the menu reopens.
     */
    private var itemSelectedPosition1 = 0
    private var itemSelectedPosition2 = 0
    /**
     * Sent as the invoiceType and invoiceStatus query values; choosing All stores an empty string
     * here.
     */
    private var invoiceType = ""
    private var invoiceStatus = ""

    override fun setLayout(): Int {
        return R.layout.activity_invoice_record_list
    }

    override fun setTitle(): String {
        return "开票历史记录"
    }

    override fun initView() {
        // Pull-to-refresh always restarts from page 1. Pull-up requests the next page only while
        // isLoadMore is set, so the else branch has to end the load-more state itself.
        mInvoiceRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                DebugLog.logError("发票记录==加载")
                if(isLoadMore){
                    getRecordList(false)
                }else{
                    ToastUtils2.showToast(this@InvoiceRecordListActivity, "暂无更多数据")
                    mInvoiceRefreshLayout?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                DebugLog.logError("发票记录==刷新")
                getRecordList()
            }
        })

        // Only the layout manager is set here; the adapter is created once a refresh response with
        // data arrives.
        mInvoiceRecordList?.layoutManager = LinearLayoutManager(this)
        // The first load uses the initial filters, both empty, so no type or status is selected.
        getRecordList(true)
        mInvoiceRLType1?.setOnClickListener(this@InvoiceRecordListActivity)
        mInvoiceRLType2?.setOnClickListener(this@InvoiceRecordListActivity)

        mInvoiceRLType1?.setOnClickListener(this@InvoiceRecordListActivity)
        mInvoiceRLType2?.setOnClickListener(this@InvoiceRecordListActivity)

        // The All entry and Item1–Item4 serve both drop-downs; what a tap means depends on which
        // expand flag is set at that moment.
        mInvoiceRLAll?.setOnClickListener(this)
        mInvoiceRLItem1?.setOnClickListener(this)
        mInvoiceRLItem2?.setOnClickListener(this)
        mInvoiceRLItem3?.setOnClickListener(this)
        mInvoiceRLItem4?.setOnClickListener(this)
        mInvoiceRLView?.setOnClickListener(this@InvoiceRecordListActivity)

    }

    /**
     * Header taps toggle their own menu and close the other one. Entry taps store a filter for the
     * open menu, close the menus and reload from page 1.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mInvoiceRLType1 -> {
                // Tapping the header while its menu is open closes it; tapping it while closed
                // opens the type menu and clears the status flag.
                if (isTypeExpand1) {
                    isTypeExpand1 = false
                    showItemView(0)
                } else {
                    isTypeExpand1 = true
                    isTypeExpand2 = false
                    showItemView(1)
                }
            }
            R.id.mInvoiceRLType2 -> {
                if (isTypeExpand2) {
                    isTypeExpand2 = false
                    showItemView(0)
                } else {
                    isTypeExpand1 = false
                    isTypeExpand2 = true
                    showItemView(2)
                }
            }
            // All resets the open menu's filter to empty and its selection to 0, so the next
            // request drops that filter.
            R.id.mInvoiceRLAll -> {
                if (isTypeExpand1) {
                    itemSelectedPosition1 = 0
                    invoiceType = ""
                    mInvoiceRLContent1?.text = "全部"
                } else if (isTypeExpand2) {
                    itemSelectedPosition2 = 0
                    invoiceStatus = ""
                    mInvoiceRLContent2?.text = "全部"
                }
                showItemView(0)
                getRecordList(true)
            }
            // Item1 is a type filter while the type menu is open and a status filter while the
            // status menu is open. With the status menu open, for example, it stores invoiceStatus
            // "1" and selection 1.
            R.id.mInvoiceRLItem1 -> {
                if (isTypeExpand1) {
                    itemSelectedPosition1 = 1
                    invoiceType = "2"
                    mInvoiceRLContent1?.text = "增值税电子普通发票"
                } else if (isTypeExpand2) {
                    itemSelectedPosition2 = 1
                    invoiceStatus = "1"
                    mInvoiceRLContent2?.text = "已开票"
                }
                showItemView(0)
                getRecordList(true)
            }
            R.id.mInvoiceRLItem2 -> {
                if (isTypeExpand1) {
                    itemSelectedPosition1 = 2
                    invoiceType = "1"
                    mInvoiceRLContent1?.text = "增值税纸质普通发票"
                } else if (isTypeExpand2) {
                    itemSelectedPosition2 = 2
                    invoiceStatus = "0"
                    mInvoiceRLContent2?.text = "待开票"
                }
                showItemView(0)
                getRecordList(true)
            }
            // Item3 and Item4 are shown only by showItemView(2), the status menu, so they set only
            // the status filter.
            R.id.mInvoiceRLItem3 -> {
                itemSelectedPosition2 = 3
                invoiceStatus = "3"
                mInvoiceRLContent2?.text = "已作废"
                showItemView(0)
                getRecordList(true)
            }
            R.id.mInvoiceRLItem4 -> {
                itemSelectedPosition2 = 4
                invoiceStatus = "2"
                mInvoiceRLContent2?.text = "开票失败"
                showItemView(0)
                getRecordList(true)
            }
            // Tapping the backdrop view shown behind an open menu closes it and leaves all filters
            // unchanged.
            R.id.mInvoiceRLView -> {
                showItemView(0)
            }
        }
    }

    override fun initData() {}

    @SuppressLint("NotifyDataSetChanged")
    private fun getRecordData(isRefresh: Boolean = true) {
        if (isRefresh) {
            mList.clear()
            mInvoiceRefreshLayout?.finishRefresh()
        } else {
            mInvoiceRefreshLayout?.finishLoadMore()
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the query from the current filters and pageNum, then applies the response according
     * to isRefresh. Because isRefresh defaults to true, a bare call restarts at page 1.
     */
    fun getRecordList(isRefresh: Boolean = true) {
        if (isRefresh) {
            pageNum = 1
        }

        val map = HashMap<String, String>()
        // userId is read from shared preferences and turned into a string with toString().
        map["userId"] = SharedPrefsHelper.getValue(
            MyApplication.getInstance(),
            "IP360_user_key",
            "userId",
            2
        ).toString()
        map["pageNo"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
        map["invoiceType"] = invoiceType
        map["invoiceStatus"] = invoiceStatus

        HttpUtils.getWithParams(ApiUrls.INVOICE_RECORD_LIST, map, object : ConnectCallBack {
            // A failed refresh hides the list and shows the no-data view. A failed load-more only
            // stops its spinner and keeps the rows already shown.
            override fun onFailure(message: Exception?) {
                if (isRefresh) {
                    mInvoiceRefreshLayout?.finishRefresh()
                    mViewNoData?.visibility = View.VISIBLE
                    mInvoiceRefreshLayout?.visibility = View.GONE
                } else {
                    mInvoiceRefreshLayout?.finishLoadMore()
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val jsonObject = JSONObject(success ?: "")

                when {
                    // Only code 200 loads data. Any other code stops the spinner and shows the
                    // server's msg.
                    jsonObject.optInt("code") == 200 -> {
                        // datas is parsed as a JSON array of InvoiceRecordBean; the TypeToken
                        // gives Gson the element type of the ArrayList.
                        val list1 = Gson().fromJson<ArrayList<InvoiceRecordBean>>(
                            jsonObject.optString("datas"),
                            object :
                                TypeToken<ArrayList<InvoiceRecordBean>>() {}.type
                        )

                        // A non-empty page shows the list again and hides the no-data view, since
                        // an earlier empty or failed refresh may have swapped them.
                        if (list1.size > 0) {
                            mViewNoData?.visibility = View.GONE
                            mInvoiceRefreshLayout?.visibility = View.VISIBLE

                            // A refresh replaces mList's contents and builds a new adapter around
                            // it, so the row callback below indexes the list that is currently
                            // shown.
                            if (isRefresh) {
                                if (mList.size > 0) {
                                    mList.clear()
                                }
                                mList.addAll(list1)
                                mAdapter = InvoiceRecordAdapter(
                                    this@InvoiceRecordListActivity,
                                    mList
                                ) { pos, position ->
                                    when (pos) {
                                        // The adapter reports a tap kind (pos) and a row index
                                        // (position). Kinds 0, 1 and 2 open the details, express
                                        // and order screens with that row's id. Kind 3 opens the
                                        // apply list with no extra.
                                        0 -> startActivity(
                                            Intent(
                                                this@InvoiceRecordListActivity,
                                                InvoiceShowDetailsActivity::class.java
                                            )
                                                .putExtra(
                                                    "invoiceId", mList[position].id
                                                )
                                        )

                                        1 -> startActivity(
                                            Intent(
                                                this@InvoiceRecordListActivity,
                                                InvoiceExpressDetailActivity::class.java
                                            )
                                                .putExtra(
                                                    "invoiceId", mList[position].id
                                                )
                                        )

                                        // Kinds 0 and 1 pass the row's id under invoiceId; this
                                        // kind sends the same id under the key orderId.
                                        2 -> startActivity(
                                            Intent(
                                                this@InvoiceRecordListActivity,
                                                InvoiceOrderListActivity::class.java
                                            )
                                                .putExtra(
                                                    "orderId", mList[position].id
                                                )
                                        )

                                        3 -> startActivity(
                                            Intent(
                                                this@InvoiceRecordListActivity,
                                                InvoiceApplyListActivity::class.java
                                            )
                                        )
                                    }
                                }
                                mInvoiceRecordList?.adapter = mAdapter
                                mInvoiceRefreshLayout?.finishRefresh()
                            } else {
                                // Load-more appends the new page to the same mList the adapter
                                // holds, then rebinds the whole list.
                                if (list1.size > 0) {
                                    mList.addAll(list1)
                                    mAdapter?.notifyDataSetChanged()
                                }
                                mInvoiceRefreshLayout?.finishLoadMore()
                            }
                            // A full page, such as 20 of 20, advances pageNum and allows another
                            // load-more. A short page, such as 7 items, leaves pageNum unchanged
                            // and stops further loads.
                            if (list1.size >= pageSize) {
                                pageNum++
                                isLoadMore = true
                            } else {
                                isLoadMore = false
                            }
                        } else {
                            // An empty page on refresh shows the no-data view. On load-more the
                            // current rows stay and only the spinner stops; either way no further
                            // page is requested.
                            if (isRefresh) {
                                mViewNoData?.visibility = View.VISIBLE
                                mInvoiceRefreshLayout?.visibility = View.GONE
                                mInvoiceRefreshLayout?.finishRefresh()
                            } else {
                                mInvoiceRefreshLayout?.finishLoadMore()
                            }
                            isLoadMore = false
                        }
                    }
                    else -> {
                        ToastUtils2.showToast(this@InvoiceRecordListActivity, jsonObject.optString("msg"))
                        if (isRefresh) mInvoiceRefreshLayout?.finishRefresh() else mInvoiceRefreshLayout?.finishLoadMore()
                    }
                }
            }
        })
    }

    /**
     * type 0 closes both menus, 1 opens the type menu with All and two entries, and 2 opens the
     * status menu with All and four entries. It sets both expand flags itself, so they always
     * match type afterwards.
     */
    private fun showItemView(type: Int = 0) {
        when (type) {
            // Hides every entry, divider and the backdrop, and resets both header arrows to
            // ic_invoice_up.
            0 -> {
                isTypeExpand1 = false
                isTypeExpand2 = false
                mInvoiceRLAll?.visibility = View.GONE
                mInvoiceRLItem1?.visibility = View.GONE
                mInvoiceRLItem2?.visibility = View.GONE
                mInvoiceRLItem3?.visibility = View.GONE
                mInvoiceRLItem4?.visibility = View.GONE

                mInvoiceRLLine1?.visibility = View.GONE
                mInvoiceRLLine2?.visibility = View.GONE
                mInvoiceRLLine3?.visibility = View.GONE
                mInvoiceRLLine4?.visibility = View.GONE
                mInvoiceRLLine5?.visibility = View.GONE

                mInvoiceRLView?.visibility = View.GONE

                mInvoiceRLT1?.setImageResource(R.drawable.ic_invoice_up)
                mInvoiceRLT2?.setImageResource(R.drawable.ic_invoice_up)
            }
            1 -> {
                // showPurpleView runs before the flags are set here, so it reads the flags the
                // caller already set. onClick sets isTypeExpand1 before it calls showItemView(1),
                // which makes the type menu's selection the one highlighted.
                showPurpleView()
                isTypeExpand1 = true
                isTypeExpand2 = false
                mInvoiceRLView?.visibility = View.VISIBLE
                mInvoiceRLAll?.visibility = View.VISIBLE
                mInvoiceRLItem1?.visibility = View.VISIBLE
                mInvoiceRLItem2?.visibility = View.VISIBLE
                mInvoiceRLItem3?.visibility = View.GONE
                mInvoiceRLItem4?.visibility = View.GONE

                mInvoiceRLLine1?.visibility = View.VISIBLE
                mInvoiceRLLine2?.visibility = View.VISIBLE
                mInvoiceRLLine3?.visibility = View.VISIBLE
                mInvoiceRLLine4?.visibility = View.GONE
                mInvoiceRLLine5?.visibility = View.GONE

                mInvoiceRLT1?.setImageResource(R.drawable.ic_invoice_down)
                mInvoiceRLT2?.setImageResource(R.drawable.ic_invoice_up)

                // The entry texts are rewritten every time a menu opens, because Item1 and Item2
                // carry different labels in the two menus.
                mInvoiceRLItem1?.text = "增值税电子普通发票"
                mInvoiceRLItem2?.text = "增值税纸质普通发票"
            }
            2 -> {
                showPurpleView()
                isTypeExpand1 = false
                isTypeExpand2 = true
                mInvoiceRLView?.visibility = View.VISIBLE
                mInvoiceRLAll?.visibility = View.VISIBLE
                mInvoiceRLItem1?.visibility = View.VISIBLE
                mInvoiceRLItem2?.visibility = View.VISIBLE
                mInvoiceRLItem3?.visibility = View.VISIBLE
                mInvoiceRLItem4?.visibility = View.VISIBLE

                mInvoiceRLLine1?.visibility = View.VISIBLE
                mInvoiceRLLine2?.visibility = View.VISIBLE
                mInvoiceRLLine3?.visibility = View.VISIBLE
                mInvoiceRLLine4?.visibility = View.VISIBLE
                mInvoiceRLLine5?.visibility = View.VISIBLE

                mInvoiceRLT1?.setImageResource(R.drawable.ic_invoice_up)
                mInvoiceRLT2?.setImageResource(R.drawable.ic_invoice_down)

                // The status menu reuses all four item views. Their order here matches the status
                // values onClick stores: "1", "0", "3", "2".
                mInvoiceRLItem1?.text = "已开票"
                mInvoiceRLItem2?.text = "待开票"
                mInvoiceRLItem3?.text = "已作废"
                mInvoiceRLItem4?.text = "开票失败"
            }
        }
    }

    /**
     * Uses the open menu's selected position, falling back to the type menu's when neither flag is
     * set. It colours that entry color_3258AD and the others color_787878; with the status menu
     * open and selection 4, only Item4 is highlighted.
     */
    private fun showPurpleView() {
        val temp = if (isTypeExpand1) {
            itemSelectedPosition1
        } else if (isTypeExpand2) {
            itemSelectedPosition2
        } else {
            itemSelectedPosition1
        }
        when (temp) {
            0 -> {
                mInvoiceRLAll?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
                mInvoiceRLItem1?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem2?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem3?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem4?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
            }
            1 -> {
                mInvoiceRLAll?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem1?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
                mInvoiceRLItem2?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem3?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem4?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
            }
            2 -> {
                mInvoiceRLAll?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem1?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem2?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
                mInvoiceRLItem3?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem4?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
            }
            3 -> {
                mInvoiceRLAll?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem1?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem2?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem3?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
                mInvoiceRLItem4?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
            }
            4 -> {
                mInvoiceRLAll?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem1?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem2?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem3?.setTextColor(ContextCompat.getColor(this, R.color.color_787878))
                mInvoiceRLItem4?.setTextColor(ContextCompat.getColor(this, R.color.color_3258AD))
            }
        }
    }

}
