/*
 * Binds each FamilyAddressInfo to item_family_address, showing only its address text.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.FamilyAddressInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FamilyAddressAdapter extends BaseQuickAdapter<FamilyAddressInfo, BaseViewHolder> {


    public FamilyAddressAdapter( List<FamilyAddressInfo> data) {
        super(R.layout.item_family_address, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyAddressInfo item) {

        // The address is passed to setText as it is, with no empty check.
        helper.setText(R.id.tv_address_name,item.getAddress());

    }


    }
