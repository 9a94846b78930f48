/*
 * Shows order rows: the package name, a time span built from start and end millisecond strings,
 * and a status label chosen by useStatus. The span and the status are written only when both times
 * are present, so rows without them keep whatever those two views already hold.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;
import cn.welnovel.lhzm.util.DateUtils;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceOrderAdapter extends BaseQuickAdapter<DeviceOrderInfo.OrderInfo, BaseViewHolder> {
    public Context context;

    public DeviceOrderAdapter(Context contexts, List<DeviceOrderInfo.OrderInfo> list) {
        super(R.layout.item_device_order, list);
        context = contexts;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceOrderInfo.OrderInfo item) {

        // Concatenating with an empty string turns a null package name into the text "null" rather
        // than passing null to setText.
        helper.setText(R.id.setmeal_name, item.getPackageName() + "");
        String time = null;
        // Both strings must be non-empty and numeric, because Long.parseLong throws on other text.
        // Each is formatted to year-month-day hour-minute and joined with a hyphen.
        if (StringUtil.unEmpty(item.getOrderStartTime()) && StringUtil.unEmpty(item.getOrderEndTime())) {
            time = DateUtils.formatMillisecondToYMDHM(Long.parseLong(item.getOrderStartTime())) + "-" + DateUtils.formatMillisecondToYMDHM(Long.parseLong(item.getOrderEndTime()));
            helper.setText(R.id.setmeal_time, context.getResources().getString(R.string.safe442) + time);
            // The initial value is overwritten by every branch. useStatus 1 and 2 each pick their
            // own string, and any other value, such as 0 or 3, falls to safe443.
            int stateRes = R.string.safe443;
            switch (item.getUseStatus()) {
                case 1:
                    stateRes = R.string.common_mix_211;
                    break;
                case 2:
                    stateRes = R.string.common_frame_136;
                    break;
                default:
                    stateRes = R.string.safe443;
            }
            helper.setText(R.id.order_status, context.getResources().getString(stateRes));
        }


    }
}
