// Replacement of the EaseUI module for this app: rows of addresses, each with a check mark when checked (built in code).
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hyphenate.easeui.model.EaseAddressDto;

import java.util.List;

public class EaseAddressAdapter extends BaseAdapter {
    private final Context context;
    private final List<EaseAddressDto> data;

    public EaseAddressAdapter(Context context, List<EaseAddressDto> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = new CheckedTextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setTextSize(15);
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
            row.setCheckMarkDrawable(a.getDrawable(0));
            a.recycle();
        }
        EaseAddressDto dto = data.get(position);
        row.setText(dto.getAddress());
        row.setChecked(dto.isCheck());
        return row;
    }
}
