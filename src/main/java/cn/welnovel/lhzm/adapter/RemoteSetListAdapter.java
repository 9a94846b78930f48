/*
 * Shows each remote setting entry as one text row. LanguageUtils picks the title from the item's
 * Chinese, English, Japanese and Thai variants.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.RemoteSetListInfo;
import cn.welnovel.lhzm.util.LanguageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RemoteSetListAdapter extends BaseQuickAdapter<RemoteSetListInfo.RemoteSetInfo, BaseViewHolder> {

    Context context;

    public RemoteSetListAdapter(List<RemoteSetListInfo.RemoteSetInfo> list, Context context) {
        super(R.layout.item_remote_set_info_list, list);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteSetListInfo.RemoteSetInfo item) {
        helper.setText(R.id.tv_romote, LanguageUtils.getNameByLanguage(item.getTitleCn(), item.getTitleEn(), item.getTitleJa(), item.getTitleTh()));
    }
}
