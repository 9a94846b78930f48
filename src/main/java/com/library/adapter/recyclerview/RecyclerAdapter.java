/*
 * Single-layout RecyclerView adapter. onCreateViewHolder inflates the resource into the parent and
 * passes the view to the subclass's holder factory. onBindViewHolder then gives each holder the
 * current click and long-click listeners before building it from the list. mContext stays null
 * until the first holder is created.
 */
package com.library.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @description 基础构造器
 **/
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected OnItemClickListener mItemClickListener;

    protected OnItemLongClickListener mItemLongClickListener;

    protected Context mContext;

    private List<T> mData;

    private int resource;

    public RecyclerAdapter(List<T> data, int resource) {
        this.mData = data;
        this.resource = resource;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return holder(LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false), viewType);

    }

    /**
     * 根据布局创建对应的 ViewHolder
     */
    public abstract BaseViewHolder holder(View view, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setOnItemClickListener(mItemClickListener);
        holder.setOnItemLongClickListener(mItemLongClickListener);
        // For a non-null item both build overloads run, the list-aware one first, so a holder may
        // override either one; a null item leaves the holder unbuilt.
        if(mData.get(position) != null){
            holder.build(mData.get(position),position,mData);
            holder.build(mData.get(position),position);
        }
    }

    // 自定义点击事件
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }


    @Override
    public int getItemCount() {
        // mData must be non-null when RecyclerView asks for the count.
        return mData.size();
    }

}
