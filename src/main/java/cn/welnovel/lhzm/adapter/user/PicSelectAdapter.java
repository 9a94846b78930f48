/*
 * Lists picked image paths in a grid or list built on MBaseAdapter. newView attaches a
 * ButterKnife-bound ViewHolder to each new row. holderView loads the picture and wires the delete
 * button. Deleting removes the path from both this adapter's data and the shared
 * Constant.imageList, then redraws.
 */
package cn.welnovel.lhzm.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welnovel.lhzm.R;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;
import com.yuyh.library.imgsel.common.Constant;

import java.util.List;

public class PicSelectAdapter extends MBaseAdapter<String> {

    public PicSelectAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_select_pic);
    }

    @Override
    protected void newView(View convertView, int position) {
        // The holder is stored as the view's tag, and holderView reads it back from there. newView
        // must therefore run for a row before holderView does.
        convertView.setTag(new ViewHolder(convertView));
    }

    @Override
    protected void holderView(View convertView, final String data, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(data, holder.mIvPic, R.mipmap.btn_add_gray);
        // The last row never shows its delete icon. INVISIBLE rather than GONE keeps the row's
        // layout size unchanged.
        if (position == mData.size() -1){
            holder.mIvDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with data [a, b, c], deleting position 1 removes b here and the first
                // equal entry from Constant.imageList, leaving [a, c]. notifyDataSetChanged then
                // rebinds, so each row picks up its new position.
                String remove = mData.remove(position);
                Constant.imageList.remove(remove);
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
