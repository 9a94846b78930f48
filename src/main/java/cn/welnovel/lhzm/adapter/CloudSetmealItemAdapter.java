/*
 * Lists cloud storage packages under section headers. Header rows show the section title. Each
 * package row fills a CloudSetmealItemView with check state, discount text and left and right
 * labels. It then works out a time-unit label, a duration count and the price to use.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CloudSetmealInfo;
import cn.welnovel.lhzm.bean.SectionEntityCloudSetmeal;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CloudSetmealItemView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudSetmealItemAdapter extends BaseSectionQuickAdapter<SectionEntityCloudSetmeal, BaseViewHolder> {
    Context context;
    /**
     * Holds the same list object that was passed to the base adapter.
     */
    List<SectionEntityCloudSetmeal> cloudSetmealInfos;

    public CloudSetmealItemAdapter(List<SectionEntityCloudSetmeal> data, Context con) {
        super(R.layout.item_cloud_package, R.layout.item_cloud_setmeal_head, data);
        cloudSetmealInfos = data;
        context = con;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntityCloudSetmeal item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntityCloudSetmeal item) {
        CloudSetmealItemView view = helper.getView(R.id.cloud_setmeal_view);
        CloudSetmealInfo.CloudSetmeal t = item.t;
        // Rows with no package data or no item view are left as the layout has them.
        if (t != null && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setCheckStatus(t.isCheck());
            view.setDiscount(t.getDiscountDescription());
            view.setLabelLeft(t.getRecommendDescription());
            view.setLabelRight(t.getPackageLabel());
            String unit = "";
            // Unit codes 1 to 4 each map to a string resource, with 4 being years; any other code
            // leaves the unit empty.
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
            // The count appears only above 1: a one-unit package gives "" and a three-unit package
            // gives "3".
            if (t.getPackageTime() > 1) {
                time = String.valueOf(t.getPackageTime());
            }

            String price = "";
            // The discount price is used when it is non-empty and not "0"; otherwise the list
            // price is used.
            if (StringUtil.unEmpty(t.getDiscountPrice()) && !t.getDiscountPrice().equals("0")) {
                price = t.getDiscountPrice();
            } else {
                price = t.getPrice();
            }


        }


    }
}
