/*
 * Shows a list of image URL strings, each loaded into the row's drawee view through Uri.parse, and
 * logs the URL at error level on every bind.
 */
package cn.welnovel.lhzm.adapter;

import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.LKLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IconListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IconListAdapter(List<String> list) {
        super(R.layout.item_room_deevice_icom,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_device_pic);
        String url = s;
        LKLog.e("discoveryTaskLog:","the image URL is "+url);
        imageView.setImageURI(Uri.parse(url));
    }
}
