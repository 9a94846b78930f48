/*
 * Shows the device's custom (DIY) dynamic scenes in a two-column grid and lets the user run or
 * edit one. The list in mDiyListInfos is the same object handed to DiyScenesAdapter, so
 * updateInfo, updateInfos and the delete event all change it in place and then refresh the
 * adapter. A tap selects a single scene and sends it to the lamp through ProLampClient, with a
 * numeric or a string command chosen by device series. A long press does the same and then opens
 * EditProDiySceneActivity with that scene. Taps and long presses do nothing unless
 * HomeUtil.isControllable accepts the current device.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DiyScenesAdapter;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.event.DiySceneDelEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.EditProDiySceneActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 灯带Pro自定义列表 fragment
 * </pre>
 */
public class StripeLightProDiyListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    private DiyScenesAdapter mSceneAdapter;
    /**
     * Backing list owned by this fragment and shared with mSceneAdapter; change its contents,
     * never the reference, or the adapter keeps showing the old list.
     */
    private List<DiyDynamicInfo.DynamicInfo> mDiyListInfos = new ArrayList<>();

    /**
     * Device taken from the application in init; onItemClick dereferences it, so init must have
     * run before any item is tapped.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
    }


    private void initRecyclerView() {
        // The cast assumes the RecyclerView's parent is a RelativeLayout; any other parent layout
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext,10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mSceneAdapter = new DiyScenesAdapter(mDiyListInfos);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemClickListener(this);
        mSceneAdapter.setOnItemLongClickListener(this);
    }

    /**
     * Merges one scene into the list by comparing diyCode as a hexadecimal number, so "0A" and "a"
     * count as the same code (both 10); a code that is not valid hex throws NumberFormatException.
     * Returns the list size afterwards, also when info is null.
     */
    public int updateInfo(DiyDynamicInfo.DynamicInfo info,boolean isDelete) {
        if (info!=null) {
            DiyDynamicInfo.DynamicInfo delto = null;
            boolean updated = false;
            for (DiyDynamicInfo.DynamicInfo newin : mDiyListInfos) {
                int oldCode = Integer.parseInt(newin.getDiyCode(), 16);
                int newCode = Integer.parseInt(info.getDiyCode(), 16);
                // With isDelete the last matching entry is remembered for removal; otherwise every
                // match copies info's data into the existing object, so the adapter keeps the same
                // item instances.
                if (oldCode == newCode) {
                    if (isDelete){
                        delto = newin;
                    }else {
                        newin.copyData(info);
                        updated = true;
                    }
                }
            }
            // If nothing matched, info itself is appended; a matched delete removes just the one
            // remembered entry.
            if (delto==null) {
                if (!updated) {
                    mDiyListInfos.add(info);
                }
            }else {
                mDiyListInfos.remove(delto);
            }
            // The adapter is null until init has run, so updates may arrive before the view exists
            // and only change the list.
            if (mSceneAdapter != null) {
                mSceneAdapter.notifyDataSetChanged();
            }
        }
        return mDiyListInfos.size();
    }

    /**
     * Replaces the whole list in place; a null argument leaves the current list unchanged.
     */
    public void updateInfos(List<DiyDynamicInfo.DynamicInfo> diyDynamicInfos) {
        if (diyDynamicInfos != null) {
            mDiyListInfos.clear();
            mDiyListInfos.addAll(diyDynamicInfos);
            if (mSceneAdapter != null) {
                mSceneAdapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        onItemClick((DiyDynamicInfo.DynamicInfo) adapter.getItem(position));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The long press is consumed (true) even when the device is not controllable, so no other
        // long-press handling runs.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return true;
        }
        DiyDynamicInfo.DynamicInfo item = (DiyDynamicInfo.DynamicInfo) adapter.getItem(position);
        // A long press first runs and selects the scene, then opens the editor with it serialized
        // under "DIY_DYNAMICINFO".
        onItemClick(item);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DIY_DYNAMICINFO",item);
        startActivity(bundle, EditProDiySceneActivity.class);
        return true;
    }

    /**
     * Keeps a single selection: every checked entry is cleared before item is marked.
     */
    public void onItemClick(DiyDynamicInfo.DynamicInfo item) {
        for (DiyDynamicInfo.DynamicInfo mDiyListInfo : mDiyListInfos) {
            if (mDiyListInfo.isChecked) {
                mDiyListInfo.setChecked(false);
            }
        }
        item.setChecked(true);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // Mirage-series devices receive the code parsed from hex as an int, e.g. "1F" becomes 31;
        // other series receive the hex string unchanged.
        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())){
            int dynamicCode = Integer.parseInt(item.diyCode, 16);
            ProLampClient.getInstance().runMirageDynamic(dynamicCode);
        }else {
            ProLampClient.getInstance().runSevenDynamic(item.diyCode);
        }
    }

    /**
     * Delivered on the main thread; removal uses List.remove(Object), so it relies on
     * DynamicInfo's equals to find the entry. The adapter is refreshed even when nothing is
     * deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiySceneDelEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        DiyDynamicInfo.DynamicInfo dynamicInfo = event.editDynamicInfo;
        if (event.isDelelte) {
            mDiyListInfos.remove(dynamicInfo);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pro_diy_list;
    }

}
