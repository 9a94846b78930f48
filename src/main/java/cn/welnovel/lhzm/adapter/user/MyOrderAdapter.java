/*
 * Binds device service orders to rows: creation time, a colored status badge, order number, device
 * name and serial, package name, the start-end date range and the price. Each label is a string
 * resource followed by the order's value.
 */
package cn.welnovel.lhzm.adapter.user;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;
import cn.welnovel.lhzm.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<DeviceOrderInfo.OrderInfo, BaseViewHolder> {
    public Context context;

    public MyOrderAdapter(Context context,List<DeviceOrderInfo.OrderInfo> list) {
        super(R.layout.item_my_order,list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceOrderInfo.OrderInfo item) {
        // Times arrive as millisecond strings; Long.parseLong throws NumberFormatException on a
        // null or non-numeric value.
        helper.setText(R.id.reate_time,context.getResources().getString(R.string.safe444) +
                DateUtils.formatMillisecondToYMDHMS(Long.parseLong(item.getCreateTime())));
        String status ;
        int color ;
        // Status 1 uses common_mix_211 on color_FF8282, status 2 uses common_frame_136 on
        // color_999999, and every other value falls to safe443 on color_AEBAEA.
        switch (item.getUseStatus())
        {
            case 1 :    status=context.getResources().getString(R.string.common_mix_211);
                        color=context.getResources().getColor(R.color.color_FF8282);
                        break;
            case 2 :     status=context.getResources().getString(R.string.common_frame_136);
                         color=context.getResources().getColor(R.color.color_999999);
                        break;
            default:  status=context.getResources().getString(R.string.safe443);
                      color=context.getResources().getColor(R.color.color_AEBAEA);

        }

        helper.setText(R.id.setmeal_status,status);
        helper.setBackgroundColor(R.id.setmeal_status,color);
        helper.setText(R.id.setmeal_no,context.getResources().getString(R.string.safe445)+
                item.getOrderNo());
        // Only the device name label gets an explicit colon; the other labels are joined straight
        // to their values.
        helper.setText(R.id.device_name,
                context.getResources().getString(R.string.safe198) +
                        ":"+item.getDeviceName());
        helper.setText(R.id.device_sn,context.getResources().getString(R.string.safe446) +
                item.getDeviceSerialNum());
        helper.setText(R.id.setmeal_name,context.getResources().getString(R.string.safe428) +
                item.getPackageName());
        // The start and end dates are each formatted separately and joined with a hyphen.
        String time = DateUtils.formatMillisecondToYearMonthDay(Long.parseLong(item.getOrderStartTime()))
                +"-"+DateUtils.formatMillisecondToYearMonthDay(Long.parseLong(item.getOrderEndTime()));

        helper.setText(R.id.setmeal_time,context.getResources().getString(R.string.safe442) +time);

        // The price type string goes directly before the amount, with no separator.
        helper.setText(R.id.setmeal_sum,context.getResources().getString(R.string.safe202) +
                item.getPackagePriceType()+item.getPackagePrice());
    }

}
