/*
 * Lists families under section titles in one RecyclerView, with the layout chosen per row from
 * getItemType.
 */
package cn.welnovel.lhzm.adapter;

import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.FamilyManageMultipleItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FamilyManageAdapter extends BaseMultiItemQuickAdapter<FamilyManageMultipleItem, BaseViewHolder> {


    public FamilyManageAdapter(List<FamilyManageMultipleItem> data) {
        super(data);
        // 1: title item, 2: family item
        addItemType(1, R.layout.item_title);
        // The item type must match the value each FamilyManageMultipleItem reports, or no layout
        // is mapped for it.
        addItemType(2, R.layout.item_family_manage);

    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyManageMultipleItem item) {
        // Rows whose type is neither 1 nor 2 are left unbound.
        switch (item.getItemType()) {
            case 1:
                // An empty title leaves the layout's text unchanged.
                if (!TextUtils.isEmpty(item.getItemTitle())) {
                    helper.setText(R.id.tv_title, item.getItemTitle());
                }
                break;
            case 2:
                BeShareUserReceiveFamilyShareInfo.FamilyShareInfo familyInfo = item.getFamilyRoomInfo();
                // With no family data the row is left as the layout or an earlier bind set it.
                if (familyInfo == null) {
                    return;
                }
                helper.setText(R.id.tv_family_name, familyInfo.getFamilyName());
                break;
        }

    }


}
