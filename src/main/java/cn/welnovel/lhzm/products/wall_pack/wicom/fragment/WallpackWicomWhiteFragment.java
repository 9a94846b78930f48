/*
 * Drives one brightness slider for the current mesh light. The slider first shows the cached
 * device brightness. Dragging updates the percent label, and only releasing the slider sends the
 * level to the device and to the host activity. onTouchIn blocks incoming brightness reports
 * during a drag and for one second after a send, so device reports do not make the slider jump.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class WallpackWicomWhiteFragment extends SigMeshBaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;
    /**
     * True from the start of a drag until 1000 ms after the value is sent, or at once on release
     * when control is blocked.
     */
    public boolean onTouchIn;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initDeviceInfo();
    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    private void initDeviceInfo() {
        // MeshLightUtils converts the stored device brightness into the percent the slider shows.
        setBrogressUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    /**
     * Both views are null-checked, because state updates can call this from the activity.
     */
    public void setBrogressUI(int progress) {
        if (tvProgress != null) {
            tvProgress.setText(progress + "%");
        }
        if (scrollLightView != null) {
            scrollLightView.setBrogress(progress);
        }
    }

    @Override
    public void onProgress(int progress, boolean isTouchUp) {
        // When control is blocked, the label keeps its value and only the drag flag is cleared on
        // release.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            if (isTouchUp) {
                onTouchIn = false;
            }
            return;
        }
        tvProgress.setText(progress + "%");
        // Intermediate drag positions only change the label. The command is sent once, on release.
        if (!isTouchUp) return;
        setBrightness(progress);
    }

    @Override
    public void onStartScroll() {
        onTouchIn = true;
    }

    public void setBrightness(int progress) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCtLum(progress);
        // Keeps reports blocked for 1000 ms so a report sent before the new level takes effect
        // cannot move the slider back.
        mHandler.postDelayed(() -> onTouchIn = false, 1000);
        ((WallpackWicomActivity) getActivity()).setSwitchBySeekbar(progress);
    }

    /**
     * Applies brightness pushed from the device unless the fragment is destroyed or a drag is in
     * progress.
     */
    public void onStateChange(int lum) {
        if (isDestroy) {
            return;
        }
        if (onTouchIn) {
            return;
        }
        setBrogressUI(lum);
    }
}
