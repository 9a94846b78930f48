/*
 * Shows cloud-service devices grouped under section headers. Header rows show the section title.
 * Device rows show a logo loaded with Glide, a name, and a package line whose content depends on
 * whether the device has a paid package.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.SectionEntityCloudService;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class CloudServiceAdapter extends BaseSectionQuickAdapter<SectionEntityCloudService, BaseViewHolder> {
    private Context context;

    public CloudServiceAdapter(Context con, List<SectionEntityCloudService> deviceList) {
        super(R.layout.item_cloud_service_body, R.layout.item_cloud_service_head, deviceList);
        this.context = con;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntityCloudService item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntityCloudService item) {
        CloudServiceDeviceListInfo.CloudServiceDeviceInfo t = item.t;
        // Glide loads the logo only when one is given, so the layout's default image stays
        // otherwise.
        if (!StringUtil.isEmpty(t.getLogo())) {
            ImageView deviceIcon = helper.getView(R.id.device_icon);
            Glide.with(context).load(t.getLogo())
                    .into(deviceIcon);
        }
        helper.setText(R.id.device_name, t.getName() + "");
        //未开通套餐不显示此项
        helper.setGone(R.id.setmeal_name, item.isPayOrder);
        // Paid devices show their package name (shown or hidden by the line above) and the
        // remaining time in green; unpaid devices show a fixed prompt in grey.
        helper.setTextColor(R.id.setmeal_time, context.getResources().getColor(item.isPayOrder ? R.color.color_00C281 : R.color.color_999999));

        if (item.isPayOrder) {
            helper.setText(R.id.setmeal_name, t.getPackageName() + "");
            // A remaining time of 0 is shown as "1", and other values as they are, e.g. 5 stays
            // "5"; the formatted string is read as HTML before display.
            helper.setText(R.id.setmeal_time, "" + StringUtil.getFromHtmlString(String.format(context.getResources().getString(R.string.safe439), t.getRemainingTime() == 0 ? "1" : String.valueOf(t.getRemainingTime()))));
        } else {
            helper.setText(R.id.setmeal_time, context.getResources().getString(R.string.safe447));
        }
    }
}
