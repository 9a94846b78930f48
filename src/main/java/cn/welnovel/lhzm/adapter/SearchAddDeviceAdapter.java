/*
 * Binds each device found by a device search to one list row, showing its logo and name, a check
 * icon and a position icon. The check icon has two modes chosen per item. While the search is
 * running it shows whether the user has checked the device. Once results are shown it shows
 * whether adding the device to the mesh succeeded. Clicks on both icons are registered as child
 * clicks, so the hosting screen handles them through the base adapter's child-click listener.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.util.HomeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class SearchAddDeviceAdapter extends BaseQuickAdapter<DevicelightInfo.ResultBean, BaseViewHolder> {
    List<DevicelightInfo.ResultBean> resultBeans;
    Context context;

    public SearchAddDeviceAdapter(List<DevicelightInfo.ResultBean> resultBeans, Context context) {
        super(R.layout.item_search_device_list, resultBeans);
        this.resultBeans = resultBeans;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelightInfo.ResultBean item) {
        // The device info is read with no null check, so every ResultBean must carry a non-null
        // DeviceInfoBean or binding throws.
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = item.getDeviceInfo();
        SimpleDraweeView sdvPic = helper.getView(R.id.device_icon);

        // Logo and name are set only when non-empty; otherwise the picture and name are cleared.
        if (!StringUtil.isEmpty(deviceInfo.getLogo())) {
            sdvPic.setImageURI(Uri.parse(deviceInfo.getLogo()));
        } else {
            sdvPic.setImageURI((Uri) null);
        }
        if (!StringUtil.isEmpty(deviceInfo.getSystemName())) {
            helper.setText(R.id.device_name, deviceInfo.getSystemName());
        } else {
            helper.setText(R.id.device_name, "");
        }

        // The same view switches between two selector backgrounds, so its selected state means
        // mesh-add success in result mode and the user's check otherwise.
        if (item.isResult()){
            helper.setBackgroundRes(R.id.iv_check_view,R.drawable.selector_add_device_result_state);
            helper.getView(R.id.iv_check_view).setSelected(item.isAddMeshSuccess());
        }else {
            helper.setBackgroundRes(R.id.iv_check_view,R.drawable.selector_add_device_check_state);
            helper.getView(R.id.iv_check_view).setSelected(item.isCheck());
        }



        // Child clicks are registered on every bind, even when the position icon below is hidden.
        helper.addOnClickListener(R.id.iv_check_view);
        helper.addOnClickListener(R.id.iv_position);
        // The position icon is shown only when HomeUtil.isConnectWiCom accepts the device's
        // connect model. Its image is the group-position icon when the item's position flag is set
        // and a pressable selector otherwise.
        helper.setVisible(R.id.iv_position, HomeUtil.isConnectWiCom(item.getDeviceInfo().getConnectModel()));
        helper.setImageResource(R.id.iv_position, item.isPostion() ? R.drawable.ic_group_positions : R.drawable.selector_position_press);
    }
}
