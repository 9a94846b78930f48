/*
 * Holds one RecyclerView row. The constructor binds ButterKnife-annotated fields to the item view
 * and installs click and long-click handlers on it. Those handlers forward to listeners that the
 * adapter sets later, passing the holder's layout position. Subclasses fill the row in build.
 */
package com.library.adapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

/**
 * @description 基础构造器
 **/
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private OnItemClickListener mItemClickListener;

    private OnItemLongClickListener mItemLongClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs inside the super constructor, so annotated fields are already set by the time a
        // subclass constructor body runs.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still takes effect; with none set, the click does nothing.
                if (mItemClickListener != null) mItemClickListener
                        .onItemClick(v, getLayoutPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) mItemLongClickListener
                        .onItemLongClick(v, getLayoutPosition());
                // The long press is consumed when a listener handles it, so the click listener does
                // not also fire on release.
                return mItemLongClickListener != null;
            }
        });
    }

    // 自定义点击事件
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    //长按单击事件
    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    /**
     * 数据适配
     * 待适配的数据模型
     * 当前位置
     */
    public abstract void build(T model, int position);

    // 带完整数据列表的适配，默认不处理
    public void build(T model, int position, List<T> mData) {
    }

}
