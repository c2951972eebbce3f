/*
 * Binds expiring-evidence records to checkable rows. The adapter keeps a separate selectedList
 * that select-all and clear-all rewrite. Each bind sets the checkbox from membership in that list.
 * Neither selection method refreshes the rows, so the checkboxes change only when rows are bound
 * again.
 */
package com.nortetor.ip360.validityperiod

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.dapp.dongfang.internetnotaryoffice.R

class ValidityPeriodListAdapter : BaseQuickAdapter<EvidenceExpiration, QuickViewHolder>() {
    // 存储被选中的条目
    private val selectedList = ArrayList<EvidenceExpiration>()

    /**
     * 取消全选
     */
    fun clearAllChoose() {
        selectedList.clear()
    }

    /**
     * 全选
     */
    fun setAllChoose() {
        selectedList.clear()
        // Copies the items present now; items added later are not selected.
        selectedList.addAll(items)
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect the next bind.
     */
    fun getSelectedList(): ArrayList<EvidenceExpiration> {
        return selectedList
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {

        return QuickViewHolder(R.layout.item_validity_period_list, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: EvidenceExpiration?
    ) {
        item?.let {
            val cb: CheckBox = holder.getView(R.id.cb_choice)
            val textView: TextView = holder.getView(R.id.tv_size)

            holder.setText(R.id.tv_filename, "${it.evidenceTypeName}${it.evidenceName}")
            holder.setText(R.id.tv_filedate, "${it.saveTime}     ${it.fileSize}")
            // A negative count means the record has already expired, and its absolute value is
            // shown: -5 displays 已过期5天. A count of 0 takes the not-expired branch.
            if (it.expirationDays < 0) {
                holder.setText(R.id.tv_size, "已过期${0 - it.expirationDays}天")

            } else {
                holder.setText(R.id.tv_size, "距离过期${it.expirationDays}天")

            }
            // contains relies on EvidenceExpiration equality to match a row with a selected entry.
            cb.setChecked(selectedList.contains(it))


        }
    }

}
