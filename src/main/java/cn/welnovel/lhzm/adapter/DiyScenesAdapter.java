/*
 * Shows selectable custom scenes with an icon picked from the item's img code, its name, and a
 * check mark that follows the item's checked flag.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiyScenesAdapter extends BaseQuickAdapter<DiyDynamicInfo.DynamicInfo, BaseViewHolder> {
    public DiyScenesAdapter(List<DiyDynamicInfo.DynamicInfo> list) {
        super(R.layout.item_diy_scene, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiyDynamicInfo.DynamicInfo item) {
        // img must be a numeric string, since Integer.parseInt throws on null or other text. Codes
        // 2 to 6 pick their own icons. Every other number, for example 1, 0 or 9, falls to logo1.
        int logoType=Integer.parseInt(item.getImg());
        switch (logoType){
            case 2:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_dynamic_logo2);
                break;
            case 3:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_dynamic_logo3);
                break;
            case 4:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_dynamic_logo4);
                break;
            case 5:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_dynamic_logo5);
                break;
            case 6:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_dynamic_logo6);
                break;
            default:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_dynamic_logo1);
                break;
        }

        helper.setText(R.id.tv_name, item.getName());
        // The check mark only follows the item's flag, so changing the selection means updating
        // the item and notifying the adapter.
        helper.setVisible(R.id.iv_checked, item.isChecked());
    }
}
