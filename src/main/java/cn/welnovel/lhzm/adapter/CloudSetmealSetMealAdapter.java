/*
 * Binds a flat list of cloud storage packages to CloudSetmealItemView rows, filling check state,
 * discount, labels and a styled price. The price string is built from currency, price, duration
 * and unit. It is then split into three spans whose text styles depend on whether the package is
 * checked. The unit, duration and price rules are the same as in the sectioned package adapter.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CloudSetmealInfo;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CloudSetmealItemView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.LogUtil;

import java.util.List;

public class CloudSetmealSetMealAdapter extends BaseQuickAdapter<CloudSetmealInfo.CloudSetmeal, BaseViewHolder> {
    Context context;
    List<CloudSetmealInfo.CloudSetmeal> deviceInfos;

    public CloudSetmealSetMealAdapter(List<CloudSetmealInfo.CloudSetmeal> data, Context con) {
        super(R.layout.item_cloud_package, data);
        deviceInfos = data;
        context = con;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudSetmealInfo.CloudSetmeal item) {
       CloudSetmealItemView view = helper.getView(R.id.cloud_setmeal_view);
        CloudSetmealInfo.CloudSetmeal t = item;
        if (t != null && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setCheckStatus(t.isCheck());
            view.setDiscount(t.getDiscountDescription());
            view.setLabelLeft(t.getRecommendDescription());
            view.setLabelRight(t.getPackageLabel());
            String unit = "";
            switch (t.getPackageTimeUnit()) {
                case 1:
                    unit = context.getResources().getString(R.string.safe426);
                    break;
                case 2:
                    unit = context.getResources().getString(R.string.common_mix_491);
                    break;
                case 3:
                    unit = context.getResources().getString(R.string.common_mix_126);
                    break;
                case 4://年
                    unit = context.getResources().getString(R.string.common_mix_125);
                    break;
            }

            String time = "";
            if (t.getPackageTime() > 1) {
                time = String.valueOf(t.getPackageTime());
            }

            String price = "";
            if (StringUtil.unEmpty(t.getDiscountPrice()) && !t.getDiscountPrice().equals("0")) {
                price = t.getDiscountPrice();
            } else {
                price = t.getPrice();
            }
            // For example, price unit "¥", price "9.9", duration 3 and unit text "U" give
            // "¥9.9/3U"; with a duration of 1 it is "¥9.9/U".
            String content = t.getPriceUnit() + price + "/" + time + unit;
            LogUtil.e("-----contenta-----"+content);

            SpannableString spannableString = new SpannableString(content);
            // indexOf gives the first match, so the split assumes the price text does not also
            // appear inside the currency prefix; for "¥9.9/3U" position is 1 and position2 is 4.
            int position = content.indexOf(price);
            int position2 = content.indexOf("/");
            // The three spans cover [0, position), [position, position2) and [position2, end), so
            // in "¥9.9/3U" the "¥" and "/3U" get the small style and "9.9" the big one.
            spannableString.setSpan(new TextAppearanceSpan(mContext, t.isCheck() ? R.style.style_price_check_samll : R.style.style_price_uncheck_samll), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, t.isCheck() ? R.style.style_price_check_big : R.style.style_price_uncheck_big), position, position2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, !t.isCheck() ? R.style.style_price_uncheck_samll : R.style.style_price_check_samll), position2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setPrice(spannableString);
        }
    }
}
