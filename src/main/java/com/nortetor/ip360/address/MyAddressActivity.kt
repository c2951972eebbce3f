/*
 * Shows the signed-in user's address list with pull-to-refresh, and lets the user add, edit or
 * delete an address or make one the default. initData reads the user id and fetches the list. Each
 * successful response refills mList and then either builds the adapter once or notifies it. Row
 * taps reach the adapter callback as state codes: delete and set-default go through a shared
 * confirm dialog, and edit opens AddressAddActivity. Both add and edit use request code 4010, and
 * an OK result triggers a refetch.
 */
package com.nortetor.ip360.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.dapp.dongfang.internetnotaryoffice.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.invoices.ConnectCallBack
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.MmkvStore
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.util.ToastUtil as ToastUtils2
import com.nortetor.ip360.view.ConfirmDialog
import app.common.net.config.ApiUrls
import kotlinx.android.synthetic.main.activity_address_list.*
import org.json.JSONObject

class MyAddressActivity : BaseActivity() {
    private var mList: ArrayList<AddressBean> = ArrayList()
    private var mAdapter: AddressListAdapter? = null
    private var alertDialog: ConfirmDialog? = null

    //用户Id
    private var userId: String = "0"

    //是否没有地址数据
    private var isNoData = true

    override fun setLayout(): Int {
        return R.layout.activity_address_list
    }

    override fun setTitle(): String {
        return "地址管理"
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // Read before getAddressData so that the first request carries the stored id instead of
        // "0".
        userId = SharedPrefsHelper.getValue(
            MyApplication.getInstance(),
            "IP360_user_key",
            "userId", 2
        ).toString()
        getAddressData()
        val mBtnRightTitle: Button = findViewById(R.id.btn_title_right)
        mBtnRightTitle.text = "添加地址"
        mBtnRightTitle.visibility = View.VISIBLE
        mBtnRightTitle.setOnClickListener {
            val intent = Intent(this, AddressAddActivity::class.java)
            intent.putExtra("isNoData", isNoData)
            // Add and edit share request code 4010, so onActivityResult refetches after either one
            // returns RESULT_OK.
            startActivityForResult(intent, 4010)
        }

    }

    override fun initView() {
        mAddressRefreshLayout?.setColorSchemeResources(
            R.color.color_3258AD,
            R.color.indigo
        )
        // The spinner this starts is stopped in both the success and failure callbacks of
        // getAddressData.
        mAddressRefreshLayout?.setOnRefreshListener {
            getAddressData()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initAddressData() {
        mAddressList?.layoutManager = LinearLayoutManager(this)
        // The adapter is built over mList only on the first call. Later calls just notify it,
        // after getAddressData has refilled mList in place.
        if (mAdapter == null) {
            mAdapter = AddressListAdapter(
                this,
                mList
            ) { state, position ->
                when (state) {
                    1 -> {//删除
                        showDialog(0, "确定要删除这条地址吗？", position)
                    }
                    2 -> {//编辑
                        val intent = Intent(this, AddressAddActivity::class.java)
                        // isNeedData marks the edit case; the add button never sets it. The row's
                        // fields follow so the form opens prefilled.
                        intent.putExtra("isNeedData", true)
                        intent.putExtra("isNoData", isNoData)
                        intent.putExtra("name", mList[position].name)
                        intent.putExtra("phoneNum", mList[position].phone)
                        intent.putExtra("address", mList[position].address)
                        intent.putExtra("addressCode", mList[position].postCode)
                        intent.putExtra("addressId", mList[position].id)
                        intent.putExtra("isDefault", mList[position].isDefault)
                        startActivityForResult(intent, 4010)
                    }
                    3 -> {//设置默认
                        // Only a row whose isDefault is "0" opens the confirm. Tapping the current
                        // default does nothing.
                        if (mList[position].isDefault == "0"){
                            showDialog(1, "确定要设置为默认地址吗？", position)
                        }
                    }
                }

            }
            mAddressList?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DebugLog.logError("添加了===qingqi" + requestCode + "====resultCode" + resultCode)
        // Other request codes, and results other than RESULT_OK, leave the list as it is.
        if (requestCode == 4010 && resultCode == Activity.RESULT_OK) {
            getAddressData()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    //得到地址列表
    fun getAddressData() {
        val params = HashMap<String?, String?>()
        params["userId"] = userId

        HttpUtils.getWithParams(ApiUrls.GET_ADDRESS_LIST, params, object : ConnectCallBack {
            override fun onSuccess(success: String?) {
                val jsonObject = JSONObject(success ?: "")
                // Any code other than 200 shows the server's msg in a toast and switches to the
                // empty view.
                if (jsonObject.optInt("code") == 200) {
                    val list: ArrayList<AddressBean> = Gson().fromJson(
                        jsonObject.optString("datas"),
                        object : TypeToken<ArrayList<AddressBean>>() {}.type
                    )
                    // An empty list only switches to the empty view.
                    if (list.isEmpty()) {
                        showNoDataView(true)
                    } else {
                        showNoDataView(false)
                        // Clearing and then calling addAll replaces the contents in place, so the
                        // adapter created over mList sees the new rows when it is notified.
                        if (mList.size > 0) {
                            mList.clear()
                        }
                        mList.addAll(list)
                        initAddressData()
                    }
                } else {
                    showNoDataView(true)
                    ToastUtils2.show(this@MyAddressActivity, jsonObject.optString("msg").toString())
                }
                DebugLog.logError("请求陈工===" + success.toString())
                // The spinner is stopped whatever the response code was.
                mAddressRefreshLayout?.isRefreshing = false
            }

            override fun onFailure(e: Exception?) {
                mAddressRefreshLayout?.isRefreshing = false
                DebugLog.logError("请求失败===" + e.toString())
                showNoDataView(true)
            }

        })

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showDialog(type: Int, text: String, position: Int = 0) {

        DebugLog.logError("=====================" + type + "======" + position + "======" + text)
        // One dialog is reused. Each call replaces its text and confirm listener, so the latest
        // type and position decide what confirming does.
        if (alertDialog == null) {
            alertDialog = ConfirmDialog(this)
        }
        alertDialog?.setContent(text)?.setOnConfirmListener {
            // Type 0 deletes and type 1 sets the default, both through the server. Type 2 only
            // clears the row locally and stores "0" as the default id.
            when (type) {
                0 -> { //删除
                    removeAddress(position)
                }
                1 -> { //设置默认
                    setDefaultUserAddress(position)
                }
                2 -> {
                    mList[position].isDefault = "0"
                    mAdapter?.notifyItemChanged(position)
                    MmkvStore.putString(userId + "defaultId", "0", "address")
                }
            }

        }
        if (alertDialog != null) {
            // If the dialog is already on screen, only its text and listener are updated.
            if (!alertDialog!!.isShowing) {
                alertDialog?.show()
                alertDialog?.setCanceledOnTouchOutside(true)
            }
        }

    }

    //删除地址
    private fun removeAddress(position: Int) {
        val params = HashMap<String?, String?>()
        // The id comes from the row chosen when the dialog was confirmed. userId is read from
        // prefs again here rather than taken from the field.
        params["id"] = mList[position].id
        params["userId"] = SharedPrefsHelper.getValue(
            MyApplication.getInstance(),
            "IP360_user_key",
            "userId", 2
        ).toString()
        HttpUtils.getWithParams(ApiUrls.DELETE_ADDRESS, params, object : ConnectCallBack {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val jsonObject = JSONObject(success ?: "")
                if (jsonObject.optInt("code") != 200) {
                    ToastUtils2.show(this@MyAddressActivity, jsonObject.optString("msg"))
                    return
                }
                // The position captured at confirm time is used only after the server answers.
                mList.removeAt(position)
                if (mList.size <= 0) {
                    showNoDataView(true)
                }

                // If the deleted row was the adapter's default, defaultPosition is reset to -1 so
                // no remaining row is marked as default.
                if (mAdapter != null && mAdapter?.defaultPosition == position) {
                    mAdapter?.defaultPosition = -1
                }
                // The whole list is refreshed because every row after the removed one shifts up by
                // one position.
                mAdapter?.notifyDataSetChanged()
            }

            override fun onFailure(e: Exception?) {
                ToastUtils2.show(this@MyAddressActivity, "删除失败")
            }
        })


    }

    //设置默认地址
    private fun setDefaultUserAddress(position: Int) {
        val params = HashMap<String?, String?>()
        // Only the address id is sent; no userId goes with this request.
        params["id"] = mList[position].id
        HttpUtils.getWithParams(ApiUrls.SET_DEFAULT_ADDRESS, params, object : ConnectCallBack {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(success: String?) {
                val jsonObject = JSONObject(success ?: "")
                if (jsonObject.optInt("code") == 200) {

                    // Every row is cleared before the new one is marked, so only one row
                    // holds "1". If the default is at 2 and the user picks 4, mList[2] becomes "0"
                    // and mList[4] becomes "1".
                    for (item in mList) {
                        item.isDefault = "0"
                    }

                    mList[position].isDefault = "1"
                    mAdapter?.notifyDataSetChanged()
                    // Records the new default id under userId + "defaultId" in the "address"
                    // store. Type 2 in showDialog writes "0" to the same key.
                    MmkvStore.putString(userId + "defaultId", mList[position].id, "address")

                } else {
                    ToastUtils2.show(this@MyAddressActivity, jsonObject.optString("msg"))
                }
            }

            override fun onFailure(e: Exception?) {
                ToastUtils2.show(this@MyAddressActivity, "设置失败")
            }
        })

    }

    /**
     * Switches between the empty view and the refresh layout, and sets isNoData to match. For
     * example, need=false hides mViewNoData, shows the list and sets isNoData to false. Visibility
     * is written only when it differs from the current value.
     */
    private fun showNoDataView(need: Boolean = true) {
        if (need){
            isNoData = true
            if (mViewNoData?.visibility != View.VISIBLE){
                mViewNoData?.visibility = View.VISIBLE
            }
            if (mAddressRefreshLayout?.visibility != View.GONE){
                mAddressRefreshLayout?.visibility = View.GONE
            }
        }else{
            isNoData = false
            if (mViewNoData?.visibility != View.GONE){
                mViewNoData?.visibility = View.GONE
            }
            if (mAddressRefreshLayout?.visibility != View.VISIBLE){
                mAddressRefreshLayout?.visibility = View.VISIBLE
            }
        }

    }

}
