/*
 * Renders each invoice head as a row with its company name and, when present, its tax number, and
 * reports taps back to the activity. Each tap calls onItemClick with the row's position and a type
 * code: 0 for the edit control, 1 for delete and 2 for the row itself. The adapter reads the
 * ArrayList it was given directly, so changes the caller makes to that list appear once the caller
 * notifies the adapter.
 */
package com.nortetor.ip360.invoices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dapp.dongfang.internetnotaryoffice.R

class InvoiceInformationAdapter(
    private val mContext: Context, private val mList: ArrayList<InvoiceAddressBean>, private val onItemClick: (Int, Int) -> Unit
) : RecyclerView.Adapter<InvoiceInformationAdapter.IInformationViewHolder>() {
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: IInformationViewHolder, position: Int) {
        holder.bind(position, mList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): IInformationViewHolder {
        val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.item_information_invoice, parent, false)
        return IInformationViewHolder(itemView)
    }

    inner class IInformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mItemInformationName: TextView
        private val mItemInformationTaxNo: TextView
        private val mItemInformationTop: View
        private val mItemInformationEdit: TextView
        private val mItemInformationDelete: TextView
        /**
         * The listeners are set again on each bind and capture the position passed in, so a row's
         * callbacks report the index it was last bound at.
         */
        fun bind(position: Int, mBean: InvoiceAddressBean) {
            mItemInformationName.text = mBean.companyName
            // A blank tax number hides both the tax number and mItemInformationTop; the other
            // branch has to make both visible again because holders are recycled between rows.
            if (mBean.taxNo.isBlank()) {
                mItemInformationTop.visibility = View.GONE
                mItemInformationTaxNo.visibility = View.GONE
            } else {
                mItemInformationTop.visibility = View.VISIBLE
                mItemInformationTaxNo.visibility = View.VISIBLE
                mItemInformationTaxNo.text = mBean.taxNo
            }
            // A tap on edit reports type 0, which the activity handles as edit.
            mItemInformationEdit.setOnClickListener {
                onItemClick.invoke(position, 0)
            }
            mItemInformationDelete.setOnClickListener {
                onItemClick.invoke(position, 1)
            }
            itemView.setOnClickListener {
                onItemClick.invoke(position, 2)
            }
        }

        /**
         * The child views are looked up once per holder, not on every bind.
         */
        init {
            mItemInformationName = itemView.findViewById(R.id.mItemInformationName)
            mItemInformationTaxNo = itemView.findViewById(R.id.mItemInformationTaxNo)
            mItemInformationTop = itemView.findViewById(R.id.mItemInformationTop)
            mItemInformationEdit = itemView.findViewById(R.id.mItemInformationEdit)
            mItemInformationDelete = itemView.findViewById(R.id.mItemInformationDelete)
        }
    }
}
