/*
 * Binds a list of AppCheckBean entries to grid cells, each showing the icon, the name and a
 * selected or normal check image, and passes taps to an OnAppSelectedListener by position. The
 * adapter never changes selection itself: the listener updates the beans and calls
 * notifyItemChanged, and bind then redraws the check image.
 */
package com.nortetor.ip360.utils.appclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;

import java.util.ArrayList;

/**
 * 验真应用列表
 */

public class AppCheckListAdapter extends RecyclerView.Adapter<AppCheckListAdapter.CheckListViewHolder> {

    private Context mContext;
    /**
     * Public and returned by getData; it is the caller's own list, so the caller's changes appear
     * at the next bind.
     */
    public ArrayList<AppCheckBean> mList;
    private OnAppSelectedListener onAppSelectedListener;

    public ArrayList<AppCheckBean> getData() {
        return mList;
    }

    public AppCheckListAdapter(Context context, ArrayList<AppCheckBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnAppSelectedListener(OnAppSelectedListener onAppSelectedListener) {
        this.onAppSelectedListener = onAppSelectedListener;
    }

    @NonNull
    @Override
    public CheckListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself while still taking
        // the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_app_list, parent, false);
        return new CheckListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckListViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class CheckListViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mItemCListImage;
        private final ImageView mItemCListCheck;
        private final TextView mItemCListName;

        public CheckListViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemCListImage = itemView.findViewById(R.id.mItemCListImage);
            mItemCListCheck = itemView.findViewById(R.id.mItemCListCheck);
            mItemCListName = itemView.findViewById(R.id.mItemCListName);

        }

        /**
         * The click listener is replaced on every bind, so a recycled cell reports the position it
         * was last bound to.
         */
        public void bind(int position) {
            AppCheckBean entity = mList.get(position);
            mItemCListImage.setImageResource(entity.getImageLeft());
            mItemCListName.setText(entity.getName());

            if (entity.isSelected()) {
                mItemCListCheck.setImageResource(R.drawable.ic_check_selected);
            } else {
                mItemCListCheck.setImageResource(R.drawable.ic_check_normal);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (onAppSelectedListener != null) {
                        onAppSelectedListener.onAppClick(position);
                    }
                }
            });

        }
    }

}
