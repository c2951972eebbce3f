/*
 * Shows invoiceable consumption records, each with a selection icon, title, time and amount, and
 * keeps a running total of the selected ones. Row clicks, honoured only while invoice mode is on,
 * and isSelectedAll both update each item's isSelected, the raw sum in totalPrice and the id list
 * orderIdsList. They then call onPriceListener with that sum divided by 100 at two decimals, plus
 * the id list, and redraw the affected rows. Items in mList are changed in place, so selection
 * survives rebinding and scrolling.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dapp.dongfang.internetnotaryoffice.R
import com.dapp.dongfang.internetnotaryoffice.R.id
import com.nortetor.ip360.utils.DebugLog

import java.text.DecimalFormat

/**
 * Description: 可开发票列表
 */
class InvoiceListAdapter(
    private val mContext: Context,
    private val mList: ArrayList<InvoiceItemBean>,
    private val onPriceListener: (String, ArrayList<String>) -> Unit
) :
    RecyclerView.Adapter<InvoiceListAdapter.InvoiceListViewHolder>() {

    /**
     * Sum of consumptionMoney for the selected items, before division by 100; e.g. selected "1250"
     * and "300" give 1550, reported as "15.50".
     */
    private var totalPrice = 0.0

    /**
     * When false, row clicks do nothing; changing it neither redraws rows nor clears existing
     * selections.
     */
    private var mIsInvoice = true //选择模式

    /**
     * Ids of the selected items; the same instance is passed to onPriceListener every time, so
     * later clicks change the list the listener already holds.
     */
    private val orderIdsList = ArrayList<String>()

    /**
     * Always two decimals, so a zero total is reported as "0.00".
     */
    private val decimalFormat = DecimalFormat("0.00")

    override fun getItemCount(): Int = mList.size

    fun isInvoice(isInvoice: Boolean = true) {
        mIsInvoice = isInvoice
    }

    @SuppressLint("NotifyDataSetChanged")
    fun isSelectedAll(isSelected: Boolean = false) {
        // Select all: the total and ids are rebuilt from scratch rather than added to, so items
        // already selected are not counted twice.
        if (isSelected) {
            totalPrice = 0.0
            orderIdsList.clear()
            val list = mList
            for (bean in list) {
                totalPrice += bean.consumptionMoney.toInt()
                orderIdsList.add(bean.id)
                if (!bean.isSelected) {
                    bean.isSelected = true
                }
            }

            DebugLog.logError("开始计算===${decimalFormat.format(totalPrice)}==${decimalFormat.format(totalPrice)}")
            onPriceListener(decimalFormat.format(totalPrice / 100), orderIdsList)
            notifyDataSetChanged()
        } else {
            // Clear all: total and ids reset, so the listener receives "0.00" and an empty list.
            totalPrice = 0.0
            orderIdsList.clear()
            val list = mList
            for (bean in list) {
                if (bean.isSelected) {
                    bean.isSelected = false
                }
            }

            DebugLog.logError("开始计算===${decimalFormat.format(totalPrice)}==${decimalFormat.format(totalPrice)}")
            onPriceListener(decimalFormat.format(totalPrice / 100), orderIdsList)
            notifyDataSetChanged()
        }
    }


    override fun onBindViewHolder(
        holder: InvoiceListViewHolder,
        position: Int
    ) {
        holder.bind(position, mList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceListViewHolder {
        return InvoiceListViewHolder(
            LayoutInflater.from(
                mContext
            )
                .inflate(
                    R.layout.item_invoice_apply_list,
                    parent,
                    false
                )
        )
    }


    inner class InvoiceListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(
            position: Int,
            bean: InvoiceItemBean
        ) {
            // The icon follows the isSelected flag stored on the item, so a recycled view shows
            // the state of the item it is now bound to.
            if (bean.isSelected) {
                itemView.findViewById<ImageView>(id.mInvoiceItemSelect)
                    ?.setImageResource(R.drawable.ic_invoice_selected)
            } else {
                itemView.findViewById<ImageView>(id.mInvoiceItemSelect)
                    ?.setImageResource(R.drawable.weigouxuan)
            }
            itemView.findViewById<TextView>(id.mInvoiceItemTitle)?.text =
                bean.productName + ": " + bean.title
            itemView.findViewById<TextView>(id.mInvoiceItemTime)?.text = bean.consumptionTime
            // Amount is shown negative at two decimals after division by 100, e.g. "1250" becomes
            // "-￥12.50".
            itemView.findViewById<TextView>(id.mInvoiceItemPrice)?.text =
                "-￥" + decimalFormat.format(bean.consumptionMoney.toDouble() / 100F)

            // The click handler captures this bind's position and bean;
            // notifyItemChanged(position) rebinds the row so its icon swaps.
            itemView.setOnClickListener {
                if (mIsInvoice) {
                    when {
                        bean.isSelected -> {
                            // Deselect: subtract the amount and drop the id if present, then
                            // report the new total.
                            totalPrice -= bean.consumptionMoney.toDouble()
                            if (orderIdsList.contains(bean.id)) {
                                orderIdsList.remove(bean.id)
                            }
                            bean.isSelected = false
                            mList[position].isSelected = false

                            DebugLog.logError("开始计算===${decimalFormat.format(totalPrice)}==${decimalFormat.format(totalPrice)}")
                            onPriceListener(decimalFormat.format(totalPrice / 100), orderIdsList)
                            notifyItemChanged(position)
                        }
                        else -> {
                            // Select: add the amount and append the id; the item was unselected,
                            // so its id is not in the list yet.
                            totalPrice += bean.consumptionMoney.toDouble()
                            orderIdsList.add(bean.id)
                            bean.isSelected = true
                            mList[position].isSelected = true
                            DebugLog.logError("开始计算===$totalPrice")

                            val formatPrice = decimalFormat.format(totalPrice)
                            // formatPrice is only logged; the listener gets the total divided by
                            // 100.
                            DebugLog.logError("开始计算===$formatPrice==${formatPrice.toDouble()}")
                            onPriceListener(decimalFormat.format(totalPrice / 100), orderIdsList)
                            notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
