/*
 * Shows a paged list of invoice orders in a RecyclerView inside a pull-to-refresh layout. The
 * first request runs when the view is set up. Pull-to-refresh and load-more both go through
 * getOrderList, which sends the orderId extra with the page number and page size. On a 200 code it
 * parses the datas array and either replaces or appends to mList. pageNum and isLoadMore hold the
 * shared paging state: a full page advances pageNum and allows another load-more, while a short or
 * empty page stops it. Every path ends the refresh or load-more animation that started the
 * request.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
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
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import org.json.JSONObject

class InvoiceOrderListActivity : BaseActivity() {
    /**
     * Backing list handed to the adapter by reference, so appends followed by notifyDataSetChanged
     * show up without building a new adapter.
     */
    val mList = ArrayList<InvoiceItemBean>()
    var mAdapter: InvoiceOrderListAdapter? = null
    private val pageSize = 20
    private var pageNum = 1
    /**
     * Set only after a successful non-empty page and false until then, so a load-more before any
     * page arrives just shows a toast.
     */
    private var isLoadMore = false

    override fun setLayout(): Int {
        return R.layout.activity_invoice_order_list
    }

    override fun setTitle(): String {
        return "开票订单"
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // When the last page was short, no request is made, but the load-more
                    // indicator still has to be finished here or it keeps spinning.
                    if (isLoadMore) {
                        getOrderList(false)
                    } else {
                        ToastUtils2.show(this@InvoiceOrderListActivity, "暂无更多数据")
                        findViewById<SmartRefreshLayout>(R.id.mInvoiceOrderRefreshLayout)?.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getOrderList()
                }
            })
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(id.mInvoiceOrderList)?.layoutManager = LinearLayoutManager(this)
        getOrderList()
    }

    //获取订单列表
    private fun getOrderList(isRefresh: Boolean = true) {
        // A refresh restarts from page 1, while load-more reuses pageNum, which was already
        // advanced after the last full page.
        if (isRefresh) {
            pageNum = 1
        }
        val map = HashMap<String, String>()
        // A missing orderId extra is sent as an empty invoiceId rather than left out of the query.
        val invoiceId = intent?.getStringExtra("orderId") ?: ""
        map["invoiceId"] = invoiceId
        map["pageNo"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
        HttpUtils.getWithParams(ApiConfig.PageConstants, map, object : ConnectCallBack {
            override fun onFailure(message: Exception?) {
                // A failure ends whichever indicator matches the kind of request that was made.
                if (isRefresh) {
                    findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishRefresh()
                } else {
                    findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishLoadMore()
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val jsonObj = JSONObject(success ?: "")
                if (jsonObj.optInt("code") == 200) {
                    val type = object : TypeToken<ArrayList<InvoiceItemBean>>() {}.type
                    val list: ArrayList<InvoiceItemBean> = Gson().fromJson(jsonObj.optString("datas"), type)
                    if (list.size > 0) {
                        if (isRefresh) {
                            if (mList.size > 0) {
                                mList.clear()
                            }
                            mList.addAll(list)
                            // A refresh builds a new adapter over the same mList and sets it,
                            // instead of notifying the old adapter.
                            mAdapter = InvoiceOrderListAdapter(this@InvoiceOrderListActivity, mList)
                            findViewById<RecyclerView>(id.mInvoiceOrderList)?.adapter = mAdapter
                            //刷新
                            findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishRefresh()
                        } else {
                            //加载更多
                            if (list.size > 0) {
                                mList.addAll(list)
                                mAdapter?.notifyDataSetChanged()
                            }
                            findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishLoadMore()
                        }
                        // Paging rule: with pageSize 20, a page of 20 moves pageNum from 1 to 2
                        // and keeps load-more on, while a page of 7 turns it off, so the next
                        // load-more only shows a toast.
                        if (list.size >= pageSize) {
                            pageNum++
                            isLoadMore = true
                        } else {
                            isLoadMore = false
                        }
                    } else {
                        // An empty page changes neither mList nor the paging state and only
                        // finishes the indicator.
                        if (isRefresh) {
                            findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishLoadMore()
                        }
                    }
                } else {
                    // A non-200 code is handled the same way as an empty page.
                    if (isRefresh) {
                        findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(id.mInvoiceOrderRefreshLayout)?.finishLoadMore()
                    }
                }
            }
        })
    }
}
