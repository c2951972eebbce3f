/*
 * Shows a list of AddressBean entries as item_address_list rows and sends every row tap back
 * through a single callback. updateData swaps the backing list and redraws all rows. Each bind
 * fills the text fields, colours the tag by isDefault, shows the bottom background only on the
 * last row, and attaches the click listeners.
 */
package com.nortetor.ip360.address

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R

/**
 * onItemClick receives a click type and the row position.
 */
class AddressListAdapter(
    private val mContext:Context,
    private var mList:ArrayList<AddressBean>,
    private val onItemClick: (Int, Int) -> Unit
):RecyclerView.Adapter<AddressListAdapter.AddressListViewHolder>() {
    /**
     * Stays -1 until a row whose isDefault is "1" is bound. It is written only during bind, so it
     * reflects rows bound so far and is not reset by updateData.
     */
    var defaultPosition=-1
    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list:ArrayList<AddressBean>){
        // The given list becomes the backing list itself, and every row is rebound.
        mList=list
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: AddressListViewHolder, position: Int) {
        holder.bind(mList[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_list,parent,false))

    inner class AddressListViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun bind(addressBean: AddressBean,position: Int){
            itemView.findViewById<TextView>(R.id.mAddressItemName)?.text=addressBean.name
            itemView.findViewById<TextView>(R.id.mAddressItemAddress)?.text=addressBean.address
            itemView.findViewById<TextView>(R.id.mAddressItemCode)?.text=addressBean.postCode
            itemView.findViewById<TextView>(R.id.mAddressItemName)?.text=addressBean.name
            itemView.findViewById<TextView>(R.id.mAddressItemPhone)?.text=addressBean.phone
            // Only exactly "1" marks a default; the AddressBean default of "" shows as
            // non-default.
            if (addressBean.isDefault=="1"){
                defaultPosition=position
                itemView.findViewById<TextView>(R.id.mAddressItemTag).setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_067dfa))
            }else{
                itemView.findViewById<TextView>(R.id.mAddressItemTag).setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_b4b4b4))
            }
            // Only the final row shows this background, e.g. with 3 entries only position 2.
            if (position==mList.size-1){
                itemView.findViewById<View>(R.id.mAddressItemCodeBg)?.visibility=View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.mAddressItemCodeBg)?.visibility=View.GONE
            }
            // Click types: 0 item, 1 delete, 2 update, 3 tag
            itemView.setOnClickListener{
                // Listeners capture the position at bind time, so they stay correct only while
                // rows are rebound after list changes, as updateData does.
                onItemClick.invoke(0,position)
            }
            itemView.findViewById<TextView>(R.id.mAddressItemDelete)?.setOnClickListener {
                onItemClick.invoke(1,position)
            }
            itemView.findViewById<TextView>(R.id.mAddressItemUpdate)?.setOnClickListener {
                onItemClick.invoke(2,position)
            }
            itemView.findViewById<TextView>(R.id.mAddressItemTag)?.setOnClickListener {
                onItemClick.invoke(3,position)
            }
        }
    }
}
