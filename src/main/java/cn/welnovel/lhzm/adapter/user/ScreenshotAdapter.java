/*
 * Shows report screenshots as rows on MBaseAdapter and keeps ReportDetailActivity informed of
 * whether any screenshot is present. Binding a row at position 1 or later marks pictures as
 * present. Deleting the row at position 0 marks them absent. Each such change is followed by the
 * activity's isSubmit. Deleted paths also leave Constant.imageList.
 */
package cn.welnovel.lhzm.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.message.ReportDetailActivity;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;
import com.yuyh.library.imgsel.common.Constant;

import java.util.List;

public class ScreenshotAdapter extends MBaseAdapter<String> {
    private ReportDetailActivity mContext;

    public ScreenshotAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_select_pic_2);
        // The context must be a ReportDetailActivity; any other context throws ClassCastException
        // here.
        mContext = (ReportDetailActivity) context;
    }

    @Override
    protected void newView(View convertView, int position) {
        convertView.setTag(new ViewHolder(convertView));
    }

    @Override
    protected void holderView(View convertView, final String data, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(data, holder.mIvPic, R.mipmap.icon_add_screenshot);

        if (position == mData.size() -1){
            holder.mIvDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
        // A row at position 1 or later means at least two items exist. Every such bind, not just
        // the first, repeats these two activity calls.
        if (position >= 1){
            mContext.isPictureEmpty(true);
            mContext.isSubmit();
        }
        // Only positions 0 to 3 show their picture, so at most four thumbnails appear. Example:
        // with five items, the fifth row is also the last, so both its picture and its delete icon
        // are hidden.
        if (position >= 4){
            holder.mIvPic.setVisibility(View.GONE);
        } else{
            holder.mIvPic.setVisibility(View.VISIBLE);
        }

        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remove = mData.remove(position);
                Constant.imageList.remove(remove);
                // Example: deleting position 0 from [s1, s2, add] marks pictures empty here. The
                // rebind then reaches position 1 of [s2, add] and marks them present again.
                // Deleting from [s1, add] leaves only [add], so the empty state stays.
                if (position == 0){
                    mContext.isPictureEmpty(false);
                    mContext.isSubmit();
                }
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_family_member_avatar)
        ImageView mIvPic;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
