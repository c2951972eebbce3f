/*
 * Bottom sheet that lists strings and highlights one selected row. The adapter reads mList and
 * selectPosition straight from the dialog. Tapping a row reports its index through onClick, moves
 * the highlight and dismisses the dialog. dialogShow sets the highlighted index before showing.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R
import kotlinx.android.synthetic.main.dialog_bottom_list.*
import java.util.ArrayList

class BottomListDialog(
    var mContext: Context,
    var mList: ArrayList<String>,
    var selectPosition: Int = 0,
    var onClick: (position: Int) -> Unit
) : BaseBottomDialog(mContext) {

    private var bottomListAdapter: BottomListAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    fun dialogShow(position: Int = 0) {
        this.selectPosition = position
        // A rebind is requested only while the dialog is already visible; otherwise show() below
        // displays it.
        if (isShowing) {
            this.bottomListAdapter?.notifyDataSetChanged()
        }
        show()
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_bottom_list
    }

    override fun initView() {
        // Runs from BaseBottomDialog.onCreate after the layout is set, so the synthetic views
        // exist here.
        this.bottomListAdapter = BottomListAdapter()
        mDialogBottomList?.layoutManager = LinearLayoutManager(mContext)
        mDialogBottomList?.adapter = this.bottomListAdapter
        mInvoiceDialogContentCancel?.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    inner class BottomListAdapter :
        RecyclerView.Adapter<BottomListAdapter.BottomListViewHolder>() {
        override fun onBindViewHolder(holder: BottomListViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListViewHolder {
            return BottomListViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.item_dialog_list, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // The row count follows mList directly, so changes to the list appear only after a
            // notify.
            return mList.size
        }


        inner class BottomListViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val mItemBottomListContent: TextView = itemView.findViewById(R.id.mItemBottomListContent)
            private val mItemBottomListLine: View = itemView.findViewById(R.id.mItemBottomListLine)


            @SuppressLint("NotifyDataSetChanged")
            fun bind(position: Int) {
                // The divider is hidden on the final row only; with three items, position 2 has no
                // line below it.
                if (position == mList.size - 1) {
                    mItemBottomListLine.visibility = View.GONE
                } else {
                    mItemBottomListLine.visibility = View.VISIBLE
                }


                // The selected row uses color_3258AD and the others use color_646464; with the
                // default selectPosition of 0, the first row is highlighted.
                if (selectPosition == position) {
                    mItemBottomListContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_3258AD))
                } else {
                    mItemBottomListContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_646464))
                }

                mItemBottomListContent.text = mList[position]
                // onClick receives the tapped index before selectPosition changes; the full rebind
                // then recolours every row before the dialog closes.
                itemView.setOnClickListener {
                    onClick.invoke(position)
                    selectPosition = position
                    notifyDataSetChanged()
                    dismiss()
                }
            }
        }

    }
}
