/*
 * Lists devices of the same series for group management, in one of two modes chosen at
 * construction. In added mode each row shows a delete icon; otherwise it shows a select icon that
 * reflects isSelect. The shown icon and the position icon are registered as child clicks for the
 * hosting screen. Online state drives the status text, its color, and the delete and position
 * icons.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class MeshLightGroupManageAdapter extends BaseQuickAdapter<SameSeriesDeviceInfo.OwnDeviceListInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * True shows and wires the delete icon; false shows and wires the select icon instead.
     */
    private boolean added;
    private boolean isMiniLightBelt;

    public MeshLightGroupManageAdapter(List<SameSeriesDeviceInfo.OwnDeviceListInfo> list, Context mContext, boolean added, boolean isMiniLightBelt) {
        super(R.layout.item_group_manage, list);
        this.mContext = mContext;
        this.added = added;
        this.isMiniLightBelt = isMiniLightBelt;
    }

    @Override
    protected void convert(BaseViewHolder helper, SameSeriesDeviceInfo.OwnDeviceListInfo info) {
        if (!StringUtil.isEmpty(info.getLogo()))
            ((SimpleDraweeView) helper.getView(R.id.iv_device_pic)).setImageURI(Uri.parse(info.getLogo()));
        if (!StringUtil.isEmpty(info.getName()))
            helper.setText(R.id.device_name, info.getName());
        // A device counts as online when mesh or gateway reports it, or when MeshLightUtils treats
        // its product type, series and connect model as always online.
        boolean status = info.isMeshOnline() || info.isGatewayOnline() || MeshLightUtils.isAlwaysOnlineMeshDevice(info.getProductType(), info.getSeriesCategory(), info.getConnectModel());
        helper.setText(R.id.online_state, mContext.getString(status ? R.string.common_group_029 : R.string.common_group_030));
        helper.setTextColor(R.id.online_state, status ? mContext.getResources().getColor(R.color.color_F79A4D) : mContext.getResources().getColor(R.color.color_999999));
        helper.setVisible(R.id.iv_delete, added);
        helper.setImageResource(R.id.iv_delete, status ? R.drawable.selector_delete_press : R.drawable.ic_group_no_delete);
        helper.setVisible(R.id.iv_select, !added);
        helper.setImageResource(R.id.iv_select, info.isSelect() ? R.drawable.ic_group_selected : R.drawable.ic_group_no_select);
        // A set isPostion flag overrides the online-based choice of position icon.
        if (info.isPostion()) {
            helper.setImageResource(R.id.iv_position, R.drawable.ic_group_positions);
        } else {
            helper.setImageResource(R.id.iv_position, status ? R.drawable.selector_position_press : R.drawable.ic_group_position_press);
        }
        helper.addOnClickListener(R.id.iv_position);
        if (added) {
            helper.addOnClickListener(R.id.iv_delete);
        } else {
            helper.addOnClickListener(R.id.iv_select);
        }
        // setGone with false hides the position icon for mini light belts, though its click
        // listener is still registered above.
        helper.setGone(R.id.iv_position, !isMiniLightBelt);
    }
}
