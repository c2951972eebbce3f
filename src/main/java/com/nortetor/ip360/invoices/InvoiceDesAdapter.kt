/*
 * Displays a list of InvoiceDesBean items in a RecyclerView, using each item's isTopTitle flag to
 * choose between a title-row layout and a description-row layout. getItemViewType turns the flag
 * into view type 0 or 1. onCreateViewHolder inflates the matching layout into the matching holder.
 * onBindViewHolder then writes the item's content into that holder's one TextView. The list is
 * stored as passed to the constructor.
 */
package com.nortetor.ip360.invoices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dapp.dongfang.internetnotaryoffice.R

import java.util.ArrayList

class InvoiceDesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private var mList: ArrayList<InvoiceDesBean>
    var mContext: Context

    constructor(mContext: Context, mList: ArrayList<InvoiceDesBean>) {
        this.mContext = mContext
        this.mList = mList
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: a title item gives 0 and gets the title holder, while any other item gives 1
        // and gets the description holder.
        return if (mList[position].isTopTitle) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only these two holder types, so the two branches cover every
        // holder it makes.
        when (holder) {
            is InvoiceDesViewHolder -> {
                holder.bind(mList[position])
            }
            is InvoiceDesTopViewHolder -> {
                holder.bind(mList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                InvoiceDesTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invoice_des_title, parent, false))
            }
            else -> {
                InvoiceDesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invoice_description, parent, false))
            }
        }
    }

    inner class InvoiceDesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The view lookup runs once per holder, so rebinding on scroll only sets text.
         */
        private val mInvoiceDesItemContent: TextView = itemView.findViewById(R.id.mInvoiceDesItemContent)

        fun bind(mBean: InvoiceDesBean) {
            mInvoiceDesItemContent.text = mBean.content
        }
    }

    inner class InvoiceDesTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mInvoiceDesItemTitle: TextView = itemView.findViewById(R.id.mInvoiceDesItemTitle)

        fun bind(mBean: InvoiceDesBean) {
            mInvoiceDesItemTitle.text = mBean.content
        }
    }
}
