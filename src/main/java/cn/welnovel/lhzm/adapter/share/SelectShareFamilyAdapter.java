/*
 * Shows each FamilyRoomInfo as an item_family_manage row with only its name filled in. No child
 * click listeners are registered, so this adapter forwards no button taps.
 */
package cn.welnovel.lhzm.adapter.share;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.FamilyRoomInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectShareFamilyAdapter extends BaseQuickAdapter<FamilyRoomInfo, BaseViewHolder> {

    public SelectShareFamilyAdapter(List<FamilyRoomInfo> data) {
        super(R.layout.item_family_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyRoomInfo item) {
        //设置名字
        helper.setText(R.id.tv_family_name, item.getName());

    }
}
