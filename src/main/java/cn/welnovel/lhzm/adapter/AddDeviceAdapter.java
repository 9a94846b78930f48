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

/**
 * Devices to add, and after adding their results under a "succeeded (n)" / "failed (n)" title row.
 * The check icon is the user's selection before adding and the add result after it.
 */
public class AddDeviceAdapter extends BaseQuickAdapter<DevicelightInfo.ResultBean, BaseViewHolder> {

    public AddDeviceAdapter(List<DevicelightInfo.ResultBean> data, Context context) {
        super(R.layout.item_add_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelightInfo.ResultBean item) {
        boolean title = item.isAddResultTitle();
        helper.setGone(R.id.tv_result_title, title);
        helper.setGone(R.id.rl_device, !title);
        if (title) {
            helper.setText(R.id.tv_result_title, mContext.getString(item.isAddResult() ? R.string.add_device_success_count : R.string.add_device_fail_count, item.getAddNumber()));
            return;
        }
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = item.getDeviceInfo();
        if (!StringUtil.isEmpty(deviceInfo.getLogo())) {
            ((SimpleDraweeView) helper.getView(R.id.device_icon)).setImageURI(Uri.parse(deviceInfo.getLogo()));
        }
        helper.setText(R.id.device_name, deviceInfo.getSystemName());
        // A device someone else added cannot be picked.
        helper.setVisible(R.id.iv_check_view, !item.isDeviceOtherAdd());
        if (item.isResult()) {
            helper.setBackgroundRes(R.id.iv_check_view, R.drawable.selector_add_device_result_state);
            helper.getView(R.id.iv_check_view).setSelected(item.isAddMeshSuccess());
        } else {
            helper.setBackgroundRes(R.id.iv_check_view, R.drawable.selector_add_device_check_state);
            helper.getView(R.id.iv_check_view).setSelected(item.isCheck());
        }
        // Locating works for WiCom and SIG mesh lamps and the 30 cameras, before adding only.
        int model = deviceInfo.getConnectModel();
        boolean locatable = HomeUtil.isWicomLamp(model) || HomeUtil.isSigmeshOrSigmeshWifiLamp(model) || HomeUtil.is30Camera(deviceInfo.getSeriesCategory());
        helper.setVisible(R.id.iv_position, !item.isResult() && locatable);
        helper.setImageResource(R.id.iv_position, item.isPostion() ? R.drawable.ic_group_positions : R.drawable.selector_position_press);
        helper.addOnClickListener(R.id.iv_check_view);
        helper.addOnClickListener(R.id.iv_position);
    }
}
