/*
 * Shows the current device's DIY dynamic scenes in a two-column grid and runs the scene the user
 * picks. mDiyListInfos is the one list the adapter displays, so every update changes it in place
 * and then refreshes the adapter. A tap marks one scene as the only checked entry and sends its
 * hex diyCode to the device. A long press does the same and then opens the scene editor. Scenes
 * leave the list through updateInfo or through a DiySceneDelEvent. init must run before any click,
 * because it sets mDeviceDto, which every click reads.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DiyScenesAdapter;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.event.DiySceneDelEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.EditDiySceneActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightWicomDiyListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    /**
     * The adapter is built with this same list instance, so the list is never reassigned.
     * updateInfos clears and refills it instead of replacing it.
     */
    private List<DiyDynamicInfo.DynamicInfo> mDiyListInfos = new ArrayList<>();
    private DiyScenesAdapter mSceneAdapter;
    /**
     * Device picked up once in init. Clicks use it for the controllability check, the MAC address
     * and the series category.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_diy_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
    }

    private void initRecyclerView() {
        RelativeLayout.LayoutParams rcSceneLayoutParam = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        // The 10 dp top margin is converted to pixels for the current screen density.
        rcSceneLayoutParam.topMargin = Dp2PxUtil.dip2px(mContext, 10f);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        mSceneAdapter = new DiyScenesAdapter(mDiyListInfos);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemClickListener(this);
        mSceneAdapter.setOnItemLongClickListener(this);
    }

    /**
     * Matches entries by diyCode read as hex, so "0A" and "a" match (both 10); a non-hex code
     * throws NumberFormatException. Without a delete, the data is copied into every matching
     * entry. When no entry matched and none was picked for removal, the item is appended. Example:
     * with codes "01","02", passing "2" updates the second entry and returns 2, while passing "03"
     * appends and returns 3. The return value is the list size, including when the input is null.
     */
    public int updateInfo(DiyDynamicInfo.DynamicInfo diyDynamicInfo, boolean isDeleted) {
        if (null != diyDynamicInfo) {
            DiyDynamicInfo.DynamicInfo dynamicInfoDel = null;
            boolean updated = false;
            for (DiyDynamicInfo.DynamicInfo dy : mDiyListInfos) {
                if (Integer.parseInt(dy.getDiyCode(), 16) == Integer.parseInt(diyDynamicInfo.getDiyCode(), 16)) {
                    if (isDeleted) {
                        dynamicInfoDel = dy;
                        // The removal is put off until after the loop, because removing during a
                        // for-each would throw ConcurrentModificationException. If several entries
                        // match, the last one is removed.
                        continue;
                    } else {
                        dy.copyData(diyDynamicInfo);
                        updated = true;
                    }
                }
            }
            if (null == dynamicInfoDel) {
                if (!updated) mDiyListInfos.add(diyDynamicInfo);
            } else {
                mDiyListInfos.remove(dynamicInfoDel);
            }


            // The adapter is still null if this runs before init.
            if (null != mSceneAdapter) {
                mSceneAdapter.notifyDataSetChanged();
            }
        }


        return mDiyListInfos.size();
    }

    public void updateInfos(List<DiyDynamicInfo.DynamicInfo> diyDynamicInfos) {
        // A null list leaves the current scenes untouched; an empty list clears them.
        if (null != diyDynamicInfos) {
            mDiyListInfos.clear();
            mDiyListInfos.addAll(diyDynamicInfos);

            if (null != mSceneAdapter) {
                mSceneAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Does nothing for a device that is not controllable. The cast assumes the host activity
        // is StripeLightWicomActivity.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        ((StripeLightWicomActivity) getActivity()).openSwitch();
        onItemClick((DiyDynamicInfo.DynamicInfo) adapter.getItem(position));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true even when blocked, so the long press is consumed and no plain click
        // follows.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return true;
        ((StripeLightWicomActivity) getActivity()).openSwitch();
        DiyDynamicInfo.DynamicInfo dynamicInfo = (DiyDynamicInfo.DynamicInfo) adapter.getItem(position);
        // The scene starts running before the editor opens. It is passed to the editor as a
        // Serializable under "DIY_DYNAMICINFO".
        onItemClick(dynamicInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DIY_DYNAMICINFO", dynamicInfo);
        startActivity(bundle, EditDiySceneActivity.class);
        return true;
    }

    /**
     * Single selection: clears every checked flag, then checks the given scene. The run command is
     * sent with the code parsed as hex, so "1F" becomes 31. Mirage-series devices get
     * runMirageDynamic and all others get runDynamic.
     */
    public void onItemClick(DiyDynamicInfo.DynamicInfo dynamicInfo) {
        for (DiyDynamicInfo.DynamicInfo dynamicInfo2 : mDiyListInfos) {
            if (dynamicInfo2.isChecked) {
                dynamicInfo2.setChecked(false);
            }
        }
        dynamicInfo.setChecked(true);
        if (null != mSceneAdapter) {
            mSceneAdapter.notifyDataSetChanged();
        }

        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            DownLightWIComClient.getInstance().runMirageDynamic(mDeviceDto.getDeviceMac(), Integer.parseInt(dynamicInfo.diyCode, 16));
        } else {
            DownLightWIComClient.getInstance().runDynamic(mDeviceDto.getDeviceMac(), Integer.parseInt(dynamicInfo.diyCode, 16));
        }
    }

    /**
     * Delivered on the main thread. After the fragment is finishing it ignores the event and
     * leaves the loading dialog alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiySceneDelEvent event) {
        if (isFinishing()) return;
        dismissLoading();
        DiyDynamicInfo.DynamicInfo dynamicInfo = event.editDynamicInfo;
        if (event.isDelelte) {
            // List.remove(Object) removes the first entry that equals the event's scene. The
            // adapter is refreshed even when nothing was deleted.
            mDiyListInfos.remove(dynamicInfo);
        }
        if (null != mSceneAdapter) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

}
