/*
 * Horizontal list of modes in which the selected item is marked by its isSelect flag. Taps and
 * updateMode change the flags and refresh the adapter. The adapter's convert then finds a selected
 * item that differs from selectModeInfo, records it and notifies OnTypeSwitchListener. updateMode
 * also notifies the listener directly and scrolls the match into view. modeInfos is the same list
 * the adapter shows, so it is always changed in place.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DynamicSwitchModeInfo;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicSwitchModeView extends MyViewParentRelativeLayout implements BaseQuickAdapter.OnItemClickListener {

    private Context mContext;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwitchModeAdapter switchModeAdapter;
    private List<DynamicSwitchModeInfo> modeInfos;
    /**
     * Selected item as last seen while binding rows. It is null until a selected row is bound, and
     * updateMode resets it when it deselects that item.
     */
    private DynamicSwitchModeInfo selectModeInfo;

    public OnTypeSwitchListener onTypeSwitchListener;
    public DynamicSwitchModeView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DynamicSwitchModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DynamicSwitchModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dynamic_switch_mode;
    }

    @Override
    public void init(Context context) {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // This list instance is handed to the adapter. Later updates change its contents rather
        // than replacing it, so the adapter keeps showing current data.
        modeInfos = new ArrayList<>();
        switchModeAdapter = new SwitchModeAdapter(modeInfos);
        recyclerView.setAdapter(switchModeAdapter);
        switchModeAdapter.setOnItemClickListener(this);
    }

    public DynamicSwitchModeInfo getSelectModeInfo() {
        return selectModeInfo;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int j = 0; j < modeInfos.size(); j++) {
            modeInfos.get(j).setSelect(false);
        }
        modeInfos.get(position).setSelect(true);
        switchModeAdapter.notifyDataSetChanged();
    }

    public List<DynamicSwitchModeInfo> getModeInfos() {
        return modeInfos;
    }

    /**
     * Replaces the contents, not the list, so the adapter's reference stays valid. selectModeInfo
     * is left as it was.
     */
    public void updateModes(List<DynamicSwitchModeInfo> infos) {
        modeInfos.clear();
        modeInfos.addAll(infos);
        switchModeAdapter.notifyDataSetChanged();
    }

    /**
     * Selects items whose diyId equals info's and deselects the rest, then reports info and
     * scrolls to the match. If several match, the last one's position is used. If none match,
     * every item ends deselected and the list scrolls to position 0. When the old selection was a
     * different item, clearing selectModeInfo makes convert treat the new one as a change and
     * report it as well.
     */
    public void updateMode(DynamicSwitchModeInfo info) {
        int position = 0;
        for (int i = 0; i < modeInfos.size(); i++) {
            DynamicSwitchModeInfo modeInfo = modeInfos.get(i);
            if (modeInfo.getDiyId() == info.getDiyId()) {
                modeInfo.setSelect(true);
                position = i;
            } else {
                modeInfo.setSelect(false);
                if (modeInfo == selectModeInfo) {
                    selectModeInfo = null;
                }
            }
        }
        if (onTypeSwitchListener != null) {
            onTypeSwitchListener.onSwitch(info);
        }
        switchModeAdapter.notifyDataSetChanged();
        layoutManager.scrollToPositionWithOffset(position,0);
    }

    public void setTypeSwitchListener(OnTypeSwitchListener onTypeSwitchListener) {
        this.onTypeSwitchListener = onTypeSwitchListener;
    }

    public class SwitchModeAdapter extends BaseQuickAdapter<DynamicSwitchModeInfo, BaseViewHolder> {

        public SwitchModeAdapter(List<DynamicSwitchModeInfo> data) {
            super(R.layout.item_dynamic_switch_mode_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicSwitchModeInfo item) {

            // Detects a selection change during binding, so it fires only for rows the
            // RecyclerView actually binds.
            if (item.isSelect && selectModeInfo != item) {
                selectModeInfo = item;
                if(onTypeSwitchListener != null){
                    onTypeSwitchListener.onSwitch(item);
                }
            }

            helper.setText(R.id.name, item.name);
            helper.setTextColor(R.id.name, mContext.getResources().getColor(item.isSelect ? R.color.white : R.color.color_757588));
            // A resource id of 0 removes the background from unselected rows.
            helper.setBackgroundRes(R.id.ll_container, item.isSelect ? R.drawable.shape_dynamic_mode_selected_r15 : 0);
        }
    }

    public interface OnTypeSwitchListener {
        void onSwitch(DynamicSwitchModeInfo modeInfo);
    }
}
