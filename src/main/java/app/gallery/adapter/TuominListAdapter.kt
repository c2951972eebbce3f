/*
 * Shows a list of chosen files as RecyclerView rows, each with an editable title, a label
 * mirroring that title, a hash status label, a delete action and a link to a full-screen viewer.
 * onBindViewHolder takes an entity from the shared data list, wires the row's views to the private
 * handlers, and starts a background job that writes the file's SHA-512, SHA-256 and size back onto
 * that same entity. Focus on the title swaps it with its text mirror, and losing focus writes the
 * edited name back into the entity. attachListener must run before any delete, since listener is
 * lateinit.
 */
package app.gallery.adapter

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.PhotoDetailActivity
import com.nortetor.ip360.activity.VideoDetailActivity
import com.nortetor.ip360.kotlin.entity.TuominFileEntity
import com.nortetor.ip360.utils.FileSizes
import com.nortetor.ip360.utils.HashUtils
import com.nortetor.ip360.utils.StringUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TuominListAdapter : RecyclerView.Adapter<TuominListAdapter.TuominViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, so openDetail relies on a holder having been
     * created first.
     */
    lateinit var context: Context
    /**
     * Rows follow list order; deletes and renames change this list and its entities in place, and
     * the background hash job writes into the same entities.
     */
    var data = mutableListOf<TuominFileEntity>()
    lateinit var listener: CloseListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TuominViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tuomin_choose_file1, parent, false)
        return TuominViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TuominViewHolder, position: Int) {

        val status = holder.view.findViewById<View>(R.id.item_tuomin_status) as TextView
        val title = holder.view.findViewById<View>(R.id.item_tuomin_title) as EditText
        val backRl = holder.view.findViewById<View>(R.id.item_tuomin_choose_file_rl) as LinearLayout
        val delete = holder.view.findViewById<View>(R.id.tv_delete) as TextView
        val titleTv = holder.view.findViewById<View>(R.id.item_tuomin_title_tv) as TextView
        val editTv = holder.view.findViewById<View>(R.id.item_tuomin_edit) as TextView
        val clear = holder.view.findViewById<View>(R.id.item_tuomin_edit_clear) as ImageView

        val entity = data[position]
        // The entity is kept as the status view's tag so the background job can check by identity
        // (===) that a recycled row still shows this entity before revealing the label.
        status.tag = entity
        // An entry hashed in an earlier bind shows the label at once; an empty hash hides it.
        status.visibility = if (StringUtils.isEmpty(entity.fileHash512)) View.GONE else View.VISIBLE
        title.setText(data[position].fileName)
        titleTv.setText(data[position].fileName)

        delete.setOnClickListener { removeItem(position) }
        editTv.setOnClickListener { openDetail(title, position) }
        titleTv.setOnClickListener { focusTitle(title) }
        title.setOnFocusChangeListener { view, hasFocus ->
            onTitleFocusChange(
                titleTv,
                clear,
                data.indexOf(entity),
                title,
                view,
                hasFocus
            )
        }

        (title.getTag(R.id.item_tuomin_title) as? TextWatcher)?.let { title.removeTextChangedListener(it) }
        // The previous watcher, stored in the title's tag under its own id, is removed first and
        // this one is stored in its place, so a recycled EditText never stacks watchers.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Acting only while focused keeps the setText calls made during binding and on
                // focus loss from toggling the clear button.
                if (title.isFocused) {
                    if (s.length > 0) {
                        clear.visibility = View.VISIBLE
                    } else {
                        clear.visibility = View.INVISIBLE
                    }

                }
            }

        }
        title.addTextChangedListener(watcher)
        title.setTag(R.id.item_tuomin_title, watcher)
        clear.setOnClickListener { clearTitle(title, titleTv) }


        if (data[position].clientFilePath.endsWith(".mp4")) {
        }
        // Runs off the main thread and switches to Main only for the visibility change; all three
        // values are recomputed on every bind of the row.
        GlobalScope.launch { //获取文件hash值和大小
            val hash512 = HashUtils.sha512(entity.clientFilePath)
            if (!StringUtils.isEmpty(hash512)) {
                withContext(Dispatchers.Main) {
                    if (status.tag === entity) {
                        status.visibility = View.VISIBLE
                    }
                }
                entity.fileHash512 = hash512
            }

            val hash256 = HashUtils.sha256(entity.clientFilePath)
            val fileSize = FileSizes.getFileSize(entity.clientFilePath, 1).toLong()
            entity.fileSize = (fileSize).toLong()
            entity.fileHash256 = hash256
        }
    }

    /**
     * 删除列表
     */
    private fun removeItem(position: Int) {
        // The position is the one captured at bind time; notifyDataSetChanged rebinds every row so
        // the remaining rows get fresh positions.
        data.removeAt(position)
        listener.close()
        notifyDataSetChanged()
    }

    /**
     * 打开大图或视频
     */
    private fun openDetail(title: EditText, position: Int) {
        title.requestFocus()

        // A path ending in ".mp4" opens the video screen and any other path the photo screen; both
        // get the path as the "url" extra.
        if (data[position].clientFilePath.endsWith(".mp4")) {
            context.startActivity(
                Intent(context, VideoDetailActivity::class.java)
                    .putExtra("url", data[position].clientFilePath)
            )

        } else {
            context.startActivity(
                Intent(context, PhotoDetailActivity::class.java)
                    .putExtra("url", data[position].clientFilePath)
            )
        }
    }

    private fun focusTitle(title: EditText) {
        title.requestFocus()
    }

    private fun onTitleFocusChange(
        titleTv: TextView,
        clear: ImageView,
        position: Int,
        title: EditText,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            titleTv.visibility = View.INVISIBLE
            clear.visibility = View.VISIBLE
        } else {
            titleTv.visibility = View.VISIBLE
            clear.visibility = View.INVISIBLE

            // The position is looked up when focus is lost. A row whose entry was deleted
            // yields a negative index and is skipped.
            if (position >= 0 && position < data.size) {
                Log.e("====", "失去焦点$position${data[position].fileFormat}")
                // Example: with fileFormat ".jpg", a title "report" lacks the format, becomes
                // "report.jpg" and is stored as fileName; "  .jpg " trims to the format and
                // restores the stored name without changing it. The contains check matches the
                // format anywhere, so "a.jpg copy" is kept unchanged.
                if (StringUtils.isEmpty(title.text.toString()) ||
                    title.text.toString()
                        .trim() == data[position].fileFormat
                ) { //标签改为文件名
                    title.setText(data[position].fileName)
                } else {
                    if (!title.text.contains(data[position].fileFormat)) { //标签改为 文件名+格式
                        title.setText(title.text.toString() + data[position].fileFormat)
                        data[position].fileName = title.text.toString()
                    } else {
                        data[position].fileName = title.text.toString()
                    }
                }
            }

            // The mirror is updated even when the index was out of range.
            titleTv.setText(title.text.toString())
        }
    }

    private fun clearTitle(title: EditText, titleTv: TextView) {
        // Emptying the focused title makes the watcher hide the clear button; requestFocus keeps
        // the row in edit mode.
        title.setText("")
        titleTv.setText("")
        title.requestFocus()
    }


    /**
     * Must be called before a row is deleted, since removeItem calls close on this listener.
     */
    fun attachListener(listener: CloseListener) {
        this.listener = listener
    }


    interface CloseListener {
        fun close()
    }


    /**
     * Keeps only the root view, so child views are looked up again on every bind.
     */
    class TuominViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

}
