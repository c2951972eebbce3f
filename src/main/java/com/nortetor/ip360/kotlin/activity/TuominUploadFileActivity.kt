/*
 * Shows the entries passed in through the serializable "tuomin" extra in an upload list. "Next"
 * sends the adapter's JSON and total file size on to CommitMsgActivity. It reuses this activity's
 * own intent to do so, so the incoming extras go along with the new ones.
 */
package com.nortetor.ip360.kotlin.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.TuominUploadAdapter
import app.util.ToastUtil
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.CommitMsgActivity
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.kotlin.entity.TuominFileEntity
import com.nortetor.ip360.utils.StringUtils
import kotlinx.android.synthetic.main.activity_tuomin_upload.*

class TuominUploadFileActivity : BaseActivity() {

    private var fileList: MutableList<TuominFileEntity> = ArrayList()
    private var adapter = TuominUploadAdapter()

    // An empty JSON string from the adapter counts as "nothing uploaded" and only shows a toast.
    private fun onNextClick(view: View) {
        Log.e("证据id","===" + adapter.toJsonString())
        if (StringUtils.isEmpty(adapter.toJsonString())){
            ToastUtil.showShortToast(this,"请先上传文件")
        }else {
            // The extras are added to this screen's own intent, which is then retargeted, so
            // "tuomin" and any earlier extras reach CommitMsgActivity too.
            intent.putExtra("fileList", adapter.toJsonString())
            intent.putExtra("totalSize", adapter.totalFileSize)
            intent.setClass(this, CommitMsgActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tuomin_upload
    }

    override fun getTitleText(): String {
        return "申请信息"
    }

    override fun initData() {
        ActivityStack.getInstance().pushActivity(this)
        // Throws if the "tuomin" extra is absent, because a null cannot be cast to ArrayList.
        fileList = intent.getSerializableExtra("tuomin") as ArrayList<TuominFileEntity>

        adapter.updateData(this, fileList)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        tuomin_lv_upload.layoutManager = linearLayoutManager
        tuomin_lv_upload.adapter = adapter
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun initViews() {

        btn_next.setOnClickListener { onNextClick(it) }

    }
}
