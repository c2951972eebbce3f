/*
 * Shows a list of file entries. Each row has a status label that starts an upload, shows upload
 * progress, and then reports whether the local file's hashes match the entry's expected hashes.
 * When the label is clicked in its upload state, it calls uploadEvidence. On success,
 * uploadEvidence passes the server-returned filePath to checkHash. checkHash hashes the local file
 * inside a coroutine and, on a match, adds an id/filePath record to uploadRecords and refreshes
 * that entry's size. onBindViewHolder reads uploadRecords to restore matched labels, and
 * toJsonString serializes it. Deleting a row also drops that row's records.
 */
package app.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse
import app.util.ToastUtil
import com.alibaba.fastjson.JSON
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.bean.BaseStringBean
import com.nortetor.ip360.kotlin.entity.TuominFileEntity
import com.nortetor.ip360.listener.SelectionListener
import com.nortetor.ip360.utils.FileSizes
import com.nortetor.ip360.utils.HashUtils
import com.nortetor.ip360.utils.StringUtils
import cz.msebera.android.httpclient.Header
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class TuominUploadAdapter : RecyclerView.Adapter<TuominUploadAdapter.ViewHolder>() {
    /**
     * Set by both onCreateViewHolder and updateData; the click and upload callbacks use it for
     * toasts and colour resources.
     */
    lateinit var context: Context

    private var fileEntities: MutableList<TuominFileEntity> = mutableListOf()

    /**
     * Applies to every row at once: updateData turns it on only for more than one entry, and a
     * delete that leaves exactly one entry turns it off.
     */
    private var showDelete = true

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    }


    /**
     * Each record holds the keys "id" and "filePath"; an entry counts as matched when some
     * record's id equals the entry's id rendered as text.
     */
    val uploadRecords = mutableListOf<Map<String, String>>()

    /**
     * Gives an empty string rather than an empty JSON array when nothing has been matched.
     */
    fun toJsonString(): String {
        return if (uploadRecords.isEmpty()) "" else JSON.toJSONString(uploadRecords)
    }

    /**
     * Sums fileSize over all entries on each read, so it reflects sizes updated by
     * refreshFileSize.
     */
    val totalFileSize: Long
        get() {
            var fileSize = 0L
            fileEntities.forEach {
                fileSize += it.fileSize
            }
            return fileSize
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.apply {
            val tvStatus = findViewById<TextView>(R.id.item_tuomin_upload_status)
            val tvTitle = findViewById<TextView>(R.id.item_tuomin_upload_title)
            val tvDelete = findViewById<ImageView>(R.id.item_tuomin_upload_delete)
            // A label bound to a different file is reset to that file's state.
            if (tvStatus.tag != fileEntities[position].clientFilePath) {
                tvStatus.tag = fileEntities[position].clientFilePath
                if (uploadRecords.any { it["id"] == "${fileEntities[position].id}" }) {
                    tvStatus.text = "对比正确"
                    tvStatus.setTextColor(0xFF389514.toInt())
                } else {
                    tvStatus.text = "上传证据"
                    tvStatus.setTextColor(context.resources.getColor(R.color.zhuticolor))
                }
            }

            // Only the upload label starts an upload; progress, matched and failed text all fall
            // through to the no-repeat toast.
            tvStatus.setOnClickListener { v ->
                if (tvStatus.text == "上传证据") {
                    if (File(fileEntities[position].clientFilePath).exists()) {
                        uploadEvidence(fileEntities[position], tvStatus)
                    } else {
                        ToastUtil.showShortToast(this@TuominUploadAdapter.context, "文件不存在")
                    }
                } else {
                    ToastUtil.showShortToast(this@TuominUploadAdapter.context, "无需重复上传")
                }
            }
            tvDelete.setOnClickListener { v ->
                uploadRecords.removeAll { it["id"] == "${fileEntities[position].id}" }
                fileEntities.removeAt(position)
                if (fileEntities.size == 1) {
                    showDelete = false
                }
                // A full refresh is used because every later position shifts down by one.
                notifyDataSetChanged()
            }
            if (showDelete) {
                tvDelete.visibility = View.VISIBLE
            } else {
                tvDelete.visibility = View.GONE
            }
            tvTitle.text = fileEntities[position].fileName
        }
    }

    fun checkHash(
        clientFilePath: String,
        hashCode512: String,
        hashCode256: String,
        tvStatus: TextView,
        filePath: String,
        id: Int
    ) {
        // Recompute the local file hashes and compare them with the expected ones on the main thread
        GlobalScope.launch {
            // If either digest comes back empty, the coroutine stops without touching the label,
            // which keeps its last progress text.
            val sha512 = HashUtils.sha512(clientFilePath)
            val sha256 = HashUtils.sha256(clientFilePath)
            if (StringUtils.isEmpty(sha512) || StringUtils.isEmpty(sha256)) {
                return@launch
            }
            // Label updates and additions to uploadRecords happen on the main thread.
            withContext(Dispatchers.Main) {
                // Both digests must match, so a matching SHA-256 with a differing SHA-512 still
                // shows the failure text.
                if (sha256 == hashCode256 && sha512 == hashCode512) {
                    tvStatus.text = "对比正确"
                    tvStatus.setTextColor(0xFF389514.toInt())
                    uploadRecords.add(
                        hashMapOf(
                            Pair("id", "$id"),
                            Pair("filePath", "$filePath")
                        )
                    )
                    // The size is refreshed by path, not position, so the lookup does not depend
                    // on the row's current index.
                    refreshFileSize(clientFilePath)
                } else {
                    tvStatus.text = "对比失败"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tuomin_upload, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return fileEntities.size
    }

    /**
     * Swaps in the caller's list reference and does not notify observers itself.
     */
    fun updateData(context: Context, data: MutableList<TuominFileEntity>) {
        this.context = context
        this.fileEntities = data
        // For example, two entries show delete icons, while one or zero entries hide them.
        if (data.size > 1) {
            showDelete = true
        } else {
            showDelete = false
        }
    }

    fun refreshFileSize(path: String) {
        // Stops at the first entry with that path, so later duplicates keep their old size.
        for (fileEntity in fileEntities) {
            if (fileEntity.clientFilePath == path) {
                fileEntity.fileSize = FileSizes.getFileSize(File(path))
                notifyDataSetChanged()
                break
            }
        }
    }

    fun uploadEvidence(fileEntity: TuominFileEntity, tvStatus: TextView) {
        ApiClient.getInstance().uploadFile(
            File(fileEntity.clientFilePath),
            object : ApiCallback {
                override fun onApiResult(code: Int, message: String, e: ApiResponse?) {
                    // The response is cast to BaseStringBean, and its code field alone decides
                    // between the hash check and the error toast.
                    val bean = e as BaseStringBean
                    if (bean.code == 200) {
                        // datas is parsed as a JSON object whose filePath string becomes the
                        // filePath of the stored record.
                        val serviceJob = JSON.parseObject(bean.datas)
                        checkHash(
                            fileEntity.clientFilePath,
                            fileEntity.fileHash512,
                            fileEntity.fileHash256,
                            tvStatus,
                            serviceJob.getString("filePath"),
                            fileEntity.id
                        )
                    } else {
                        // Restoring the upload label makes the row clickable for a retry.
                        tvStatus.text = "上传证据"
                        ToastUtil.showShortToast(context, bean.msg)
                    }
                }

                override fun onApiResultFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                    tvStatus.text = "上传证据"
                    ToastUtil.showShortToast(context, "上传失败")
                }

            },
            object : SelectionListener {
                override fun onSelected(progress: Int) {
                    // Progress values above 100 leave the label unchanged.
                    if (progress <= 100) {
                        tvStatus.text = "${progress}%"
                    }
                }
            })
    }
}
