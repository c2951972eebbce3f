/*
 * Binds each InvoiceItemBean in the given list to one item row, showing the product name with the
 * title, the consumption time and a negative amount formatted to two decimals. The list is the
 * caller's own reference, so changes to it only show after the caller sends a notify call.
 */
package com.nortetor.ip360.invoices

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R
import com.dapp.dongfang.internetnotaryoffice.R.id
import java.text.DecimalFormat

class InvoiceOrderListAdapter(
    private val mContext: Context,
    private val mList: ArrayList<InvoiceItemBean>
) : RecyclerView.Adapter<InvoiceOrderListAdapter.InvoiceOlViewHolder>() {
    /**
     * The pattern 0.00 always prints two fraction digits, so an amount of 500 shows as 5.00.
     */
    private val decimalFormat = DecimalFormat("0.00")
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: InvoiceOlViewHolder, position: Int) {
        val bean = mList[position]
        holder.bind(position, bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceOlViewHolder {
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        return InvoiceOlViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invoice_order_list, parent, false))
    }

    inner class InvoiceOlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, bean: InvoiceItemBean) {
            itemView?.run {
                // Each view is looked up by id on every bind, and a view that is not found is
                // skipped through the safe call.
                findViewById<TextView>(R.id.mInvoiceOrderItemTitle)?.run {
                    text = bean.productName + ": " + bean.title
                }
                findViewById<TextView>(R.id.mInvoiceOrderItemTime)?.run {
                    text = bean.consumptionTime
                }
                findViewById<TextView>(R.id.mInvoiceOrderItemPrice)?.run {
                    // consumptionMoney counts hundredths of a yuan: 1250 shows as "-￥12.50". The
                    // integer is divided as a double so the fraction is kept to the cent.
                    text = "-￥${decimalFormat.format(bean.consumptionMoney.toInt() / 100.0)}"
                }
            }
        }
    }
}
