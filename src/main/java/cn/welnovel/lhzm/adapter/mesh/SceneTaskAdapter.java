/*
 * Lists task-type labels. Each row has a selection marker read from a shared SparseBooleanArray
 * and a divider line that is hidden on the last row.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.util.SparseBooleanArray;
import android.view.View;

import cn.welnovel.lhzm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SceneTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private SparseBooleanArray selectArray;

    public SceneTaskAdapter(SparseBooleanArray mSelectArray, List<String> data) {
        super(R.layout.item_scene_task_type_list, data);
        this.selectArray = mSelectArray;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_task_type, item);
        View view = helper.getView(R.id.line);

        // When the array is null or empty, neither the marker nor the divider is touched, so
        // recycled rows keep their earlier state.
        if (selectArray != null && selectArray.size() > 0) {
            int pos = helper.getLayoutPosition();
            helper.getView(R.id.iv_select_task_type).setSelected(selectArray.get(pos));
            // The last row is found from the selection array's size, not the data size. With 3
            // entries, position 2 hides its divider and positions 0–1 show theirs.
            if (selectArray.size() - 1 == pos) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }


    }
}
