/*
 * Collects file paths returned by an image picker, turns each new path into an entry named from
 * the "rightName" extra plus a running index, shows the entries in a list and submits them after
 * the user confirms. The picker opens with request code 1001 as soon as the views are set up. Each
 * result that comes back is parsed in onActivityResult and appended to fileList, which then
 * becomes the adapter's data. The submit button opens a ConfirmDialog, and its confirm action
 * calls submitFiles. submitFiles posts the intent extras with adapter.data and, on code 200,
 * closes every StartTuominActivity and then this screen.
 */
package com.nortetor.ip360.kotlin.activity

import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.TuominListAdapter
import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse
import app.util.ToastUtil
import com.alibaba.fastjson.JSON
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.bean.BaseStringBean
import com.nortetor.ip360.bean.TuominFileParams
import com.nortetor.ip360.kotlin.entity.TuominFileEntity
import com.nortetor.ip360.kotlin.ui.ImageSelectActivity
import com.nortetor.ip360.utils.StringUtils
import com.nortetor.ip360.view.ConfirmDialog
import cz.msebera.android.httpclient.Header
import kotlinx.android.synthetic.main.activity_tuomin_choose_file.*
import org.jetbrains.anko.intentFor

class TuominActivity : BaseActivity() {

    /**
     * Kept for the life of the screen and added to on every picker return; the adapter is handed
     * this same list.
     */
    private var fileList: MutableList<TuominFileEntity> = ArrayList()
    private val adapter = TuominListAdapter()

    /**
     * Goes up only when a path is actually added and is never reset, so names stay distinct across
     * several picks.
     */
    private var fileIndex = 1

    lateinit var rightName : String
    /**
     * A new dialog is built on each submit click and stored here.
     */
    lateinit var alertDialog: ConfirmDialog

    private fun showConfirmDialog(string: String) {
        alertDialog = ConfirmDialog(this)
        alertDialog.setMessage(string).setOnConfirmListener({
            submitFiles()
        }).show()
    }

    private fun onChooseFileClick(view: View) {
        intentFor<ImageSelectActivity>().also { startActivityForResult(it, 1001) }
    }

    private fun onSubmitClick(view: View) {
        showConfirmDialog("确定提交这些文件？")
    }

    /**
     * Taking focus onto outside_view removes it from whichever view held it.
     */
    private fun onOutsideClick(view: View) {
        outside_view.isFocusable = true
        outside_view.isFocusableInTouchMode = true
        outside_view.requestFocus()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tuomin_choose_file
    }

    override fun getTitleText(): String {
        return "脱敏确权"
    }

    override fun initData() {
        // The `!!` throws if the extra is missing; this value is used in onActivityResult to name
        // entries.
        rightName= intent.getStringExtra("rightName")!!

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        lv_tuomin.layoutManager = linearLayoutManager
        adapter.attachListener(CloseListener())
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun initViews() {

        intentFor<ImageSelectActivity>().also { startActivityForResult(it, 1001) }

        btn_choose_file.setOnClickListener { onChooseFileClick(it) }
        btn_title_right.apply {
            text = "提交"
            setTextSize(TypedValue.COMPLEX_UNIT_SP,16F)
            visibility = View.VISIBLE
            setOnClickListener { onSubmitClick(it) }
        }
        outside_view.setOnClickListener { onOutsideClick(it) }

    }

    class CloseListener: TuominListAdapter.CloseListener{
        override fun close() {

        }

    }

    /**
     * The body is logged as JSON before anything is checked. Each call rebuilds the params from
     * the "rightName" and "remark" extras, not from the rightName field.
     */
    fun submitFiles(){
        Log.e("转换字符串","===" + JSON.toJSONString(TuominFileParams(intent.getStringExtra("rightName"),intent.getStringExtra("remark"),adapter.data)))
        this.currentFocus?.clearFocus()
        // An empty list only shows a toast and sends no request.
        if (adapter.data.isEmpty()){
            ToastUtil.showShortToast(this,"请选择文件")
        }else {
            ApiClient.getInstance().submitTuominFiles(TuominFileParams(intent.getStringExtra("rightName"),intent.getStringExtra("remark"),adapter.data),object :
                ApiCallback {
                // A transport failure shows a toast and leaves this screen open.
                override fun onApiResultFailure(
                    status: Int,
                    headers: Array<out Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    ToastUtil.showShortToast(this@TuominActivity,"提交失败，请重试")
                }

                // The cast throws if the response is not a BaseStringBean. When the code is not
                // 200, message is shown unless it is blank, in which case msg is shown.
                override fun onApiResult(status: Int, message: String, response: ApiResponse) {
                    val bean = response as BaseStringBean
                    if (bean.code == 200) {
                        ToastUtil.showShortToast(this@TuominActivity,"提交成功")
                        // The earlier StartTuominActivity screens are closed before this one, so
                        // the user does not return to them.
                        ActivityStack.getInstance().finishActivitiesOfClass(StartTuominActivity::class.java)
                        finish()
                    }  else {
                        if (!StringUtils.isBlank(bean.message)){
                            ToastUtil.showShortToast(this@TuominActivity, bean.message)
                        }else{
                            ToastUtil.showShortToast(this@TuominActivity, bean.msg)
                        }

                    }
                }
            })
        }
    }

    /**
     * Returns the part from the last dot, dot included, only when that dot comes after the last
     * slash. For example, "a.jpg" gives ".jpg", "/p.d/file" gives "" (dot 2, slash 4), and a path
     * with no dot gives "".
     */
    private fun extensionOf(path: String): String {
        val dot = path.lastIndexOf('.')
        return if (dot > path.lastIndexOf('/')) path.substring(dot) else ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ImageSelectActivity","当前选中的图片为->result" + resultCode)
        // Only the picker's result with code 101 is handled; other results change nothing.
        if (requestCode == 1001 && resultCode == 101){
            Log.e("ImageSelectActivity","当前选中的图片为->=======" + data?.getStringExtra("result"))
            // For example, "[/a.jpg, /b.png]" becomes "/a.jpg, /b.png" and splits into "/a.jpg"
            // and " /b.png", which are trimmed later. "[]" yields one empty piece, which the blank
            // check skips.
            val data1 = data?.getStringExtra("result").toString()
            // strip the surrounding brackets, then split the comma-separated paths
            val substring = data1.substring(1, data1.length-1)
            val split = substring.split(",")
            val listIterator = fileList.listIterator()
            var isContinue = false
            // The duplicate check runs only if the list already had entries before this batch.
            // When it runs, it also covers entries added earlier in the same batch, because
            // fileList grows inside the loop.
            if (fileList.size>0){
                isContinue = true
            }
            for (i in split.indices){
                if (split[i].isBlank()) continue
                if (isContinue){
                    var zhuangTai = true
                    for (index in fileList.indices) {
                        val element = fileList[index]
                        // Both sides are trimmed, so the space left after a comma does not defeat
                        // the match.
                        if (element.clientFilePath.trim() == split[i].trim()){
                            zhuangTai = false
                            break
                        }
                    }
                    if (zhuangTai){
                        Log.e("ImageSelect=====2",split[i]
                        )
                        // The name is rightName, "_", the index, and the file name's extension
                        // from its last ".". For example, "R", 3 and "/p/a.jpg" give "R_3.jpg".
                        fileList.add(TuominFileEntity(split[i].trim(),rightName+"_"+fileIndex+extensionOf(split[i].trim()),1))
                        Log.e("====","失去焦点" + fileList )
                    }else{
                        // already selected: skip without advancing the file index
                        continue
                    }

                }
                else{
                    Log.e("ImageSelect=====3",split[i])
                    fileList.add(TuominFileEntity(split[i].trim(),rightName+"_"+fileIndex+extensionOf(split[i].trim()),1))
                }
                fileIndex++
            }
            // The whole accumulated list replaces the adapter data and the adapter is reattached
            // on each return.
            adapter.data = fileList
            lv_tuomin.adapter = adapter
        }

    }
}
