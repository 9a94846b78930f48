/*
 * Lists time zones by country name, in Chinese or English depending on the stored app language,
 * and colors the checked entry blue and the rest dark gray.
 */
package cn.welnovel.lhzm.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.dto.TimeZoneDto;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeZoneAdapter extends BaseQuickAdapter<TimeZoneDto, BaseViewHolder> {
    public TimeZoneAdapter(List<TimeZoneDto> list) {
        super(R.layout.item_time_zone,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeZoneDto item) {
        TextView tv_time_zone = helper.getView(R.id.tv_time_zone);
        SPUtils spHelper = SPUtils.getInstance("language");
        // The language is read from the "language" preferences file on every bind. When no value
        // is stored, SPUtils returns an empty string, so the English name is shown.
        if(spHelper.getString("system_language").equals("zh")){
            tv_time_zone.setText(item.getCnCountry());
        }else {
            tv_time_zone.setText(item.getEnCountry());
        }
        // Only the color marks the selected zone. Which items are checked is kept in the
        // TimeZoneDto objects by the caller.
        if(item.isCheck()){
            tv_time_zone.setTextColor(ContextCompat.getColor(MyApplication.getApp(), R.color.blue_29D3E5));
        }else {
            tv_time_zone.setTextColor(ContextCompat.getColor(MyApplication.getApp(),R.color.gray_333333));
        }

    }
}
