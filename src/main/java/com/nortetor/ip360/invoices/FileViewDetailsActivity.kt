/*
 * Screen that downloads the file named by the url intent extra into the app download folder, under
 * a name from getFileName, and shows a toast saying whether the download worked.
 */
package com.nortetor.ip360.invoices

import android.text.TextUtils
import android.util.Log
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import com.nortetor.ip360.utils.HttpUtils
import app.util.ToastUtil as ToastUtils2
import app.config.AppConstants
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.File
import okhttp3.Call

class FileViewDetailsActivity : BaseActivity() {
    /**
     * Paths containing ".pdf" or ".doc" become "<millis>.pdf" or "<millis>.doc". A ".docx" path
     * also becomes ".doc". Any other path uses the text after its last slash as the name.
     */
    private fun getFileName(path: String): String {
        var fileName = path

        // The .pdf test comes first, so a path containing both extensions is saved as .pdf.
        if (path.contains(".pdf")) {
            fileName = System.currentTimeMillis().toString() + ".pdf"
        } else if (path.contains(".doc")) {
            fileName = System.currentTimeMillis().toString() + ".doc"
        } else {
            // For example, a/img/photo.png becomes photo.png; a path with no slash is returned
            // whole.
            fileName = path.substringAfterLast('/')
        }
        return fileName
    }

    /**
     * Returns the text after the last dot, so report.pdf gives pdf; empty input or a name with no
     * dot gives an empty string.
     */
    private fun getFileType(paramString: String): String {
        return if (TextUtils.isEmpty(paramString)) {
            ""
        } else {
            val i = paramString.lastIndexOf('.')
            if (i > -1) {
                paramString.substring(i + 1)
            } else {
                Log.d("print", "i <= -1")
                ""
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_file_view_details
    }

    override fun initView() {
        // A missing extra becomes an empty string, which getFileName returns unchanged as the
        // name.
        val url = intent.getStringExtra("url") ?: ""
        val fileName = getFileName(url)
        HttpUtils.downloadFile(
            url,
            object : FileCallBack(
                AppConstants.downloadFileDir,
                fileName
            ) {
                // Both callbacks only show a toast; the downloaded File is not used further.
                override fun onError(paramCall: Call?, paramException: Exception?, paramInt: Int) {
                    ToastUtils2.showToast(this@FileViewDetailsActivity, "下载失败")
                }

                override fun onResponse(paramFile: File?, paramInt: Int) {
                    ToastUtils2.showToast(this@FileViewDetailsActivity, "下载成功")
                }
            }
        )
    }

    override fun initData() {

    }

    override fun setTitle(): String {
        return "文件预览"
    }
}
