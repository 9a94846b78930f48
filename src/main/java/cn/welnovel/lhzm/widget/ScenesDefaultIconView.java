/*
 * Single-choice icon picker. It inflates a layout holding a vertical grid RecyclerView and fills
 * it from a list that updateData refills in place. On a tap it marks the tapped item chosen,
 * clears the previous choice and reports the item to an IconClickListener. The selection lives
 * both in the items' choose flags and in chooseIconInfo, which getIcon returns. The column count
 * and the adapter's block size come from XML attributes read before the grid is built.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.ScenesDefaultIconAdapter;
import cn.welnovel.lhzm.bean.CommonLightDefaultIconInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScenesDefaultIconView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "ScenesDefaultIconView";

    /**
     * The adapter is built from this list; updateData clears and refills it rather than replacing
     * it, then notifies the adapter.
     */
    private List<CommonLightDefaultIconInfo> defaultIcons = new ArrayList<>();

    private Context mContext;

    private ScenesDefaultIconAdapter adapter;

    private RecyclerView rcColor;

    private int spanCount;

    private int blockSize;

    private CommonLightDefaultIconInfo chooseIconInfo;

    private IconClickListener listener;

    public ScenesDefaultIconView(Context context) {
        super(context);
        // initAttrsAndDefault must run before init, because init builds the GridLayoutManager and
        // the adapter from spanCount and blockSize.
        initAttrsAndDefault(context, null);
        init(context);
    }

    public ScenesDefaultIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public ScenesDefaultIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ScenesDefaultIconView);
        // Styleable index 1 gives the column count (default 4) and index 0 the block size passed
        // to the adapter (default 45); with null attrs both defaults apply.
        spanCount = type.getInt(1, 4);
        blockSize = type.getInt(0, 45);
        type.recycle();

    }

    private void init(Context context) {
        mContext = context;

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_scenes_default_icon, this, true);

        rcColor = inflate.findViewById(R.id.rc_colors);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        rcColor.setLayoutManager(layoutManager);

        adapter = new ScenesDefaultIconAdapter(defaultIcons, blockSize);

        rcColor.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Here adapter is the clicked adapter parameter, which shadows the field; the null check
        // below tests this parameter.
        CommonLightDefaultIconInfo info = (CommonLightDefaultIconInfo) adapter.getItem(position);

        // Clearing the old flag first keeps at most one item marked; tapping the chosen item again
        // leaves it chosen and still calls the listener.
        if(chooseIconInfo!=null){
            chooseIconInfo.setChoose(false);
        }

        info.setChoose(true);

        chooseIconInfo = info;

        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        if(listener!=null){
            listener.iconClick(info);
        }
    }



    public void updateData(List<CommonLightDefaultIconInfo> iconInfos) {

        // A null list is ignored, leaving the current items and selection untouched.
        if (iconInfos != null) {

            // The first item with isChoose set becomes the selection; if none is flagged,
            // chooseIconInfo keeps its earlier value.
            for(CommonLightDefaultIconInfo info : iconInfos){
                if(info.isChoose){
                    chooseIconInfo = info;
                    break;
                }
            }

            defaultIcons.clear();
            defaultIcons.addAll(iconInfos);

            if (adapter != null) {

                adapter.notifyDataSetChanged();
            }
        }
    }



    public List<CommonLightDefaultIconInfo> getIconList(){

        // Returns the live backing list, so changes made by callers reach the grid on its next
        // refresh.
        return defaultIcons;
    }

    public CommonLightDefaultIconInfo getIcon(){

        return chooseIconInfo;
    }

    public interface IconClickListener{

        void iconClick(CommonLightDefaultIconInfo info);
    }

    public void setIconClickListener(IconClickListener listener){

        this.listener = listener;
    }
}
