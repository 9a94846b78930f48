/*
 * Renders device messages as rows with a picture, title, time and content. Pictures load through
 * Glide from a GlideKeyUrl wrapper with full disk caching and a placeholder drawable. The same
 * drawable is set directly when there is no path. The time text comes from a string timestamp when
 * one is present, else from the item's create time, and both go through DateUtils for display.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSystemMsgInfo;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.util.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceMessageAdapter extends BaseQuickAdapter<DeviceSystemMsgInfo.MessageMode, BaseViewHolder> {

    private Context mContext;

    public DeviceMessageAdapter(List<DeviceSystemMsgInfo.MessageMode> list, Context context) {
        super(R.layout.item_device_message, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSystemMsgInfo.MessageMode item) {
        ImageView imageView = helper.getView(R.id.iv_device_message);

        // An empty or missing path skips Glide and shows the placeholder at once.
        if (!TextUtils.isEmpty(item.getPicturePath())) {
            GlideKeyUrl keyUrl = new GlideKeyUrl(item.getPicturePath());
            // The request uses the application context, so it is not tied to the lifecycle of any
            // one screen.
            Glide.with(MyApplication.getApp()).load(keyUrl).placeholder(R.drawable.ic_device_message_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_device_message_empty);
        }

        helper.setText(R.id.tv_message_title, item.getTitle());

        // The string timestamp takes priority. When it is present it must hold only digits, since
        // Long.parseLong throws NumberFormatException on anything else.
        if (TextUtils.isEmpty(item.getCreateTimestamp())) {
            helper.setText(R.id.tv_message_time, DateUtils.getDateFormatByDate(item.getCreateTime()));
        } else {
            long timestamp = Long.parseLong(item.getCreateTimestamp());
            helper.setText(R.id.tv_message_time, DateUtils.getDateFormatByDate(timestamp));
        }

        helper.setText(R.id.tv_message_content, item.getContent());
    }
}
