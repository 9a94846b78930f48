/*
 * Shows the DIY dynamic scenes in a three-column grid and sends a chosen scene to the lamp.
 * mDiyListInfos is the same list the adapter was built with, so every change made here or by the
 * event handler is followed by notifyDataSetChanged. A tap marks one scene as checked and runs it
 * through ProLampClient. A long press does the same and then opens the edit screen. updateInfo and
 * updateInfos merge data supplied from outside.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DiyScenesAdapter;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.event.DiySceneDelEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.EditPickupMusicDiySceneActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightPickupMusicDiyListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    /**
     * The list instance is never replaced, only changed in place, so the adapter keeps seeing the
     * current contents.
     */
    private List<DiyDynamicInfo.DynamicInfo> mDiyListInfos = new ArrayList<>();
    private DiyScenesAdapter mSceneAdapter;
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pickup_diy_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The cast requires the RecyclerView's parent to be a RelativeLayout. The 10 dp top margin
        // is converted to pixels for the current screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcScenes.setLayoutManager(gridLayoutManager);
        mSceneAdapter = new DiyScenesAdapter(mDiyListInfos);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemClickListener(this);
        mSceneAdapter.setOnItemLongClickListener(this);
    }


    /**
     * Entries match when their diyCode values are equal as hexadecimal numbers, so "0a" and "A"
     * both match 10. On delete the last match is removed. Otherwise every match copies the new
     * data. If nothing matches, the info is appended. The method returns the list size after the
     * change, or the unchanged size for null. A code that is not hex throws a
     * NumberFormatException.
     */
    public int updateInfo(DiyDynamicInfo.DynamicInfo mDynamicInfo, boolean isDelete) {
        if (mDynamicInfo != null) {
            DiyDynamicInfo.DynamicInfo dynamicInfoDelete = null;
            boolean isExist = false;
            for (DiyDynamicInfo.DynamicInfo dynamicInfo : mDiyListInfos) {
                if (Integer.parseInt(dynamicInfo.getDiyCode(), 16) == Integer.parseInt(mDynamicInfo.getDiyCode(), 16)) {
                    isExist = true;

                    if (isDelete) {
                        dynamicInfoDelete = dynamicInfo;

                    } else {
                        dynamicInfo.copyData(mDynamicInfo);
                    }

                }
            }
            if (dynamicInfoDelete != null) {
                mDiyListInfos.remove(dynamicInfoDelete);
            } else if (!isExist) {
                mDiyListInfos.add(mDynamicInfo);
            }
            if (mSceneAdapter != null)
                mSceneAdapter.notifyDataSetChanged();
        }
        return mDiyListInfos.size();
    }

    public void updateInfos(List<DiyDynamicInfo.DynamicInfo> mDynamicInfos) {
        // A null list is ignored. Otherwise the contents are replaced in place.
        if (mDynamicInfos != null) {
            mDiyListInfos.clear();
            mDiyListInfos.addAll(mDynamicInfos);
            if (mSceneAdapter != null)
                mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        onItemClick((DiyDynamicInfo.DynamicInfo) adapter.getItem(position));

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true even when blocked, so the long press is still reported as consumed.
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return true;
        DiyDynamicInfo.DynamicInfo mDynamicInfo = (DiyDynamicInfo.DynamicInfo) adapter.getItem(position);
        // The scene is selected and run before the editor opens, and the editor receives it as a
        // Serializable under DIY_DYNAMICINFO.
        onItemClick(mDynamicInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DIY_DYNAMICINFO", mDynamicInfo);
        startActivity(bundle, EditPickupMusicDiySceneActivity.class);
        return true;
    }

    public void onItemClick(DiyDynamicInfo.DynamicInfo mDynamicInfo) {
        // Keeps the selection single: every entry is unchecked before the given one is checked.
        for (DiyDynamicInfo.DynamicInfo item : mDiyListInfos) {
            if (item.isChecked) {
                item.setChecked(false);
            }
        }
        mDynamicInfo.setChecked(true);
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
        // Mirage devices get the code parsed from hex, so "1f" becomes 31. Other series get the
        // hex string unchanged.
        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            ProLampClient.getInstance().runMirageDynamic(Integer.parseInt(mDynamicInfo.diyCode, 16));
        } else {
            ProLampClient.getInstance().runSevenDynamic(mDynamicInfo.diyCode);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiySceneDelEvent event) {

        // Events that arrive while the fragment is finishing are dropped.
        if (isFinishing())
            return;
        dismissLoading();
        DiyDynamicInfo.DynamicInfo mDynamicInfo = event.editDynamicInfo;
        if (event.isDelelte) {
            // Removal uses the event's object and equals. If no entry is equal to it, the list
            // stays as it is, but loading is still dismissed and the grid refreshed.
            mDiyListInfos.remove(mDynamicInfo);

        }
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
    }

    /**
     * The mode echo is used only to end the loading state.
     */
    public void onDeviceResp(CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo) {
        dismissLoading();
    }
}
