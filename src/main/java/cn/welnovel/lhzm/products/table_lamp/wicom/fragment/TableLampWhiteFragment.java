/*
 * Brightness page for the table lamp, offering a vertical arc controller or a horizontal scroll
 * slider, chosen by a per-device saved setting. A user change from either control updates all
 * widgets, stores the value on the device object, sends it over the Sigmesh client and tells
 * TableLampActivity. Brightness reports go through onStateChange, which is skipped while onTouchIn
 * marks a drag; the flag is set when scrolling starts and cleared by a 1 s delayed task. The
 * activity is also told when the page is shown or hidden.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.blankj.utilcode.util.SPUtils;

public class TableLampWhiteFragment extends SigMeshBaseFragment implements ScrollLightView.OnProcgressListener, BrightnessControlView.SeekbarListener {
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.rl_transverse)
    public RelativeLayout rl_transverse;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.fl_vertical)
    public FrameLayout fl_vertical;
    @BindView(R.id.tv_progress_two)
    public TextView tvProgressTwo;
    @BindView(R.id.brightnesscontrolview)
    BrightnessControlView brightnesscontrolview;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean onTouchIn;//是否拖动灯具
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initDeviceInfo();
        setSwitchDownLight();
        initArcController();
    }


    //根据保存的设置切换亮度控制器布局
    public void setSwitchDownLight() {
        //是否切换成竖屏
        boolean skinchange_luminance_controller = SPUtils.getInstance().getBoolean("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), true);
        // The per-device key defaults to true, so a device with no saved choice shows the vertical
        // arc controller.
        if (skinchange_luminance_controller) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same two layouts as setSwitchDownLight, but taken from the argument without reading or
     * saving the preference.
     */
    public void switchingBrightnessController(boolean isVertical) {
        if (isVertical) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }


    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
        brightnesscontrolview.setSeekbarListener(this);
    }

    private void initDeviceInfo() {
        // The stored brightness is converted by MeshLightUtils before it drives the widgets.
        int lightBrightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setBrogressUI(lightBrightness);
    }


    //设置圆形控制器的位置
    private void initArcController() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brightnesscontrolview.getLayoutParams();
        // A left margin of half the screen width, 540 px on a 1080 px display, puts the arc
        // controller on the right half.
        layoutParams.setMargins(width / 2, 0, 0, 0);
        brightnesscontrolview.setLayoutParams(layoutParams);
    }


    //普通和滚动光照控制器
    public void setBrogressUI(int color) {
        // The argument is a brightness value despite its name; each widget is null-checked because
        // state updates can arrive while views are unbound. A value of 60 shows "60%" and "60".
        if (null != tvProgress) {
            tvProgress.setText(color + "%");
        }
        if (null != tvProgressTwo) {
            tvProgressTwo.setText(color + "");
        }
        if (null != scrollLightView) {
            scrollLightView.setBrogress(color);
        }
        if (null != brightnesscontrolview) {
            brightnesscontrolview.setProgress(color);
        }
    }


    @Override
    public void onProgress(int progress, boolean fromUser) {
        // Changes are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        tvProgress.setText(progress + "%");
        // The device object's brightness is updated even for changes not made by the user, but
        // only user changes send a command.
        mDeviceDto.setLightBrightness(progress);
        if (!fromUser) return;
        setBrogressUI(progress);
        setBrightness(progress);
    }


    @Override
    public void onStartScroll() {
        // While onTouchIn is true, onStateChange ignores reports from the lamp so the control does
        // not jump during a drag. It also clears after 1 s if no command follows.
        onTouchIn = true;
        mHandler.postDelayed(() -> {
            onTouchIn = false;
        }, 1000);
    }


    /**
     * Selects the node, sends the brightness, clears the drag flag 1 s later so device reports
     * show again, and lets the activity update its switch from the new value.
     */
    public void setBrightness(int progress) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCtLum(progress);
        mHandler.postDelayed(() -> {
            onTouchIn = false;
        }, 1000);
        ((TableLampActivity) getActivity()).setSwitchBySeekbar(progress);
    }


    //监听到状态改变 更新状态
    public void onStateChange(int progress) {
        if (isDestroy) return;
        // Skipped during a drag so a device report does not pull the control back under the user's
        // finger.
        if (onTouchIn) return;
        setBrogressUI(progress);
    }

    //圆形控制器
    @Override
    public void onArcProgress(int progress, boolean fromUser) {
        // Same steps as onProgress, but for the arc controller and its bare-number label.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        tvProgressTwo.setText(progress + "");
        mDeviceDto.setLightBrightness(progress);
        if (!fromUser) return;
        setBrogressUI(progress);
        setBrightness(progress);
    }

    @Override
    public void onResume() {
        // The activity is told this page is visible on resume and hidden on pause.
        super.onResume();
        ((TableLampActivity) getActivity()).isTableLampImg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((TableLampActivity) getActivity()).isTableLampImg(false);
    }
}
