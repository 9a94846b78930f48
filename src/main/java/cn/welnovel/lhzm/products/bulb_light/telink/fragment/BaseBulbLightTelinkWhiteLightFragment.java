/*
 * Abstract base for a mesh bulb light's white-light brightness screen, with two interchangeable
 * controls: a horizontal ScrollLightView with tvProgress and a vertical BrightnessControlView with
 * tvProgressTwo. init reads the device from the application, runs initImpl, listens to both
 * controls, shows the stored brightness, picks the vertical or horizontal layout from a per-device
 * preference and offsets the arc control. Touch drags call clearQueue on PanelClient and pass the
 * value to the subclass's setBrightness. Status pushes only repaint the controls while neither is
 * being touched.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BaseBulbLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener, BrightnessControlView.SeekbarListener{

    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_progress_two)
    public TextView tvProgressTwo;
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.rl_transverse)
    public RelativeLayout rl_transverse;
    @BindView(R.id.fl_vertical)
    public FrameLayout fl_vertical;
    @BindView(R.id.brightnesscontrolview)
    BrightnessControlView brightnessControlView;
    
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public boolean isVisibleToUser;

    private boolean isFirstEntry =true;

    @Override
    protected int getViewId() {
        return getLayout();
    }


    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a stored device nothing is set up, not even the listeners.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initDeviceInfo();
        setSwitchDownLight();
        initArcController();
    }

    public abstract void initImpl();


    private void initListener(){
        scrollLightView.setOnProcgressListener(this);
        brightnessControlView.setSeekbarListener(this);
    }

    private void initDeviceInfo() {
        // The stored raw brightness goes through MeshLightUtils.getBrightness before it is shown.
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        LogUtil.e("BulbLightTelink_initView----" +progress);
        setBrogressUI(progress);
    }



    @Override
    public void onProgress(int progress, boolean isTouch) {
        // Every change, touched or not, updates tvProgress and the device's stored brightness;
        // only a touch also syncs both controls and sends setBrightness, after clearing the
        // PanelClient queue.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isTouch) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        mDeviceDto.setLightBrightness(progress);
        if (!isTouch) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress, isTouch);
    }

    @Override
    public void onStartScroll() {
        // Starting a scroll clears the PanelClient queue and lets the subclass turn on CCT
        // rendering through openLightCCT.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }


    public abstract void setBrightness(int progress, boolean isTouch);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for subclasses; this class never reads it.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 切换手动调节灯光
     * @param isVertical
     */
    public void switchingBrightnessController(boolean isVertical){
        if (isVertical){
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        }else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    private void setSwitchDownLight() {
        // The key is the prefix plus the device code and defaults to true, so the vertical control
        // shows until false is stored for that device.
        if (SPUtils.getInstance().getBoolean("skinchange_luminance_controller"+mDeviceDto.getDeviceCode(),true)) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }


    private void initArcController() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brightnessControlView.getLayoutParams();
        // Pushes the arc control's left edge to half the screen width, e.g. 540 px on a 1080 px
        // wide screen.
        layoutParams.setMargins(screenWidth / 2, 0, 0, 0);
        brightnessControlView.setLayoutParams(layoutParams);
    }


    /**
     * Keeps all four brightness views in step, each null-checked; progress 40 shows "40%", "40"
     * and moves both controls to 40.
     */
    public void setBrogressUI(int progress) {
        if (tvProgress != null) {
            tvProgress.setText(progress+"%");
        }
        if (tvProgressTwo != null) {
            tvProgressTwo.setText(""+progress);
        }
        if (scrollLightView != null) {
            scrollLightView.setBrogress(progress);
        }
        if (brightnessControlView != null){
            brightnessControlView.setProgress(progress);
        }
    }


    /**
     * 进行颜色变化渲染效果
     * @param isWhite
     */
    public void setLightState(boolean isWhite){

    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy){
            return;
        }
        // Push brightness is converted the same way as the stored value.
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        //设置当前亮度显示
        if (scrollLightView != null && !scrollLightView.isTouch()){
            if (brightnessControlView != null && !brightnessControlView.isTouch()){
                //设置下状态
                setBrogressUI(brightness);
            }
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo info) {
        if (mDestroy) {
            return;
        }
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // Uses the device's stored brightness rather than the info argument, and checks only
            // the scroll control for touch.
            setBrogressUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        }
    }


    @Override
    public void onArcProgress(int progress, boolean isTouch) {
        // Vertical-control counterpart of onProgress; it writes tvProgressTwo instead of
        // tvProgress.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isTouch) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgressTwo.setText(""+progress);
        mDeviceDto.setLightBrightness(progress);
        if (!isTouch) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress, isTouch);
    }


    /**
     * 开启CCT颜色渲染打开
     */
    public abstract void openLightCCT();

    @Override
    public void onResume() {
        super.onResume();
        ((BaseBulbLightTelinkActivity)getActivity()).isBulbLightThlinkImg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseBulbLightTelinkActivity)getActivity()).isBulbLightThlinkImg(false);
    }

}
