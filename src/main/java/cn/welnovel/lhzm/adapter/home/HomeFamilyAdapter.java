/*
 * Binds the family list. Each row shows the family name with a leading icon. The icon depends on
 * whether the family's user code equals the current Http.getUserCode() value.
 */
package cn.welnovel.lhzm.adapter.home;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.http.Http;

import java.util.List;

/**
 * 家庭列表适配器
 */
public class HomeFamilyAdapter extends BaseQuickAdapter<FamilyRoomInfo, BaseViewHolder> {
    public HomeFamilyAdapter(List<FamilyRoomInfo> data) {
        super(R.layout.item_home_family, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyRoomInfo item) {
        TextView textView = helper.getView(R.id.tv_item_family_name);
        // Caps the name width at 15 ems.
        textView.setMaxEms(15);
        textView.setText(item.getName());
        Drawable drawable;
        // Both codes must be non-empty before they are compared. A blank code on either side falls
        // through to the second icon instead of counting as a match.
        if (!StringUtil.isEmpty(item.getUserCode()) && !StringUtil.isEmpty(Http.getUserCode()) && item.getUserCode().equals(Http.getUserCode())) {
            drawable = ContextCompat.getDrawable(MyApplication.getApp(), R.drawable.ic_main_white_home);
        } else {
            drawable =  ContextCompat.getDrawable(MyApplication.getApp(), R.drawable.ic_main_white_be_share_home);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
