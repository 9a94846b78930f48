/*
 * Binds payment platform rows. The payment mark picks the icon and label, and the checked flag
 * picks the check icon. Platforms that are closed or have no mark are skipped entirely.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.PayPlatformList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class PayPlatformAdapter extends BaseQuickAdapter<PayPlatformList.Platform, BaseViewHolder> {
    public PayPlatformAdapter(List<PayPlatformList.Platform> data) {
        super(R.layout.item_pay_platform, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayPlatformList.Platform item) {
        int payIsOpen = item.getPayIsOpen();
        String payMark = item.getPayMark();
        // Closed platforms (payIsOpen 0) and missing marks return early, leaving every view in the
        // row untouched, the check icon included.
        if (payIsOpen == 0 || StringUtil.isEmpty(payMark)) {
            return;
        }
        // Marks "2" through "6" map to five platforms, and PayPal and Stripe use literal labels.
        // Any other mark matches no case, so only the check icon is set.
        switch (payMark) {
            case "2":
                helper.setImageResource(R.id.iv_pay_platform, R.mipmap.icon_pay_google);
                helper.setText(R.id.tv_pay_platform, R.string.safe470);
                break;
            case "3":
                helper.setImageResource(R.id.iv_pay_platform, R.mipmap.icon_pay_zfb);
                helper.setText(R.id.tv_pay_platform, R.string.safe469);
                break;
            case "4":
                helper.setImageResource(R.id.iv_pay_platform, R.mipmap.icon_pay_wx);
                helper.setText(R.id.tv_pay_platform, R.string.safe468);
                break;
            case "5":
                helper.setImageResource(R.id.iv_pay_platform, R.mipmap.icon_pay_paypal);
                helper.setText(R.id.tv_pay_platform, "PayPal");
                break;
            case "6":
                helper.setImageResource(R.id.iv_pay_platform, R.mipmap.icon_pay_stripe);
                helper.setText(R.id.tv_pay_platform, "Stripe");
                break;
        }
        // Reflects the item's selection state in the check icon.
        helper.setImageResource(R.id.iv_check, item.isChecked() ? R.mipmap.icon_check : R.mipmap.icon_uncheck);
    }
}
