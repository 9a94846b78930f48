/*
 * Grid of scene image choices. The row at position p shows mImage[p] with the label at p, and the
 * row background's selected state comes from the SparseBooleanArray. Images and labels are matched
 * only by position.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.util.SparseBooleanArray;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnovel.lhzm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartPanelSceneImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private SparseBooleanArray selectArray;
    private int[] mImage;

    public SmartPanelSceneImageAdapter(int[] mImage, List<String> data, SparseBooleanArray selectArray) {
        super(R.layout.item_scene_image_list, data);
        this.selectArray = selectArray;
        this.mImage = mImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getLayoutPosition();
        ImageView imageView = helper.getView(R.id.iv_scene_image);
        LinearLayout linearLayout = helper.getView(R.id.lly_scene_image_bg);

        // Bounds check. With 4 images and 6 labels, positions 4 and 5 get no image from this call.
        if (mImage != null && pos < mImage.length) {
            imageView.setImageResource(mImage[pos]);
        }

        // A null or empty selection array leaves the background's selected state unchanged.
        if (selectArray != null && selectArray.size() > 0) {
            linearLayout.setSelected(selectArray.get(pos));
        }
        helper.setText(R.id.tv_scene_name, item);

    }
}
