/*
 * Backs a ListView-style adapter with a List and one layout resource, leaving subclasses two
 * hooks. getView inflates the layout only when no recycled view is passed in, and calls newView
 * once on that fresh view. It then calls holderView whenever the item is non-null, so newView
 * suits looking up child views and holderView suits filling them. getCount, getItem and getItemId
 * all read the shared mData list, and setmData only swaps that reference.
 */
package com.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.library.activity.BaseActivity;

import java.util.List;

/**
 * @description 基础适配器，大部分的适配器都差不多，可以不必再单独处理
 **/
public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected BaseActivity mContext;

    protected List<T> mData;

    private LayoutInflater mInflater;

    private int mRes;

    /**
     * 初始化
     * @param context   上下文
     * @param data      数据
     * @param res       布局
     */
    public MBaseAdapter(Context context, List<T> data, int res) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) context;
        mData    = data;
        mInflater = LayoutInflater.from(context);
        mRes = res;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Goes through convertId, which returns the position unless a subclass overrides it to
        // derive an id from the item.
        return convertId(position, mData.get(position));
    }

    /**
     * 转换为内部 id
     * @param position 索引
     * @param item     元素
     * @return         id
     */
    protected long convertId(int position, Object item) {
        return position;
    }


    /**
     * 初始化控件
     */
    protected abstract void newView(View convertView, int position);

    /**
     * 赋值
     */
    protected abstract void holderView(View convertView, T data, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mRes, null, false);
            newView(convertView, position);
        }
        // Null entries skip holderView, leaving the view as it was inflated or last bound.
        if(mData.get(position) != null){
            holderView(convertView, mData.get(position), position);
        }
        return convertView;
    }

    /**
     * 更改数据
     * @param data 数据
     */
    public void setmData(List<T> data) {
        mData = data;
    }

    /**
     * 获取数据
     */
    public List<T> getmData() {
        return mData;
    }
}
