/*
 * RecyclerView adapter over a list whose subclasses create the holders. Binding hands each holder
 * the shared click listener, then its item through build(model, position).
 */
package com.library.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MutiRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mData;

    protected OnItemClickListener itemListener;

    public MutiRecyclerAdapter(List<T> mData) {
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setOnItemClickListener(itemListener);
        holder.build(mData.get(position), position);

    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemListener = l;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so RecyclerView binds no rows for it.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        // Null or empty data reports zero items.
        return 0;
    }
}
