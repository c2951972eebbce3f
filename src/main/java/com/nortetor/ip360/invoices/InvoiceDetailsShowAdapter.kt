/*
 * Renders invoice details as a RecyclerView list of InvoiceDetailsItemBean rows, picking one of
 * four row layouts from each bean's type. getItemViewType passes the bean's type to
 * onCreateViewHolder, which inflates the matching holder, and onBindViewHolder then hands that
 * holder its bean by checking the holder's class. Rows are read from mList on every bind, so
 * callers change rows by editing mList and notifying the adapter. Title rows report expand toggles
 * through an optional OnMoreClickListener registered with setOnMoreClickListener.
 */
package com.nortetor.ip360.invoices

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R
import java.util.ArrayList

class InvoiceDetailsShowAdapter(
    var mContext: Context,
    var mList: ArrayList<InvoiceDetailsItemBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The bean's type is returned unchanged, so it has to be one of the values onCreateViewHolder
     * maps: 0, 1, 3, or any other number for the top-style row.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].type
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Holders are matched by class rather than by view type; a holder class not listed here would
     * be left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InvoiceDetailsTopViewHolder -> {
                holder.bind(mList[position])
            }
            is InvoiceDetailsItemViewHolder -> {
                holder.bind(position, mList[position])
            }
            is InvoiceDetailsItem4ViewHolder -> {
                holder.bind(mList[position])
            }
            is InvoiceDetailsTitleViewHolder -> {
                holder.bind(mList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Mapping: 0 gives the title row, 1 the label/value row and 3 the clickable row, while
        // every other value, for example 2, falls to the top-style row.
        return when (viewType) {
            0 -> {
                InvoiceDetailsTitleViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_invoice_details_item2, parent, false)
                )
            }
            1 -> {
                InvoiceDetailsItemViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_invoice_details_item1, parent, false)
                )
            }
            3 -> {
                InvoiceDetailsItem4ViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_invoice_details_item4, parent, false)
                )
            }
            else -> {
                InvoiceDetailsTopViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_invoice_details_item3, parent, false)
                )
            }
        }
    }

    /**
     * Label/value row whose value text is coloured by its status.
     */
    inner class InvoiceDetailsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mInvoiceDetailsItemStr = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItemStr)
        private val mInvoiceDetailsItemContent = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItemContent)
        private val mInvoiceDetailsItemLine = itemView.findViewById<View>(R.id.mInvoiceDetailsItemLine)
        fun bind(position: Int, mBean: InvoiceDetailsItemBean) {
            mInvoiceDetailsItemStr.text = mBean.leftTitle
            mInvoiceDetailsItemContent.text = mBean.rightContent

            // Both branches set visibility because recycled views keep the state of their previous
            // row.
            if (mBean.isShowLine) {
                mInvoiceDetailsItemLine.visibility = View.VISIBLE
            } else {
                mInvoiceDetailsItemLine.visibility = View.GONE
            }

            // Exact string matches pick the colour: one status gets color_2fc80f, two others get
            // color_ED4747, and anything else falls back to color_646464, which also resets a
            // recycled view.
            if (mBean.rightContent == "已开票") {
                mInvoiceDetailsItemContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_2fc80f))
            } else if (mBean.rightContent == "开票失败" || mBean.rightContent == "已作废") {
                mInvoiceDetailsItemContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_ED4747))
            } else {
                mInvoiceDetailsItemContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_646464))
            }
        }
    }

    /**
     * Top-style row whose value may get a suffix and partial colouring.
     */
    inner class InvoiceDetailsTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mInvoiceDetailsItem3Top = itemView.findViewById<View>(R.id.mInvoiceDetailsItem3Top)
        private val mInvoiceDetailsItem3Str = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItem3Str)
        private val mInvoiceDetailsItem3Content = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItem3Content)
        private val mInvoiceDetailsItem3Line = itemView.findViewById<View>(R.id.mInvoiceDetailsItem3Line)
        fun bind(mBean: InvoiceDetailsItemBean) {
            mInvoiceDetailsItem3Str.text = mBean.leftTitle

            if (mBean.isShowLine) {
                mInvoiceDetailsItem3Line.visibility = View.VISIBLE
            } else {
                mInvoiceDetailsItem3Line.visibility = View.GONE
            }

            // Only for this exact title, a one-character suffix is appended and just the original
            // content is coloured; content "12.50" yields a six-character string with the span
            // covering indices 0 to 5, leaving the suffix in the default colour.
            if (mBean.leftTitle == "发票金额") {
                val spannableString = SpannableString("${mBean.rightContent}元")
                val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_d77706))
                spannableString.setSpan(foregroundColorSpan, 0, mBean.rightContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mInvoiceDetailsItem3Content.text = spannableString
            } else {
                mInvoiceDetailsItem3Content.text = mBean.rightContent
            }
        }
    }

    /**
     * Row that opens InvoiceOrderListActivity when tapped.
     */
    inner class InvoiceDetailsItem4ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mInvoiceDetailsItem4Str = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItem4Str)
        private val mInvoiceDetailsItem4Content = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItem4Content)
        fun bind(mBean: InvoiceDetailsItemBean) {
            mInvoiceDetailsItem4Str.text = mBean.leftTitle
            mInvoiceDetailsItem4Content.text = mBean.rightContent

            // The listener is replaced on every bind, so a recycled view always opens the order of
            // the bean it now shows, passed as the "orderId" extra.
            itemView.setOnClickListener {
                val invoiceOrderListIntent = Intent(mContext, InvoiceOrderListActivity::class.java)
                invoiceOrderListIntent.putExtra("orderId", mBean.orderId)
                mContext.startActivity(invoiceOrderListIntent)
            }
        }
    }

    /**
     * Section title row; only one specific title shows an expand arrow.
     */
    inner class InvoiceDetailsTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mInvoiceDetailsItemTitle = itemView.findViewById<TextView>(R.id.mInvoiceDetailsItemTitle)
        private val mInvoiceDetailsItemExpand = itemView.findViewById<ImageView>(R.id.mInvoiceDetailsItemExpand)
        fun bind(mBean: InvoiceDetailsItemBean) {
            mInvoiceDetailsItemTitle.text = mBean.leftTitle

            if (mBean.leftTitle == "更多信息") {
                mInvoiceDetailsItemExpand.visibility = View.VISIBLE
                // The arrow reflects the flag only at bind time, pointing up while expanded, which
                // is the bean's default.
                if (mBean.isTitleExpand) {
                    mInvoiceDetailsItemExpand.setImageResource(R.drawable.ic_arrow_up)
                } else {
                    mInvoiceDetailsItemExpand.setImageResource(R.drawable.ic_arrow_down)
                }

                // A tap flips the flag on the bean held in mList and reports the new value. The
                // adapter neither redraws the arrow nor hides rows itself, so the listener must
                // update the list and notify the adapter. With no listener set, the flag still
                // flips silently.
                mInvoiceDetailsItemExpand.setOnClickListener {
                    mBean.isTitleExpand = !mBean.isTitleExpand
                    onMoreClickListener?.onMoreClick(mBean.isTitleExpand)
                }

            } else {
                // Hiding matters for recycled views that showed the arrow for the other title;
                // their old click listener stays attached, but a gone view receives no taps.
                mInvoiceDetailsItemExpand.visibility = View.GONE
            }

        }
    }

    /**
     * Null until setOnMoreClickListener is called; only one listener is kept, and later calls
     * replace it.
     */
    private var onMoreClickListener: OnMoreClickListener? = null

    /**
     * Receives the title row's expand flag after it has been toggled.
     */
    interface OnMoreClickListener {
        fun onMoreClick(isExpand: Boolean)
    }

    fun setOnMoreClickListener(listener: OnMoreClickListener) {
        this.onMoreClickListener = listener
    }

}
