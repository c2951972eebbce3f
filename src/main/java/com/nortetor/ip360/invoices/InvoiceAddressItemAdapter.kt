/*
 * Adapter that renders InvoiceAddressBean rows in one of two forms of the same item view: a
 * recipient address (name, phone, postcode, address) or an invoice header (company name, tax
 * number), chosen by isAddress. It reads directly from the list it was given, so the owner updates
 * that list in place and then calls notifyDataSetChanged. Row taps report the bound position
 * through onItemClick, and the owner decides what that index means.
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

/**
 * 自定义适配器类，用于显示地址列表
 */
class InvoiceAddressItemAdapter(
    var mContext: Context,
    var mList: ArrayList<InvoiceAddressBean>,
    var isAddress: Boolean = true,
    var onItemClick : (Int) -> Unit
) : RecyclerView.Adapter<InvoiceAddressItemAdapter.InvoiceAddressViewHolder>() {

    /**
     * The count follows the shared list, so items the owner adds appear once it notifies.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    // 绑定数据到视图
    override fun onBindViewHolder(holder: InvoiceAddressViewHolder, position: Int) {
        val invoiceAddressBean = mList[position]
        holder.bind(position, invoiceAddressBean)
    }

    // 创建视图
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceAddressViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_address_select, parent, false)
        return InvoiceAddressViewHolder(view)
    }


    inner class InvoiceAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and reused on each rebind.
         */
        private val mInvoiceItemAddressName: TextView = itemView.findViewById(R.id.mInvoiceItemAddressName)
        private val mInvoiceItemAddressCode: TextView = itemView.findViewById(R.id.mInvoiceItemAddressCode)
        private val mInvoiceItemAddress: TextView = itemView.findViewById(R.id.mInvoiceItemAddress)


        @SuppressLint("SetTextI18n")
        fun bind(position: Int, invoiceAddressBean: InvoiceAddressBean) {
            // 绑定数据到视图上，例如设置标题文本
            if(isAddress){
                // Name and phone share one line, separated by three spaces.
                mInvoiceItemAddressName.text = invoiceAddressBean.name +"   " + invoiceAddressBean.phone
                // A blank postcode and the literal string "null" both clear the field, so a
                // recycled row never keeps an earlier row's postcode.
                if(invoiceAddressBean.postCode.isNullOrBlank()){
                    mInvoiceItemAddressCode.text = ""
                }else if(invoiceAddressBean.postCode == "null"){
                    mInvoiceItemAddressCode.text = ""
                }else{
                    mInvoiceItemAddressCode.text = "邮编： "+ invoiceAddressBean.postCode
                }
                mInvoiceItemAddress.text = invoiceAddressBean.address
            }else{
                // Header mode does not touch the postcode view.
                mInvoiceItemAddressName.text = invoiceAddressBean.companyName
                mInvoiceItemAddress.text = invoiceAddressBean.taxNo
            }
            // 设置项点击事件
            itemView.setOnClickListener {
                // Passes the position captured when the row was bound.
                onItemClick(position)
            }
        }
    }
}
