/*
 * Bottom sheet dialog that lets the user pick either a saved recipient address or a saved invoice
 * header, depending on isAddress. initView sets the title and add-button text, then starts one of
 * two GET requests keyed by the stored userId. The success callback parses the "datas" array into
 * InvoiceAddressBean items, refills mList in place, and either builds the adapter once or notifies
 * it. Tapping a row hands that bean to the registered listener and dismisses the dialog, while the
 * add button opens an add screen for a result. isPersonal(...) must be called before initView runs
 * to affect the header query and the extra passed to the add screen.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.net.config.ApiUrls
import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortetor.ip360.activity.BaseActivity
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.util.ToastUtil as ToastUtils2
import org.json.JSONObject

/**
 * The add button only acts when mContext is a BaseActivity, and isAddress picks the mode for the
 * whole life of the dialog.
 */
class InvoiceAddressDialog(
    var mContext: Context,  // 上下文对象
    var isAddress: Boolean = true, // 是否是地址
    themeResId: Int = R.style.BottomDialog // 对话框的主题资源ID
) : BaseBottomDialog(mContext, themeResId) {
    /**
     * Created on the first non-empty load and reused afterwards, so its isAddress flag is fixed at
     * that moment.
     */
    private var mAdapter: InvoiceAddressItemAdapter? = null
    private var onAddressItemClickListener: OnAddressItemClickListener? = null
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private var mList: ArrayList<InvoiceAddressBean> = arrayListOf() // 地址列表数据源
    /**
     * Set through isPersonal(); read when the header list is requested and when the add-header
     * screen opens.
     */
    private var isPersonal = false

    /**
     * 获取地址数据
     */
    fun getAddressData(){
        val hashMap = HashMap<String,String>()
        // The user id read from shared preferences is the only query parameter for the address
        // list.
        hashMap["userId"] = SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "userId", 2).toString()
        HttpUtils.getWithParams(
            ApiUrls.INVOICE_ADDRESS_LIST,
            hashMap,
            object : ConnectCallBack {
                override fun onStart() {
                    super.onStart()
                }

                override fun onFailure(message: Exception?) {
                    ToastUtils2.showToast(mContext, "加载失败，请检查网络")
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(success: String?) {
                    val json = JSONObject(success ?: "")
                    // Only code 200 counts as success; any other code shows the server's msg field
                    // and leaves the list and no-data views as they were.
                    if(json.optInt("code") == 200){
                        // The datas field is parsed as a JSON array string through a TypeToken,
                        // because the list's element type is erased at runtime.
                        val listBean: ArrayList<InvoiceAddressBean> = Gson().fromJson(json.optString("datas"),object :
                            TypeToken<ArrayList<InvoiceAddressBean>>(){}.type
                        )
                        // An empty array hides the list and shows the no-data view instead.
                        if(listBean.size>0){
                            findViewById<RecyclerView>(id.mAddressDialogList)?.visibility = View.VISIBLE
                            findViewById<TextView>(id.mAddressDialogNoData)?.visibility = View.GONE
                            mList.clear()
                            mList.addAll(listBean)
                            // The first load creates the adapter and wires the RecyclerView; later
                            // loads only notify, since the adapter already reads mList.
                            if(mAdapter == null){
                                mAdapter = InvoiceAddressItemAdapter(mContext,mList, true){
                                    // Indexes outside the current list are ignored, e.g. index 3
                                    // when mList holds 3 items; the dialog is dismissed either
                                    // way.
                                    if(mList.size > it){
                                        onAddressItemClickListener?.onAddressItemClick(mList[it])
                                    }
                                    dismiss()
                                }
                                findViewById<RecyclerView>(id.mAddressDialogList)?.layoutManager = LinearLayoutManager(mContext)
                                findViewById<RecyclerView>(id.mAddressDialogList)?.adapter = mAdapter
                            }else{
                                mAdapter?.notifyDataSetChanged()
                            }
                        }else{
                            // Address mode keeps whatever text the no-data view already has.
                            findViewById<RecyclerView>(id.mAddressDialogList)?.visibility = View.GONE
                            findViewById<TextView>(id.mAddressDialogNoData)?.visibility = View.VISIBLE
                        }
                    }else{
                        ToastUtils2.showToast(mContext,json.optString("msg").toString())
                    }

                }

            }
        )
    }

    /**
     * 获取公司抬头的数据
     */
    fun getCompanyHeadData(){
        val hashMap = HashMap<String,String>()
        // Personal headers are requested with type "2" and company headers with "1", e.g.
        // isPersonal true sends invoiceHeaderType=2.
        hashMap["invoiceHeaderType"] = if(isPersonal) "2" else "1"
        hashMap["userId"] = SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "userId", 2).toString()
        HttpUtils.getWithParams(
            ApiUrls.INVOICE_COMPANY_HEAD_LIST,
            hashMap,
            object : ConnectCallBack {
                override fun onStart() {
                    super.onStart()
                }

                override fun onFailure(message: Exception?) {
                    ToastUtils2.showToast(mContext, "加载失败，请检查网络")
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(success: String?) {
                    val json = JSONObject(success ?: "")
                    if(json.optInt("code") == 200){
                        val listBean: ArrayList<InvoiceAddressBean> = Gson().fromJson(json.optString("datas"),object :
                            TypeToken<ArrayList<InvoiceAddressBean>>(){}.type
                        )
                        if(listBean.size>0){
                            findViewById<RecyclerView>(id.mAddressDialogList)?.visibility = View.VISIBLE
                            findViewById<TextView>(id.mAddressDialogNoData)?.visibility = View.GONE
                            mList.clear()
                            mList.addAll(listBean)
                            if(mAdapter == null){
                                // Header mode builds the adapter with isAddress false, so rows
                                // show company name and tax number.
                                mAdapter = InvoiceAddressItemAdapter(mContext,mList, false){
                                    if(mList.size > it){
                                        onAddressItemClickListener?.onAddressItemClick(mList[it])
                                    }
                                    dismiss()
                                }
                                findViewById<RecyclerView>(id.mAddressDialogList)?.layoutManager = LinearLayoutManager(mContext)
                                findViewById<RecyclerView>(id.mAddressDialogList)?.adapter = mAdapter
                            }else{
                                mAdapter?.notifyDataSetChanged()
                            }
                        }else{
                            findViewById<RecyclerView>(id.mAddressDialogList)?.visibility = View.GONE
                            findViewById<TextView>(id.mAddressDialogNoData)?.visibility = View.VISIBLE
                            // Unlike address mode, the empty-state text is set explicitly here.
                            findViewById<TextView>(id.mAddressDialogNoData)?.text = "暂无数据"
                        }
                    }else{
                        ToastUtils2.showToast(mContext,json.optString("msg").toString())
                    }

                }

            }
        )
    }

    /**
     * Runs again on every refreshShow, so each call resets the texts, re-registers the click
     * listeners and issues a fresh request.
     */
    override fun initView() {
        // 初始化对话框的视图组件
        findViewById<ImageView>(id.mAddressDialogCancel)?.setOnClickListener {
            dismiss()
        }
        if(isAddress){
            getAddressData()
            findViewById<TextView>(id.mAddressDialogTitle)?.text = "选择收件信息"
            findViewById<TextView>(id.mAddressDialogAdd)?.text = "+ 添加地址"
        }else{
            getCompanyHeadData()
            findViewById<TextView>(id.mAddressDialogTitle)?.text = "发票信息"
            findViewById<TextView>(id.mAddressDialogAdd)?.text = "+ 添加常用发票抬头"
        }
        findViewById<TextView>(id.mAddressDialogAdd)?.setOnClickListener {
            // startActivityForResult needs an Activity, so with any other context the add button
            // does nothing.
            if(mContext is BaseActivity){
                // Results go to that activity's onActivityResult under request code 4003 for
                // addresses or 4007 for headers, not to this dialog.
                if(isAddress){
                    (mContext as BaseActivity).startActivityForResult(
                        Intent(mContext,InvoiceAddInfoActivity::class.java),
                        4003
                    )
                }else{
                    (mContext as BaseActivity).startActivityForResult(
                        Intent(mContext,InvoiceAddHeadActivity::class.java).apply {
                            // The add-header screen receives "1" for personal and "0" otherwise, a
                            // different encoding from the "2"/"1" used in the header query.
                            putExtra("isPerson",if(isPersonal) "1" else "0")
                        },
                        4007
                    )
                }
            }
        }
    }

    /**
     * All loading happens in initView, so nothing is done here.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
    }

    // 返回对话框的布局资源ID
    override fun getLayoutResource(): Int {
        // 返回对话框布局文件的资源ID
        return R.layout.dialog_invoice_address
    }
    // 地址项点击事件接口定义
    interface OnAddressItemClickListener {
        fun onAddressItemClick(mAddressBean: InvoiceAddressBean)
    }

    // 设置地址项点击监听器
    fun setOnAddressItemClickListener(listener: OnAddressItemClickListener){
        // Only one listener is kept; a later call replaces the earlier one.
        onAddressItemClickListener = listener
    }

    fun isPersonal(isPerson: Boolean){
        isPersonal = isPerson
    }

    // 刷新显示的方法
    fun refreshShow(){
        // Shows the dialog and then reloads the list for the current mode; a non-empty reload
        // reuses the existing adapter.
        show()
        initView()
    }
}
