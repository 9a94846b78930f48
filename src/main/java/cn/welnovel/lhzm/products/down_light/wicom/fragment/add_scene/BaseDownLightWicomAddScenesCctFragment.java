/*
 * Base for the screen that sets a CCT scene for a downlight. It reads the current device from the
 * application and hooks a temperature slider and a brightness slider to itself. Slider events go
 * to abstract methods that subclasses implement to talk to the light. When a scene is being
 * edited, the sliders start from its stored cct and cctBri values. Each drag follows one order:
 * clear the PanelClient queue and open CCT mode on start, send live values while moving, then send
 * the final value with stop=true.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

import com.library.activity.BaseFragment;
import com.library.http.Http;

import java.util.List;

public abstract class BaseDownLightWicomAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo; //编辑状态下 需要传的 通用情景数据

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_addscenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing else runs: no subclass setup, no edit values and no
        // listeners, so the sliders stay inert.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        Bundle bundle = getArguments();
        // A missing entry gives null, which means a new scene; setEditScenesView then returns
        // early and the sliders keep their defaults.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        initData();
        initListener();
    }

    public abstract void initImpl();

    /**
     * 初始化数据
     */
    private void initData() {
        List<Integer> colorTemList = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is used only when it has exactly two entries, read as min then max; otherwise
        // the slider keeps its own interval.
        if (colorTemList != null && colorTemList.size() == 2) {
            setSeekbarTempInitInfo(colorTemList.get(0), colorTemList.get(1));
        }
    }

    /**
     * 初始化控件监听
     */
    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editInfo) {
        if (editInfo == null) {
            return;
        }
        seekbarTemp.setProgress(editInfo.getCct());
        seekbarBrig.setProgress(editInfo.getCctBri());
    }

    private void setSeekbarTempInitInfo(int min, int max) {
        // Splits the range into 100 steps; for example min 2700 and max 6500 give 3800 / 100f =
        // 38.0 per step.
        int temOffset = max - min;
        float interval = temOffset / 100f;
        seekbarTemp.setInterval(min, interval);
    }

    public abstract void setBrightness(int progress, boolean stop);

    public abstract void setTemperature(int temp, boolean stop);

    public abstract void openLightCCT();

    public abstract void addScenes(int devId, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only changes reported as user-made are sent, with stop=false; the final value is sent
        // once by onBrigStop with stop=true.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending panel commands are dropped before the light is switched to CCT mode, so the drag
        // starts from an empty queue.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            setTemperature(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }
}
