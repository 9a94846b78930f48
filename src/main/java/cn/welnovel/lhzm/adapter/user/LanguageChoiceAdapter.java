/*
 * Shows the selectable languages as rows, each with a green or white radio image that follows the
 * item's choice flag, and a divider under every row but the last.
 */
package cn.welnovel.lhzm.adapter.user;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.LanguageChoiceDto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LanguageChoiceAdapter extends BaseQuickAdapter<LanguageChoiceDto, BaseViewHolder> {
    public LanguageChoiceAdapter(List<LanguageChoiceDto> dData) {
        super(R.layout.language_choice_item, dData);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageChoiceDto item) {
        helper.setText(R.id.tv_language, item.getLanguage());
        if (item.isChoice()) {
            helper.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.btn_rb_green));
        } else {
            helper.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.btn_rb_white));
        }
        // Compares the layout position with the data size minus one; in a list of three, only the
        // row at position 2 hides its line.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
    }
}
