/*
 * Shows folders as rows with a thumbnail of the first image, the last segment of dirPath and the
 * item count, and reports row taps to a listener with the folder path and position. setFolders and
 * registerListener must be called before the list is laid out or tapped, because folders and
 * listener are lateinit. The adapter never changes selectedPosition itself, so the owner sets it
 * and asks for a rebind to move the check icon.
 */
package app.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.kotlin.entity.FolderEntity

/**
 * @NAME: 文件夹列表 Adapter
 */

class FolderAdapter : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {
    lateinit var context: Context
    private lateinit var folders: List<FolderEntity>
    lateinit var listener: OnFolderClickListener
    /**
     * -1 means no row shows the check icon.
     */
    var selectedPosition: Int = -1

    fun registerListener(listener: OnFolderClickListener) {
        this.listener = listener
    }

    fun setFolders(data: List<FolderEntity>) {
        this.folders = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        // Kept from the parent so onBindViewHolder can hand it to Glide.
        context = parent.context
        return FolderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_folders, parent, false))
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val iconIv = holder.itemView.findViewById<ImageView>(R.id.item_folder_image)
        val nameTv = holder.itemView.findViewById<TextView>(R.id.item_folder_name)
        val parentLayout = holder.itemView.findViewById<LinearLayout>(R.id.item_folder_ll)
        val totalTv = holder.itemView.findViewById<TextView>(R.id.item_folder_size)
        val checkedIv = holder.itemView.findViewById<ImageView>(R.id.item_folder_checked)
        Glide.with(context).load(folders[position].firstImagePath)
            .placeholder(R.drawable.kefu_avator)
            .thumbnail(0.2f).into(iconIv)
        // For example "/sdcard/DCIM/Camera" gives "Camera". With no '/', lastIndexOf returns -1,
        // so the whole path is used.
        val name = folders[position].dirPath.substring(folders[position].dirPath.lastIndexOf("/") + 1)
        nameTv.setText(name)
        totalTv.setText("(" + folders[position].size + ")")
        // The lambda captures the position at bind time, so it can go stale if items move without
        // a rebind.
        parentLayout.setOnClickListener { handleItemClick(position) }
        if (selectedPosition == position) {
            checkedIv.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift when
            // the selection changes.
            checkedIv.visibility = View.INVISIBLE
        }
    }

    private fun handleItemClick(position: Int) {
        val path = folders[position].dirPath
        // Throws if registerListener was never called, since listener is lateinit.
        listener.onFolderClick(path, position)
    }

    override fun getItemCount() = folders.size

    class FolderViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    interface OnFolderClickListener {
        fun onFolderClick(path: String, pos: Int)
    }
}
