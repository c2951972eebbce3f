/*
 * Binds cloud evidence records to list rows, choosing an icon, a name, a date and either a size or
 * a verification label. In choice mode each row shows a selection checkbox, checked from
 * selectedItems; otherwise it shows an option checkbox and the size. setChoiceMode, setAllChoose
 * and getSelectedList all work on that one selectedItems list, and authenticated names are masked
 * by formatName.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.bean.CloudEviItemBean
import com.nortetor.ip360.utils.FileSizes

class EvidenceListAdapter :
    BaseQuickAdapter<CloudEviItemBean, QuickViewHolder>() {
    private var choiceMode = false
    /**
     * Live selection shared with callers through getSelectedList; membership is tested with
     * contains, so it depends on CloudEviItemBean equality.
     */
    private val selectedItems: ArrayList<CloudEviItemBean> = ArrayList()
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CloudEviItemBean?
    ) {
        if (item != null) {
            val cb_choice = holder.getView<CheckBox>(R.id.cb_choice)
            val cb_option = holder.getView<CheckBox>(R.id.cb_option)
            val tv_size = holder.getView<TextView>(R.id.tv_size)
            val iv_icon = holder.getView<ImageView>(R.id.iv_icon)
            // The icon is decided in three passes that overwrite each other: fileType first, then
            // type 3, then a non-zero mobileAuthenticationId, so the last matching rule wins.
            val fileType = item.fileType
//        显示证据的类型
            if (fileType == 50003) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_luxiang)
            } else if (fileType == 50002) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_luyin)
            } else if (fileType == 50001) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_paizhao)
            } else if (fileType == 50004) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_tonghua)
            } else if (fileType == 50005) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_luping)
            } else if (fileType == 20003) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_quejuan)
            } else {
                // Clears the background so a recycled row does not keep the previous item's icon.
                iv_icon.setBackgroundResource(0)
            }

//        显示囊括证据类型
            val type = item.type
            if (type == 3) {
                if ("2" == item.evidenceType) {
                    iv_icon.setBackgroundResource(R.drawable.zjk_lb_wangye)
                } else {
                    iv_icon.setBackgroundResource(R.drawable.zjk_lb_shipin)
                }
            }
            var filename: String? = null
            var filedate: String?
            if (item.mobileAuthenticationId != 0) {
                iv_icon.setBackgroundResource(R.drawable.zjk_lb_authentication)
                filename = item.authName
                filedate = item.createTime
                val realName = filename
                // authName must be non-null here, or this line throws.
                holder.setText(R.id.tv_filename, formatName(realName!!))
                holder.setText(R.id.tv_filedate, filedate)
                // authCode 1 or 2 shows the failed-verification text; every other code, including
                // 0, shows success.
                if (item.authCode == 1 || item.authCode == 2) {
                    holder.setText(R.id.tv_size, "核验失败")
                } else {
                    holder.setText(R.id.tv_size, "核验成功")
                }
            } else {
                filename = item.fileTitle
                filedate = item.fileDate
                holder.setText(R.id.tv_filename, filename)
                holder.setText(R.id.tv_filedate, filedate)
                holder.setText(R.id.tv_size, FileSizes.formatSize(item.fileSize))
            }


            // Choice mode swaps the option checkbox and size for the selection checkbox, which is
            // checked when this item is already in selectedItems.
            if (choiceMode) {
                cb_choice.visibility = View.VISIBLE
                cb_option.visibility = View.GONE
                tv_size.visibility = View.GONE
                val isContains = selectedItems.contains(item)
                cb_choice.isChecked = isContains

            } else {
                cb_choice.visibility = View.GONE
                cb_option.visibility = View.VISIBLE
                tv_size.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Selections are dropped only when the adapter was already in choice mode before this call;
     * then every row is rebound to show or hide the checkboxes.
     */
    fun setChoiceMode(choiceMode: Boolean) {
        if (this.choiceMode) {
            this.selectedItems.clear() //取消进入多选状态，之前选择的项目，在退出时进行清除
        }
        this.choiceMode = choiceMode
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter which rows show as
     * checked.
     */
    fun getSelectedList(): ArrayList<CloudEviItemBean> {
        return selectedItems
    }

    fun setAllChoose() {
        selectedItems.clear()
        selectedItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Unlike setAllChoose this does not notify the adapter, so visible checkboxes change only when
     * their rows are next bound.
     */
    fun clearAllChoose() {
        selectedItems.clear()
    }

    /**
     * Masks a name for display: a trimmed length of 3 or more keeps the first and last characters,
     * e.g. "Alice" becomes "A***e"; shorter names keep only the last, e.g. "Bo" becomes "*o", and
     * an empty name returns empty.
     */
    private fun formatName(realName: String): String {
        val buffer = StringBuffer()
        var start = 0
        var end = realName.length - 1
        var beginIndexFound = false
        while (start <= end) {
            val c = realName[if (!beginIndexFound) start else end]
            val isWhiteSpace = c.code <= ' '.code
            if (!beginIndexFound) {
                if (!isWhiteSpace) {
                    beginIndexFound = true
                } else {
                    start++
                }
            } else {
                if (!isWhiteSpace) {
                    break
                }
                end--
            }
        }
        // Trimming only measures the length; the masking below indexes the untrimmed string.
        val name = realName.subSequence(start, end + 1).toString()
        if (name.length >= 3) {
            var s = 0
            while (s < realName.length) {
                if (s == 0 || s == realName.length - 1) {
                    buffer.append(realName[s])
                } else {
                    buffer.append("*")
                }
                s++
            }
        } else {
            var s = 0
            while (s < realName.length - 1) {
                buffer.append("*")
                s++
            }
            if (realName.isNotEmpty()) {
                buffer.append(realName[realName.length - 1])
            }
        }
        return buffer.toString()
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_recycle_bin, parent)
    }
}
