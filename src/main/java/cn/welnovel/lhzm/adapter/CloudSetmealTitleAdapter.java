/*
 * Renders package-category tabs: each row shows its title in gold with an underline when checked,
 * and in grey with the underline hidden otherwise.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CloudSetmealTitleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudSetmealTitleAdapter extends BaseQuickAdapter<CloudSetmealTitleInfo, BaseViewHolder> {
    Context context;
    List<CloudSetmealTitleInfo> deviceInfos;

    public CloudSetmealTitleAdapter(List<CloudSetmealTitleInfo> data, Context con) {
        super(R.layout.item_cloud_setmearl_title, data);
        deviceInfos = data;
        context = con;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudSetmealTitleInfo item) {
        helper.setText(R.id.tv_title,item.getTitle());
        // setVisible hides the underline as INVISIBLE, so unchecked tabs keep the same height as
        // checked ones.
        helper.setTextColor(R.id.tv_title, context.getResources().getColor(item.isCheck() ? R.color.color_DBAF61 : R.color.color_999999));
        helper.setVisible(R.id.line,item.isCheck());
    }
}
