/*
 * Binds devices and device groups under a sig-mesh gateway to list rows, with logo, name, room,
 * online status and a position marker. Groups show an "online/total" count and are dimmed when
 * none are online. Single devices have no count and are dimmed unless the device itself or its
 * gateway is online. Binding also writes the group's gateway-online flag back into the item.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class SigMeshGatewayDeviceListAdapter extends BaseQuickAdapter<DevicelistInfo.DeviceInfo, BaseViewHolder> {

    public SigMeshGatewayDeviceListAdapter(List<DevicelistInfo.DeviceInfo> list, Context mContext) {
        super(R.layout.item_sigmesh_gateway_device, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelistInfo.DeviceInfo item) {
        SimpleDraweeView sdvPic = helper.getView(R.id.iv_device_pic);
        if (!StringUtil.isEmpty(item.getLogo())) {
            sdvPic.setImageURI(Uri.parse(item.getLogo()));
        }
        if (!StringUtil.isEmpty(item.getDeviceName())) {
            helper.setText(R.id.device_name, item.getDeviceName());
        }

        if(!StringUtil.isEmpty(item.getRoomName())){
            helper.setText(R.id.room_name,item.getRoomName());
        }
        TextView textView = helper.getView(R.id.status);
        if (item.isGroup()) {
            //群组蓝牙在线时取群组在线设备数,不在线时取网关在线设备数
            int onlineNum = item.isDeviceOnLine() ? item.getGroupOnlineDevice().size() : item.isGatewayOnLine() ? item.getGatewayOnlineDevice().size() : 0;
            // Example: a group whose Bluetooth is online with 3 entries in groupOnlineDevice and
            // groupDeviceNum 5 gives onlineNum 3. If neither the group nor its gateway is online,
            // onlineNum is 0, giving "0/5".
            textView.setText(onlineNum + "/" + item.getGroupDeviceNum());
            // The group's gateway-online flag is overwritten here from the computed count, so
            // later reads of the item see true only when at least one device counted as online.
            item.setGatewayOnLine(onlineNum>0);
            textView.setVisibility(View.VISIBLE);
            // The count is rendered as HTML so the online part "3/" is green and the total "5" is
            // black.
            textView.setText(StringUtil.getFromHtmlString(String.format("<font color=\"#00C281\">" + onlineNum
                    + "/</font><font color=\"#000000\">" + item.getGroupDeviceNum() + "</font>")));
            // Rows with no online devices are drawn at 60% opacity; otherwise they are fully
            // opaque.
            helper.getView(R.id.fl_container).setAlpha(onlineNum<=0?0.6f:1);
        } else {
            textView.setVisibility(View.GONE);
            // A single device counts as reachable if it is online directly or through its gateway.
            boolean enable = (item.isDeviceOnLine() || item.isGatewayOnLine());
            helper.getView(R.id.fl_container).setAlpha(!enable?0.6f:1);
        }

        if (item.isPostion()) {
            helper.setImageResource(R.id.iv_position, R.drawable.ic_group_positions);
        } else {
            helper.setImageResource(R.id.iv_position, R.drawable.selector_position_press);
        }
        helper.addOnClickListener(R.id.iv_position);
    }

}
