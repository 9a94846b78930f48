/*
 * Shows a list of camera series names, one plain string per row, with a top divider line only on
 * the leading rows.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchCameraSeriesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchCameraSeriesAdapter(List<String> list) {
        super(R.layout.item_search_camera_series,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Rows at positions 0 to 5, the first six, show the top line. From position 6 on,
        // setVisible(false) makes it invisible but it still takes up space.
        helper.setVisible(R.id.line_top,helper.getPosition()<=5);
        helper.setText(R.id.tv_series,item);
    }
}
