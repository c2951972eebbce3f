/*
 * Shows image thumbnails with checkboxes and keeps the selection keyed by adapter position in
 * checkStates and selectedPaths. Checkbox changes, onSelectEvent, selectAll and clearSelection all
 * update both maps and then send the listener a fresh list of the selected paths. Tapping a
 * thumbnail opens ImageDetailActivity for the extensions that ObjectUtils.isDetailImageType
 * accepts, and otherwise opens PhotoViewActivity with every path and the check map. setImages must
 * run before layout, because images is lateinit.
 */
package app.gallery.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.kotlin.activity.ImageDetailActivity
import com.nortetor.ip360.kotlin.activity.PhotoViewActivity
import com.nortetor.ip360.kotlin.entity.impl.ImageMediaEntity
import com.nortetor.ip360.utils.ObjectUtils
import app.model.ResultStatus
import java.util.Locale

/**
 * @NAME: 图片列表 Adapter
 */
class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    private lateinit var images: List<ImageMediaEntity>
    /**
     * Maps the position of each checked image to its path. Its values, in HashMap order, form the
     * list passed to the listener.
     */
    private val selectedPaths = HashMap<Int, String>()
    /**
     * Only the presence of a key matters: binding uses containsKey, and unchecking removes the
     * entry.
     */
    private val checkStates = HashMap<Int, Boolean>()
    /**
     * Paths of all images in list order. They are rebuilt on each setImages call and passed to
     * PhotoViewActivity.
     */
    private val urls : ArrayList<String> = ArrayList()
    /**
     * setImages overwrites this for each selected entity, so it ends at the last index with
     * isSelected. If none is selected, it keeps its previous value.
     */
    private var firstCheckedIndex = 0
    lateinit var context: Context
    var listener: OnCheckListener? = null

    /**
     * Leaves checkStates and selectedPaths untouched, so positions checked in an earlier list stay
     * checked.
     */
    fun setImages(data: List<ImageMediaEntity>) {
        urls.clear()
        images = data
        for (i in 0 until  images.size) {
            if (images[i].isSelected) {
                firstCheckedIndex = i
            }
            urls.add(images[i].path)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        this.context = parent.context
        return ImageViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rv_item_local_video_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val iconIv = holder.itemView.findViewById<View>(R.id.local_video_item_thumbnail) as ImageView
        val checkBox = holder.itemView.findViewById<View>(R.id.local_video_item_cb) as CheckBox
        // A recycled view still carries the previous row's listener. Clearing it first stops the
        // restore on the next line from changing that row's selection.
        checkBox.setOnCheckedChangeListener(null) //第一步：设置监听为空
        checkBox.isChecked = checkStates.containsKey(position)  //根据集合中是否存在position设置选中状态
        iconIv.setOnClickListener { handleImageClick(position, checkBox) }
        Glide.with(context).load(images[position].thumbnailPath)
            .placeholder(R.drawable.kefu_avator)
            .thumbnail(0.2f).into(iconIv)
        //第二步：添加监听器
        checkBox.setOnCheckedChangeListener { button, checked ->
            handleCheckChanged(position, holder, button, checked)
        }
    }

    /**
     * Checking sets isSelected on the entity, but unchecking leaves isSelected as it was and only
     * drops the map entries.
     */
    private fun handleCheckChanged(position: Int, holder: ImageViewHolder, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            checkStates[position] = true
            images[position].isSelected = true
            selectedPaths[position] = images[position].path
        } else {
            checkStates.remove(position)
            selectedPaths.remove(position)
        }
        if (listener != null) {
            listener!!.onItemChecked(
                holder.itemView, position,
                ArrayList(selectedPaths.values)
            )
        }
    }

    private fun handleImageClick(position: Int, checkBox: CheckBox) {
        val path = images[position].path
        // Takes the extension with its dot, e.g. "b.JPG" gives ".JPG", which is lowercased to
        // ".jpg". A path with no '.' gives an empty string.
        val dot = path.lastIndexOf(".")
        val url = if (dot >= 0) path.substring(dot) else ""
        // The lowercased extension decides the screen, so ".JPG" and ".jpg" are treated alike.
        if (ObjectUtils.isDetailImageType(url.lowercase(Locale.getDefault()))) {
            context.startActivity(
                Intent(context, ImageDetailActivity::class.java)
                    .putExtra("position", position)
                    .putExtra("url", images[position].path).putExtra("checked", checkBox.isChecked)
            )
        } else {
            // checkStates is a HashMap, which is Serializable, so it can go in the Intent as an
            // extra.
            context.startActivity(
                Intent(context, PhotoViewActivity::class.java)
                    .putExtra("position", position)
                    .putStringArrayListExtra("urls", urls)
                    .putExtra("checkStates", checkStates)
            )
        }
    }


    override fun getItemCount() = images.size

    class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    interface OnCheckListener {
        fun onItemChecked(view: View?, position: Int, paths: List<String>)
    }

    /**
     * Uses status.code as the position and isSuccess as the checked state. For example, code 3
     * with isSuccess true checks item 3. The listener gets no view here, and notifyDataSetChanged
     * rebinds so the checkboxes match the maps.
     */
    fun onSelectEvent(status: ResultStatus) {
        val pos: Int = status.code
        val b: Boolean = status.isSuccess
        if (b) {
            checkStates[pos] = true
            images[pos].isSelected = true
            selectedPaths[pos] = images[pos].path
        } else {
            checkStates.remove(pos)
            selectedPaths.remove(pos)
        }
        if (listener != null) {
            listener!!.onItemChecked(null, pos, ArrayList(selectedPaths.values))
        }
        notifyDataSetChanged()
    }


    /**
     * Marks every index, so 5 images give keys 0 to 4. It does not set isSelected, and it reports
     * position 0 with a null view.
     */
    fun selectAll() {
        images.forEachIndexed { index, imageMediaEntity ->
            checkStates[index] = true
            selectedPaths[index] = imageMediaEntity.path
        }
        if (listener != null) {
            listener!!.onItemChecked(null, 0, ArrayList(selectedPaths.values))
        }
        notifyDataSetChanged()
    }

    /**
     * The listener receives an empty list.
     */
    fun clearSelection(){
        checkStates.clear()
        selectedPaths.clear()
        if (listener != null) {
            listener!!.onItemChecked(null, 0, ArrayList(selectedPaths.values))
        }
        notifyDataSetChanged()
    }
}
