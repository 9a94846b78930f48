/*
 * Binds each gateway device entry to a list row showing its image, name, room and an online-status
 * label. A group shows an online count over its member total, and a single device shows an online
 * or offline string. Both turn orange when anything is online and gray otherwise. Binding also
 * writes the group's computed status back into the entry through setGatewayOnLine.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class GatewayDeviceListAdapter extends BaseQuickAdapter<DevicelistInfo.DeviceInfo, BaseViewHolder> {

    public GatewayDeviceListAdapter(List<DevicelistInfo.DeviceInfo> list, Context mContext) {
        super(R.layout.item_gateway_device,list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelistInfo.DeviceInfo info) {
        // Rows are reused, so each empty field is reset explicitly, and the null URI clears an
        // image left over from a previous entry.
        if(!StringUtil.isEmpty(info.getLogo()))
        ((SimpleDraweeView) helper.getView(R.id.iv_device_pic)).setImageURI(Uri.parse(info.getLogo()));
        else
        ((SimpleDraweeView) helper.getView(R.id.iv_device_pic)).setImageURI((Uri) null);
        if(!StringUtil.isEmpty(info.getDeviceName()))
        helper.setText(R.id.device_name,info.getDeviceName());
        else
        helper.setText(R.id.device_name,"");
        if(!StringUtil.isEmpty(info.getRoomName()))
        helper.setText(R.id.room_name,info.getRoomName());
        else
        helper.setText(R.id.room_name,"");
        int status = 0;
        TextView textView = helper.getView(R.id.status);
        if (info.isGroup()) {
            if (info.isDeviceOnLine()) {
                // Device-online takes precedence over gateway-online when choosing which online
                // list to count. For example, 3 of 5 members in the chosen list gives "3/5" in
                // orange, while 0 gives "0/5" in gray.
                status = info.getGroupOnlineDevice().size();
            } else if (info.isGatewayOnLine()) {
                status = info.getGatewayOnlineDevice().size();
            }
            textView.setText(status + "/" + info.getGroupDeviceNum());
            info.setGatewayOnLine(status > 0);
            textView.setTextColor(ContextCompat.getColor(mContext, status <= 0 ? R.color.gray_999999 : R.color.color_F79A4D));
        } else {
            if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                status = 1;
            }
            textView.setText(mContext.getString(status != 0 ? R.string.common_group_029 : R.string.common_group_030));
            textView.setTextColor(ContextCompat.getColor(mContext, status == 0 ? R.color.gray_999999 : R.color.color_F79A4D));
        }
        // INVISIBLE rather than GONE keeps the label's space, so the row does not shift for
        // product type 7, or for type 17 when isCommonPanel returns false.
        textView.setVisibility((info.getProductType() == 7 || (info.getProductType() == 17 && !SmartPanelUtil.isCommonPanel(info.getSeriesCategory()))) ? View.INVISIBLE : View.VISIBLE);

    }
}
