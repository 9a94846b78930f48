package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.AutoSearchSeriesInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * One series a row: its icon, name and how many of its devices the search found, with an add button.
 */
public class AutoSearchDeviceAdapter extends BaseQuickAdapter<AutoSearchSeriesInfo, BaseViewHolder> {

    public AutoSearchDeviceAdapter(List<AutoSearchSeriesInfo> data, Context context) {
        super(R.layout.item_auto_search_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSearchSeriesInfo item) {
        if (item.getSeriesIcons() != null && !item.getSeriesIcons().isEmpty()) {
            ((SimpleDraweeView) helper.getView(R.id.iv_device_pic)).setImageURI(Uri.parse(item.getSeriesIcons().get(0)));
        }
        int count = item.getReturnDevicesList() == null ? 0 : item.getReturnDevicesList().size();
        helper.setText(R.id.device_name, item.getSeriesName())
                .setText(R.id.tv_device_count, "x" + count)
                .addOnClickListener(R.id.iv_go_add);
    }
}
