/*
 * Shows timer entries as a list of their notes, using item_timing_list rows. newView stores a
 * ViewHolder in a row's tag, and holderView reads it back to set the note text. holderView
 * therefore works only on views that have already passed through newView.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.TimingDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

public class CountdownTimeListAdapter extends MBaseAdapter<TimingDto> {

    public CountdownTimeListAdapter(Context mContext, List<TimingDto> mDatas) {
        super(mContext, mDatas, R.layout.item_timing_list);
    }

    @Override
    protected void newView(View convertView, int mPosition) {

        ViewHolder mViewHolder = new ViewHolder(convertView);
        convertView.setTag(mViewHolder);

    }

    @Override
    protected void holderView(View convertView, TimingDto mData, int mPosition) {

        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
        mViewHolder.mTvName.setText(mData.getNote());

    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
