/*
 * Shows the user's invoice heads in a pull-to-refresh list and lets each one be viewed, edited or
 * deleted, with a button to add a new one. getCompanyHeadData fetches the list into mList, which
 * the adapter shares by reference, so every change is made to that list in place and the adapter
 * is then notified. Row taps come back through the adapter's (position, type) callback. Edit and
 * view open the detail screen with request code 4009, while delete goes through showDialog to
 * deleteHead. onActivityResult either patches the edited row at mClickPosition or reloads the
 * whole list after an add.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import com.nortetor.ip360.view.ConfirmDialog

import app.common.net.config.ApiUrls

import org.json.JSONObject

class InvoiceInformationActivity : BaseActivity() {
    /**
     * Backing list for the adapter; the same ArrayList object is handed to
     * InvoiceInformationAdapter, so it has to be mutated rather than reassigned for the screen to
     * follow it.
     */
    private var mList = ArrayList<InvoiceAddressBean>()
    private var mAdapter: InvoiceInformationAdapter? = null
    /**
     * Row index of the last edit or view tap, read in onActivityResult to know which row the
     * returned data replaces.
     */
    private var mClickPosition = 0
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private var alertDialog: ConfirmDialog? = null
    override fun setLayout(): Int {
        return R.layout.activity_invoice_information
    }

    override fun setTitle(): String {
        return "发票信息"
    }

    /**
     * Sends the head id as the "id" parameter; on code 200 the row at position is removed from
     * mList locally without reloading, otherwise the server's msg is shown as a toast.
     */
    private fun deleteHead(headId: String, position: Int) {
        val mParams = HashMap<String, String>()
        mParams["id"] = headId
        HttpUtils.getWithParams(ApiUrls.DELETE_INVOICE_HEAD, mParams, object : ConnectCallBack {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val jsonObject = JSONObject(success ?: "")
                if (jsonObject.optInt("code") == 200) {
                    mList.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                } else {
                    ToastUtils2.showToast(
                        this@InvoiceInformationActivity, jsonObject.optString("msg").toString()
                    )
                }
            }

            // A network failure leaves mList and the list on screen unchanged.
            override fun onFailure(message: Exception?) {
                ToastUtils2.showToast(this@InvoiceInformationActivity, "删除失败")
            }
        })
    }

    /**
     * type is only written to the log; position picks the row whose id is deleted when the user
     * confirms.
     */
    @SuppressLint("NotifyDataSetChanged")

    fun showDialog(type:Int,str: String?,position:Int=0) {
        DebugLog.logError("=====================$type======$position======$str")

        if (alertDialog == null) {
            alertDialog = ConfirmDialog(this)
        }
        // The confirm listener is set again on every call, so it captures the position of this
        // call rather than the one from when the dialog was first created.
        alertDialog?.setMessage(str)?.setOnConfirmListener {
            deleteHead(mList[position].id,position)
        }
        // The dialog is shown only when it is not already on screen, so a second tap while it is
        // open does not show it again.
        if (alertDialog != null && alertDialog?.isShowing!! == false) {
            alertDialog?.show()
            alertDialog?.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Loads all invoice heads in one request with an empty parameter map, then switches between
     * the list and the no-data view according to the reply.
     */
    fun getCompanyHeadData(isRefresh: Boolean = true) {
        val mParams = HashMap<String, String>()
        HttpUtils.getWithParams(
            ApiUrls.INVOICE_HEAD_LIST,
            mParams,
            object : ConnectCallBack {
                // On a network failure the list is hidden and the no-data view is shown, whatever
                // was on screen before.
                override fun onFailure(message: Exception?) {
                    findViewById<RecyclerView>(id.mInvoiceInformationList)?.visibility = View.GONE
                    findViewById<FrameLayout>(id.mViewNoData)?.visibility = View.VISIBLE
                    findViewById<TextView>(id.mViewNoDataContent)?.text = "暂无发票信息"
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(success: String?) {
                    val jsonObject = JSONObject(success ?: "")
                    if (jsonObject.optInt("code") == 200) {
                        // The "datas" field is read as a JSON string and parsed with a TypeToken
                        // so that Gson builds InvoiceAddressBean elements rather than generic
                        // maps.
                        val mListDatas = Gson().fromJson<ArrayList<InvoiceAddressBean>>(
                            jsonObject.optString("datas"), object : TypeToken<ArrayList<InvoiceAddressBean>>() {}.type
                        )
                        if (mListDatas.size > 0) {
                            findViewById<RecyclerView>(id.mInvoiceInformationList)?.visibility = View.VISIBLE
                            findViewById<FrameLayout>(id.mViewNoData)?.visibility = View.GONE
                            // The contents are replaced in place because the adapter holds this
                            // same ArrayList; assigning a new list would leave the adapter showing
                            // the old rows.
                            mList.clear()
                            mList.addAll(mListDatas)
                            // The layout manager and adapter are set up only on the first
                            // non-empty reply; later replies only notify the existing adapter.
                            if (mAdapter == null) {
                                findViewById<RecyclerView>(id.mInvoiceInformationList)?.layoutManager =
                                    LinearLayoutManager(this@InvoiceInformationActivity)
                                // type 0: edit, 1: delete, otherwise: view details
                                mAdapter = InvoiceInformationAdapter(this@InvoiceInformationActivity, mList) { value, type ->
                                    when (type) {
                                        // Edit and view pass the same extras and differ only in
                                        // isEditType; both use request code 4009 and store the row
                                        // in mClickPosition for onActivityResult.
                                        0 -> {
                                            mClickPosition = value
                                            val mBean = mList[value]
                                            val intent = Intent(this@InvoiceInformationActivity, IIFormationDetailActivity::class.java)
                                            intent.putExtra("isEditType", true)
                                            intent.putExtra("id", mBean.id)
                                            intent.putExtra("invoiceHeaderType", mBean.invoiceHeaderType)
                                            intent.putExtra("companyName", mBean.companyName)
                                            intent.putExtra("phone", mBean.phone)
                                            intent.putExtra("taxNo", mBean.taxNo)
                                            intent.putExtra("openBank", mBean.openBank)
                                            intent.putExtra("openBankAccount", mBean.openBankAccount)
                                            intent.putExtra("companyAddress", mBean.companyAddress)
                                            startActivityForResult(intent, 4009)
                                        }

                                        // Delete asks for confirmation first; the row index
                                        // travels through showDialog to deleteHead.
                                        1 -> {
                                            showDialog(type,"确定删除吗？",value)

                                        }

                                        else -> {
                                            mClickPosition = value
                                            val mBean = mList[value]
                                            val intent = Intent(this@InvoiceInformationActivity, IIFormationDetailActivity::class.java)
                                            intent.putExtra("isEditType", false)
                                            intent.putExtra("id", mBean.id)
                                            intent.putExtra("invoiceHeaderType", mBean.invoiceHeaderType)
                                            intent.putExtra("companyName", mBean.companyName)
                                            intent.putExtra("phone", mBean.phone)
                                            intent.putExtra("taxNo", mBean.taxNo)
                                            intent.putExtra("openBank", mBean.openBank)
                                            intent.putExtra("openBankAccount", mBean.openBankAccount)
                                            intent.putExtra("companyAddress", mBean.companyAddress)
                                            startActivityForResult(intent, 4009)
                                        }
                                    }
                                }
                                findViewById<RecyclerView>(id.mInvoiceInformationList)?.adapter = mAdapter
                            } else {
                                mAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            // An empty reply shows the no-data view, but mList and the adapter
                            // keep their previous rows behind it.
                            findViewById<RecyclerView>(id.mInvoiceInformationList)?.visibility = View.GONE
                            findViewById<FrameLayout>(id.mViewNoData)?.visibility = View.VISIBLE
                            findViewById<TextView>(id.mViewNoDataContent)?.text = "暂无发票信息"
                        }
                    } else {
                        // A non-200 code shows the server's msg and then the no-data view, leaving
                        // mList as it was.
                        ToastUtils2.showToast(
                            this@InvoiceInformationActivity, jsonObject.optString("msg").toString()
                        )
                        findViewById<RecyclerView>(id.mInvoiceInformationList)?.visibility = View.GONE
                        findViewById<FrameLayout>(id.mViewNoData)?.visibility = View.VISIBLE
                        findViewById<TextView>(id.mViewNoDataContent)?.text = "暂无发票信息"
                    }
                }
            }
        )
    }


    /**
     * Wires pull-to-refresh and the add button, then starts the first load.
     */
    override fun initView() {
        findViewById<SmartRefreshLayout>(id.mInvoiceInformationRl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more requests nothing further and only closes its indicator.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                findViewById<SmartRefreshLayout>(id.mInvoiceInformationRl)?.finishLoadMore()
            }

            // finishRefresh runs right after the request is started, so the indicator closes
            // before the reply arrives.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getCompanyHeadData(true)
                findViewById<SmartRefreshLayout>(id.mInvoiceInformationRl)?.finishRefresh()
            }
        })
        // Opens the add screen in add mode; request code 4011 makes onActivityResult reload the
        // full list.
        findViewById<Button>(id.mIInformationSave)?.setOnClickListener {
            val intent = Intent(this, InvoiceAddHeadActivity::class.java)
            intent.putExtra("isAddData", true)
            intent.putExtra("isEditType", true)
            startActivityForResult(intent, 4011)
        }
        getCompanyHeadData(true)
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4009: an existing head was edited; 4011: a new head was added
        if (requestCode == 4009 && resultCode == 4010) {
            // The returned extras are copied, the id and header type too, so the row can still be
            // edited and deleted. A missing extra becomes "".
            val mDBean = InvoiceAddressBean()
            // The result keys differ from the ones sent: the company name comes back as
            // "invoiceHeader" and the address as "address".
            mDBean.id = data?.getStringExtra("id") ?: ""
            mDBean.invoiceHeaderType = data?.getStringExtra("invoiceHeaderType") ?: ""
            mDBean.companyName = data?.getStringExtra("invoiceHeader") ?: ""
            mDBean.taxNo = data?.getStringExtra("taxNo") ?: ""
            mDBean.companyAddress = data?.getStringExtra("address") ?: ""
            mDBean.phone = data?.getStringExtra("phone") ?: ""
            mDBean.openBank = data?.getStringExtra("openBank") ?: ""
            mDBean.openBankAccount = data?.getStringExtra("openBankAccount") ?: ""
            // Inserting at mClickPosition and then removing the next index replaces the row in
            // place. For example, with rows [A,B,C,D] and mClickPosition 2, the add gives
            // [A,B,new,C,D] and removeAt(3) drops C, leaving [A,B,new,D].
            mList.add(mClickPosition, mDBean)
            mList.removeAt(mClickPosition + 1)
            mAdapter?.notifyItemChanged(mClickPosition)
        } else if (requestCode == 4011 && (resultCode == 4010 || resultCode == 4008)) {
            // After an add, result code 4010 or 4008 reloads the whole list from the server rather
            // than inserting a row locally.
            getCompanyHeadData()
        }
    }
}
