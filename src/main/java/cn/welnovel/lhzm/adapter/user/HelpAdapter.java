/*
 * Lists help entries as rows that show each entry's title. RecyclerAdapter builds the rows from
 * item_help and leaves binding to the holder's build method.
 */
package cn.welnovel.lhzm.adapter.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import com.library.dto.WebInfo;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class HelpAdapter extends RecyclerAdapter<WebInfo.ListBean> {

    public HelpAdapter(List<WebInfo.ListBean> date) {
        super(date, R.layout.item_help);
    }

    @Override
    public BaseViewHolder holder(View view, int viewtype) {
        return new HelpAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder<WebInfo.ListBean> {

        /**
         * ButterKnife's binding for this holder fills this field, and build reads it, so the view
         * must be bound to the holder before the first build.
         */
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(WebInfo.ListBean item, int position) {
            mTvTitle.setText(item.getTitle());
        }
    }
}
