/*
 * Lists countries by name, showing Chinese or English names depending on isChineses. The checked
 * country is coloured blue_29D3E5 and all others color_333333.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.dto.ServerCountryConfigInfo;

import java.util.List;

public class CountryListAdapter extends BaseQuickAdapter<ServerCountryConfigInfo.CountryInfo, BaseViewHolder> {


    public Context context;
    public boolean isChineses;

    public CountryListAdapter(List<ServerCountryConfigInfo.CountryInfo> data, Context context, boolean isChineses) {
        super(R.layout.item_country_list, data);
        this.context = context;
        this.isChineses = isChineses;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerCountryConfigInfo.CountryInfo item) {

        // A country with an empty English name is skipped entirely, even when the Chinese name
        // would be shown, so its row's text and colour are left unchanged.
        if (StringUtil.unEmpty(item.getNameEn())) {
            helper.setText(R.id.country, isChineses ? item.getNameCn() : item.getNameEn());
            helper.setTextColor(R.id.country, item.isCheck() ? context.getResources().getColor(R.color.blue_29D3E5) : context.getResources().getColor(R.color.color_333333));
        }
    }


}
