/*
 * Lists video thumbnails with checkboxes and allows one selected video at a time. selectedPosition
 * holds the chosen row and checkedPositions the rows whose box is shown checked. setVideos seeds
 * both from the entities marked isSelected. A checkbox click moves the selection to the clicked
 * row, or follows the box's new state when the row is already selected, then calls the listener
 * with the row view and position.
 */
package app.gallery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.kotlin.entity.impl.VideoMediaEntity

/**
 * @NAME: 视频列表 Adapter
 */
class VideoAdapter() : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    private lateinit var videos: List<VideoMediaEntity>
    var listener: OnItemClickListener? = null
    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1
    private val checkedPositions = HashSet<Int>()
    lateinit var context: Context

    fun setVideos(data: List<VideoMediaEntity>) {
        videos = data
        // The set is cleared at each match, so if several entities are selected only the last one
        // stays checked.
        for (i in data.indices) {
            if (data[i].isSelected) {
                selectedPosition = i
                checkedPositions.clear()
                checkedPositions.add(i)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        this.context = parent.context
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_local_video_layout,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: VideoViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val iconIv = holder.itemView.findViewById<View>(R.id.local_video_item_thumbnail) as ImageView
        val checkBox = holder.itemView.findViewById<View>(R.id.local_video_item_cb) as CheckBox
        checkBox.isChecked = checkedPositions.contains(position)
        // Glide is given the video file's path itself, not a separate thumbnail path.
        Glide.with(context).load(videos[position].path)
            .placeholder(R.drawable.kefu_avator)
            .thumbnail(0.2f).into(iconIv)
        // An OnClickListener is used instead of a checked-change listener, so setting isChecked
        // during binding never runs the selection logic. By the time the click runs, the box has
        // already toggled.
        checkBox.setOnClickListener { handleVideoClick(position, checkBox, holder) }
    }

    private fun handleVideoClick(position: Int, checkBox: CheckBox, holder: VideoViewHolder) {
        // For example, with row 2 selected and row 5 clicked: 2 is removed and rebound, then 5 is
        // added and rebound.
        if (selectedPosition != position) {
            checkedPositions.remove(selectedPosition)
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            checkedPositions.add(selectedPosition)
            notifyItemChanged(selectedPosition)
        } else {
            // On the row that is already selected, the box's toggled state decides whether it
            // stays in checkedPositions. selectedPosition stays unchanged, so a later click checks
            // it again.
            if (checkBox.isChecked) {
                checkedPositions.add(position)
            } else if (!checkBox.isChecked) {
                checkedPositions.remove(position)
            }
        }
        listener?.onItemClick(holder.itemView, position)
    }

    override fun getItemCount() = videos.size

    class VideoViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
