/*
 * Binds each device entry to a row, loading the logo from its URL into a Fresco image view and
 * writing the device name. The list is handed to the base adapter, which drives the rows. The list
 * and context are also kept in fields, but convert uses neither.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class DeviceInfoListAdapter extends BaseQuickAdapter<DevicelistInfo.DeviceInfo, BaseViewHolder> {
    List<DevicelistInfo.DeviceInfo> timingListInfos;
    Context context;

    public DeviceInfoListAdapter(List<DevicelistInfo.DeviceInfo> TimingListInfos, Context context) {
        super(R.layout.item_device_info_list, TimingListInfos);
        this.timingListInfos = TimingListInfos;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelistInfo.DeviceInfo item) {
        SimpleDraweeView deviceImg = helper.getView(R.id.device_icon);
        String deviceImgUrl = item.getLogo();
        // Only a non-empty URL is parsed and loaded. Otherwise the image view is left as it is.
        if (!StringUtil.isEmpty(deviceImgUrl)) {
            Uri uri = Uri.parse(deviceImgUrl);
            deviceImg.setImageURI(uri);
        }
        // The name view is written only for a non-empty name.
        if (!StringUtil.isEmpty(item.getDeviceName())) {
            helper.setText(R.id.device_name, item.getDeviceName());
        }
    }
}
