/*
 * Displays a list of CheckResultBean entries as rows, each with the entry's name as the title and
 * its result text beneath, coloured according to isRight. It only reads the list it is given and
 * has no click handling.
 */
package com.nortetor.ip360.utils.appclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;

import java.util.ArrayList;

/**
 * 验真结果
 */

public class CheckResultAdapter extends RecyclerView.Adapter<CheckResultAdapter.CheckResultViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list for rows to
     * update.
     */
    private ArrayList<CheckResultBean> mList;

    public CheckResultAdapter(Context context, ArrayList<CheckResultBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public CheckResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row while it still gets the parent's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_result, parent, false);
        return new CheckResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckResultViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class CheckResultViewHolder extends RecyclerView.ViewHolder {

        private final TextView mICResultTitle;
        private final TextView mICResult;

        public CheckResultViewHolder(@NonNull View itemView) {
            super(itemView);
            mICResultTitle = itemView.findViewById(R.id.mICResultTitle);
            mICResult = itemView.findViewById(R.id.mICResult);
        }

        public void bind(int position) {

            CheckResultBean entity = mList.get(position);
            mICResultTitle.setText(entity.getName());
            mICResult.setText(entity.getResult());

            // Both branches set a colour, so a recycled row never keeps the colour of the entry it
            // showed before.
            if (entity.isRight()) {
                mICResult.setTextColor(ContextCompat.getColor(mContext, R.color.color_3db31c));
            } else {
                mICResult.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd3844));
            }
        }
    }

}
