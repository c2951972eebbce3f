/*
 * Shows a list of invoice applications in a RecyclerView, one row per InvoiceRecordBean.
 * onBindViewHolder passes each bean and its position to the holder's bind. bind formats the amount
 * and turns the content, type and status codes into labels, colours and the state of the express
 * button. It also sets click listeners that report an action code and the row position through
 * onItemClick: 0 for the row, 1 or 3 for the express button, and 2 for details.
 */
package com.nortetor.ip360.invoices

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dapp.dongfang.internetnotaryoffice.R

import kotlinx.android.synthetic.main.item_invoice_record.view.*

import java.text.DecimalFormat

class InvoiceRecordAdapter (var mContext:Context, var mList:ArrayList<InvoiceRecordBean>, var onItemClick:(Int,Int)->Unit) : RecyclerView.Adapter<InvoiceRecordAdapter.InvoiceRecordViewHolder>(){

    /**
     * One formatter is shared by every row. The "0.00" pattern always gives two decimals, so the
     * amount 12345 is shown as 123.45.
     */
    private val decimalFormat = DecimalFormat("0.00")

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: InvoiceRecordViewHolder, position: Int) {
        holder.bind(position, mList.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceRecordViewHolder {
        return InvoiceRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invoice_record, parent, false));
    }


    inner class InvoiceRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int, invoiceRecordBean: InvoiceRecordBean) {

            /** 开票金额，除以100后保留两位小数*/
            var money = decimalFormat.format(invoiceRecordBean.invoiceMoney.toDouble()/100f)

            itemView.mInvoiceItemRecordDate?.text = invoiceRecordBean.applyTime

            itemView.mInvoiceItemRecordFee?.text = money
            itemView.mInvoiceItemRecordFeeTag?.text = invoiceRecordBean.invoiceType
            itemView.mInvoiceItemRecordState?.text = invoiceRecordBean.invoiceStatus

            // Only "1" and "2" have their own labels. Any other content code, including an empty
            // string, falls through to the last label.
            if(invoiceRecordBean.invoiceContent == "1") {
                itemView.mInvoiceItemRecordFeeStr?.text = "技术服务费"
            } else if(invoiceRecordBean.invoiceContent == "2") {
                itemView.mInvoiceItemRecordFeeStr?.text = "公证费"
            } else {
                itemView.mInvoiceItemRecordFeeStr?.text = "咨询费"
            }

            // Type "2" hides the express button and every other type shows it. Both branches set
            // visibility because a recycled row would otherwise keep the last row's visibility.
            if(invoiceRecordBean.invoiceType == "2") {
                itemView.mInvoiceItemRecordFeeTag?.text = "增值税电子普通发票"

                itemView.mInvoiceItemRecordExpress?.visibility = View.GONE
            } else {
                itemView.mInvoiceItemRecordFeeTag?.text = "增值税纸质普通发票"

                itemView.mInvoiceItemRecordExpress?.visibility = View.VISIBLE

            }

            /** 1 已开票 0 待开票 2 开票失败 3 已作废*/
            if(invoiceRecordBean.invoiceStatus == "1") {
                itemView.mInvoiceItemRecordState?.text = "已开票"
                itemView.mInvoiceItemRecordState?.setTextColor(ContextCompat.getColor(mContext, R.color.color_2fc80f))
                itemView.mInvoiceItemRecordExpress?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_invoice_wpur_4r))
                itemView.mInvoiceItemRecordExpress?.setTextColor(ContextCompat.getColor(mContext, R.color.color_3258AD))
                itemView.mInvoiceItemRecordExpress?.setText("查看快递")
            } else if(invoiceRecordBean.invoiceStatus == "0") {
                // Status "0" uses a grey background and grey text on the button. Its click
                // listener below fires nothing for this status.
                itemView.mInvoiceItemRecordState?.text = "待开票"
                itemView.mInvoiceItemRecordState?.setTextColor(ContextCompat.getColor(mContext, R.color.color_676767))
                itemView.mInvoiceItemRecordExpress?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_invoice_grey_4r))
                itemView.mInvoiceItemRecordExpress?.setTextColor(ContextCompat.getColor(mContext, R.color.color_b4b4b4))
                itemView.mInvoiceItemRecordExpress?.setText("查看快递")
            } else if(invoiceRecordBean.invoiceStatus == "3") {
                itemView.mInvoiceItemRecordState?.text = "已作废"
                itemView.mInvoiceItemRecordState?.setTextColor(ContextCompat.getColor(mContext, R.color.color_ED4747))
                itemView.mInvoiceItemRecordExpress?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_invoice_wpur_4r))
                itemView.mInvoiceItemRecordExpress?.setTextColor(ContextCompat.getColor(mContext, R.color.color_3258AD))
                itemView.mInvoiceItemRecordExpress?.setText("申请重开")
            } else {
                // This branch catches "2" and also any unknown status code. Both are shown with
                // the failed label and the reissue text.
                itemView.mInvoiceItemRecordState?.text = "开票失败"
                itemView.mInvoiceItemRecordState?.setTextColor(ContextCompat.getColor(mContext, R.color.color_ED4747))
                itemView.mInvoiceItemRecordExpress?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_invoice_wpur_4r))
                itemView.mInvoiceItemRecordExpress?.setTextColor(ContextCompat.getColor(mContext, R.color.color_3258AD))
                itemView.mInvoiceItemRecordExpress?.setText("申请重开")
            }

            val sb = SpannableString("￥"+money)
            // The span covers index 0 to 1, which is only the currency sign, and draws it at half
            // size. For example, in "￥123.45" only "￥" is shrunk.
            sb.setSpan(RelativeSizeSpan(0.5f), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // This replaces the plain amount set earlier, so the row ends up showing the spanned
            // text.
            itemView.mInvoiceItemRecordFee?.text = sb

            itemView.setOnClickListener {
                // Each bind replaces the listener, so a recycled view reports the position it was
                // last bound to.
                onItemClick(0, position)
            }

            // Status "1" reports action 1, and "2" or "3" report action 3. Status "0" and unknown
            // codes report nothing, even though the button is still visible for them.
            itemView.mInvoiceItemRecordExpress?.setOnClickListener {
                if(invoiceRecordBean.invoiceStatus == "1") {
                    onItemClick(1, position)
                } else if(invoiceRecordBean.invoiceStatus == "2" || invoiceRecordBean.invoiceStatus == "3") {
                    onItemClick(3, position)
                }
            }

            // The details view reports action 2 for every status.
            itemView.mInvoiceItemRecordDetails?.setOnClickListener {
                onItemClick(2,position) }
        }
    }
}
