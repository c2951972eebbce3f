/*
 * Collects a recipient's name, phone, address and post code, either blank for a new entry or
 * pre-filled from intent extras for an edit, and sends them to the save-address endpoint. initData
 * reads the user id and the intent flags, sets the default checkbox and wires the click handlers.
 * onClick checks the required fields, then showDialog asks for confirmation, and confirming runs
 * saveAddress. On a 200 response the locally stored default-address id is updated and the activity
 * finishes with RESULT_OK. isDefault is the only flag the user changes; isNativeDefault keeps the
 * state the entry had when the screen opened.
 */
package com.nortetor.ip360.address

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.invoices.ConnectCallBack
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.utils.HttpUtils
import com.nortetor.ip360.utils.MmkvStore
import com.nortetor.ip360.utils.SharedPrefsHelper
import app.util.ToastUtil as ToastUtils2
import com.nortetor.ip360.view.ConfirmDialog
import app.common.net.config.ApiUrls as ApiConfig
import org.json.JSONObject

class AddressAddActivity:BaseActivity (),View.OnClickListener{
    /**
     * Read from shared preferences in initData, sent with every save, and used as the prefix of
     * the stored default-id key.
     */
    private var userId=""
    /**
     * Current checkbox state: set in initData, flipped by onClick, sent to the server as "1" or
     * "0".
     */
    private var isDefault=false
    /**
     * True in edit mode: fields are pre-filled and the request carries the existing id.
     */
    private var isNeedData=false
    /**
     * When true, the checkbox starts checked whatever the isDefault extra says.
     */
    private var isNoData=false
    /**
     * Compared with isDefault after a successful save to decide whether the stored default id must
     * change.
     */
    private var isNativeDefault=false
    /**
     * Created on first use and reused for later confirmations.
     */
    private var alertDialog: ConfirmDialog?=null

    private fun saveAddress() {
        val map= HashMap<String,String>()
        map["address"]=findViewById<EditText>(R.id.mAddressAddAddress)?.text?.trim().toString()
        map["phone"]=findViewById<EditText>(R.id.mAddressAddPhone)?.text?.trim().toString()
        map["postCode"]=findViewById<EditText>(R.id.mAddressAddCode)?.text?.trim().toString()
        map["isDefault"] = if (isDefault) "1" else "0"
        map["name"]=findViewById<EditText>(R.id.mAddressAddName)?.text?.trim().toString()
        if (isNeedData){
            // Sent only when editing; a missing addressId extra sends an empty id.
            map["id"]= intent.getStringExtra("addressId")?:""
        }
        map["userId"]=userId
        HttpUtils.getWithParams(ApiConfig.SAVE_ADDRESS, map, object : ConnectCallBack {
            override fun onSuccess(success: String?) {
                val json=JSONObject(success ?: "")
                // Any code other than 200 shows the server's msg and keeps the screen open.
                if (json.optInt("code")==200){
                    ToastUtils2.showToast(this@AddressAddActivity,"保存成功")
                    DebugLog.logError("默认地址====$isDefault===$isNativeDefault")
                    // Keep the locally stored default address id in sync with the saved state
                    if (isDefault){
                        // Newly made default: the id returned in "datas" is stored under userId +
                        // "defaultId", e.g. key "42defaultId" for user "42". An entry that was
                        // already default is left as stored.
                        if (!isNativeDefault){
                            MmkvStore.putString(userId+"defaultId",json.optString("datas"),"address")
                        }
                    }else{
                        // Was default but is now unchecked, so the stored id is reset to "0".
                        if (isNativeDefault){
                            MmkvStore.putString(userId+"defaultId","0","address")
                        }
                    }
                    // The caller gets back the same intent it started this activity with.
                    setResult(RESULT_OK,intent)
                    finish()
                }else{
                    ToastUtils2.showToast(this@AddressAddActivity,json.optString("msg").toString())
                }
            }

            override fun onFailure(message: Exception?) {
                DebugLog.logError("保存地址失败===" + message?.message)
                ToastUtils2.showToast(this@AddressAddActivity,"保存失败")

            }
        })
    }

    private fun showDialog(str:String) {
        // The dialog is built once and reused on later confirmations.
        if (alertDialog==null){
            alertDialog= ConfirmDialog(this)
        }
        // The confirm listener is set again on each call; confirming is the only path to
        // saveAddress.
        alertDialog?.setMessage(str)?.setOnConfirmListener {
            saveAddress()
        }
        alertDialog?.let {
            // Skips show() while the dialog is already visible, so repeated taps do not stack it.
            if (!it.isShowing){
                it.show()
                it.setCanceledOnTouchOutside(true)
            }
        }
    }
    override fun setLayout(): Int=R.layout.activity_address_add
    override fun setTitle(): String ="添加地址"
    override fun initData() {
        userId = SharedPrefsHelper.getValue(MyApplication.getInstance(),"IP360_user_key", "userId",2).toString()
        isNeedData=intent.getBooleanExtra("isNeedData",false)
        isNoData=intent.getBooleanExtra("isNoData",false)
        // Only the exact string "1" counts as default; a missing or other value gives false.
        isNativeDefault="1"==intent.getStringExtra("isDefault")

        // isNoData takes precedence over the isDefault extra.
        if (isNoData){
            isDefault=true
            findViewById<ImageView>(R.id.mAddressAddCheck)?.setImageResource(R.drawable.ic_invoice_selected)
        }else{
            if (isNativeDefault){
                isDefault=true
                findViewById<ImageView>(R.id.mAddressAddCheck)?.setImageResource(R.drawable.ic_invoice_selected)
            }else{
                isDefault=false
                findViewById<ImageView>(R.id.mAddressAddCheck)?.setImageResource(R.drawable.weigouxuan)
            }
        }
        DebugLog.logError("y用户id==="+userId)
        // Extra names differ from request keys: "phoneNum" fills phone and "addressCode" fills the
        // post code.
        if (isNeedData){
            reSetTitle("修改地址")
            findViewById<EditText>(R.id.mAddressAddName)?.setText(intent?.getStringExtra("name").toString())
            findViewById<EditText>(R.id.mAddressAddPhone)?.setText(intent?.getStringExtra("phoneNum").toString())
            findViewById<EditText>(R.id.mAddressAddAddress)?.setText(intent?.getStringExtra("address").toString())
            findViewById<EditText>(R.id.mAddressAddCode)?.setText(intent?.getStringExtra("addressCode").toString())
        }
        findViewById<Button>(R.id.mAddressAddSave)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mAddressAddCheck)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mAddressAddCheckStr)?.setOnClickListener(this)
    }

    override fun initView() {
        // initData also retitles in edit mode; this one only takes effect if isNeedData was
        // already set there.
        if (isNeedData){
            reSetTitle("修改地址")
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mAddressAddSave->{
                // Fields are checked in the order name, phone, address. The first blank one shows
                // its toast and stops, and the post code is optional.
                if (findViewById<EditText>(R.id.mAddressAddName)?.text?.trim().toString().isBlank()){
                    ToastUtils2.showToast(this,resources.getString(R.string.string_input_name))
                    return
                }
                if (findViewById<EditText>(R.id.mAddressAddPhone)?.text?.trim().toString().isBlank()){
                    ToastUtils2.showToast(this,resources.getString(R.string.string_input_phone))
                    return
                }
                if (findViewById<EditText>(R.id.mAddressAddAddress)?.text?.trim().toString().isBlank()){
                    ToastUtils2.showToast(this,resources.getString(R.string.string_input_address))
                    return
                }
                showDialog("确定信息无误后保存？")
            }
            R.id.mAddressAddCheck,R.id.mAddressAddCheckStr->{
                // The flag and the checkbox image are always changed together so the image matches
                // what will be sent.
                if (isDefault){
                    isDefault=false
                    findViewById<ImageView>(R.id.mAddressAddCheck)?.setImageResource(R.drawable.weigouxuan)
                }else{
                    isDefault=true
                    findViewById<ImageView>(R.id.mAddressAddCheck)?.setImageResource(R.drawable.ic_invoice_selected)
                }
            }
        }
    }
}
