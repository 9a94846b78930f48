/*
 * Renders a grid of colour tiles for a colour picker. Normal, RGB and CCT styles are set by
 * blockStyle, and CCT tiles also show a kelvin label. A ColorInfo whose colorValue equals
 * ADD_COLOR or DELETE_COLOR is drawn as an add or delete action tile. Any other value is filled as
 * a solid colour or, when flagged, shown as an image resource. Tile and delete-badge sizes are
 * given in dp and converted on each bind. addColorIconType picks the action icon set and corner
 * radius; value 4 also changes margins and adds a coloured selection frame.
 */
package cn.welnovel.lhzm.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ColorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;

import java.util.List;

public class ChooseLightColorAdapter extends BaseQuickAdapter<ColorInfo, BaseViewHolder> {
    /**
     * Reserved colorValue that marks the add tile rather than a colour; DELETE_COLOR is the next
     * value, 10001.
     */
    public final static int ADD_COLOR = 10000;
    public final static int DELETE_COLOR = ADD_COLOR + 1;
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_RGB = 2;
    public final static int TYPE_CCT = 3;
    public final static int SHAPE_SQUARE = 1;
    public final static int SHAPE_ROUND = 2;
    /**
     * Besides 1 and 2, the code also treats 3 and 4 as icon types, and 4 also changes tile margins
     * and the selection frame.
     */
    public int addColorIconType; //1是深色添加图标，2是浅色添加图标
    public int blockShape;//方块外形：1-正方形（圆角）；2-圆形
    private int blockStyle;//色块类型：1-模板色；2-RGB；3-CCT色温
    /**
     * Sizes are in dp; convert turns them into pixels with Dp2PxUtil on each bind.
     */
    private int blockSize = 22;//方块大小
    private int deleteSize = 13;//删除icon的大小

    public ChooseLightColorAdapter(List<ColorInfo> data, int blockStyle) {
        super(R.layout.item_check_color, data);
        this.blockStyle = blockStyle;
    }

    public ChooseLightColorAdapter(List<ColorInfo> data, int blockStyle, int blockShape, int blockSize, int deleteSize, int addColorIconType) {
        super(R.layout.item_check_color, data);
        this.blockStyle = blockStyle;
        this.blockShape = blockShape;
        this.blockSize = blockSize;
        this.deleteSize = deleteSize;
        this.addColorIconType = addColorIconType;


    }

    @Override
    protected void convert(BaseViewHolder helper, ColorInfo item) {
        if (null == item) {
            return;
        }
        // Every bind rewrites layout params and tile backgrounds, and turning off recycling keeps
        // one row's changes out of another row.
        helper.setIsRecyclable(false);

        RelativeLayout mRlColor = helper.getView(R.id.rl_color);
        ImageView mIvDelete = helper.getView(R.id.iv_delete);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRlColor.getLayoutParams();
        layoutParams2.width = Dp2PxUtil.dip2px(mContext, blockSize);
        layoutParams2.height = Dp2PxUtil.dip2px(mContext, blockSize);
        // Type 4 tiles drop their top margin, and further down their inner colour view is inset by
        // 2.5dp on each side.
        if (addColorIconType == 4) {
            int leftOrTop = 0;
            layoutParams2.topMargin = leftOrTop;
        }
        mRlColor.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams = mIvDelete.getLayoutParams();
        layoutParams.width = Dp2PxUtil.dip2px(mContext, deleteSize);
        layoutParams.height = Dp2PxUtil.dip2px(mContext, deleteSize);

        mIvDelete.setLayoutParams(layoutParams);
        if (addColorIconType == 4) {
            ImageView mIVColor = helper.getView(R.id.iv_color);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mIVColor.getLayoutParams();
            int value = Dp2PxUtil.dip2px(mContext, 2.5f);
            layoutParams1.setMargins(value, value, value, value);
            mIVColor.setLayoutParams(layoutParams1);
        }
        TextView textView = helper.getView(R.id.temperature);

        // Only CCT-style colour tiles show a kelvin label; for items with isHintDesc set the
        // label's visibility is left as the layout has it.
        if (blockStyle == TYPE_CCT) {
            if (item.colorValue == ADD_COLOR || item.colorValue == DELETE_COLOR) {
                textView.setVisibility(View.GONE);
            } else if (!item.isHintDesc()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.tempValue + "K");
            }
        }

        if (addColorIconType == 4) {
            View view = helper.getView(R.id.iv_color_frame_selected);
            // mutate() gives this view its own drawable so the stroke change stays out of other
            // views sharing it; OR-ing with 0xFF000000 forces full alpha, so 0x00FF0000 becomes
            // opaque red.
            GradientDrawable backgroud = (GradientDrawable) view.getBackground().mutate();
            backgroud.setStroke(2, item.colorValue | 0xFF000000);
            backgroud.setColor(mContext.getResources().getColor(R.color.transparent));
            helper.setGone(R.id.iv_color_frame_selected, item.isChecked);
        } else {
            helper.setVisible(R.id.oval, item.isChecked);
        }
        // Add tile: icon types 2, 3 and 4 each choose their own add icon; any other type falls
        // back to icon_add_color.
        if (item.colorValue == ADD_COLOR) {
            helper.setVisible(R.id.iv_delete, false);
            helper.setVisible(R.id.iv_color, false);
            helper.setVisible(R.id.iv_add, true);

            int resourceId = R.mipmap.icon_add_color;
            switch (addColorIconType) {
                case 2:
                    resourceId = R.mipmap.icon_add_color_gray;
                    break;
                case 3:
                    resourceId = R.mipmap.icon_add_color_pro;
                    break;
                case 4:
                    resourceId = R.mipmap.icon_add_color_round;
                    break;
            }
            helper.setImageResource(R.id.iv_add, resourceId);
            helper.setVisible(R.id.iv_delete, false);
        } else if (item.colorValue == DELETE_COLOR) {
            helper.setVisible(R.id.iv_delete, false);
            helper.setVisible(R.id.iv_color, false);
            helper.setVisible(R.id.iv_add, true);

            int resourceId = R.mipmap.icon_add_color;
            switch (addColorIconType) {
                case 2:
                    resourceId = R.mipmap.icon_add_color_gray;
                    break;
                case 3:
                    resourceId = R.mipmap.icon_add_color_pro;
                    break;
                case 4:
                    resourceId = R.mipmap.icon_delete_color_round;
                    break;
            }

            helper.setImageResource(R.id.iv_add, resourceId);
            helper.setVisible(R.id.iv_delete, false);
        } else {
            helper.setVisible(R.id.iv_delete, item.isDelete);
            helper.setVisible(R.id.iv_add, false);
            helper.setVisible(R.id.iv_color, true);
            if (blockShape == 2) {
                helper.setBackgroundRes(R.id.iv_color, R.drawable.shape_check_color_oval);
            }

            // When isImageResourceId is set, colorValue holds a drawable resource id, not a
            // colour, and the item's description is shown under the tile.
            if (item.isImageResourceId) {
                helper.setImageResource(R.id.iv_color, item.colorValue);
                helper.setText(R.id.bottom_desc, item.colorDesc);
                helper.setVisible(R.id.bottom_desc, true);
            } else {
                View view = helper.getView(R.id.iv_color);
                GradientDrawable backgroud = (GradientDrawable) view.getBackground().mutate();

                backgroud.setColor(item.colorValue | 0xFF000000);
                int radius = 0;
                // Corner radius is 10dp for icon type 2 and 4dp otherwise; setCornerRadii takes
                // eight values, an x and y radius for each of the four corners.
                if (addColorIconType == 2) {
                    radius = Dp2PxUtil.dip2px(mContext, 10);
                } else {
                    radius = Dp2PxUtil.dip2px(mContext, 4);
                }
                backgroud.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            }
        }
        // The extra frame is shown only for items whose tempValue is exactly 255.
        helper.setVisible(R.id.iv_color_frame, item.tempValue == 255);
    }

}
