package cn.welnovel.lhzm.ui.activity.mesh.panel;

import java.util.List;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;

/**
 * The screen that hosts a panel's key page (BasePanelFragment): the legacy smart panel screen
 * (SmartPanelActivity) and the Xinchip panel switch screen (PanelSwitchXinchipActivity).
 */
public interface PanelFragmentHost {
    void startActivity(Class<?> cls);

    void dismissLoading();

    boolean isDeviceOnLine();

    boolean isSwitchDeviceOnLine(SmartPanelConfigInfo.SwitchInfo switchInfo);

    SmartPanelConfigInfo createSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo);

    void setSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo);

    List<SmartPanelConfigInfo.Scene> initSceneList(int seriesCategory, int switchAddress, int switchChannel);

    List<SmartPanelConfigInfo.SwitchInfo> initSwitchInfoList(int seriesCategory, int switchAddress);

    void setCountdown(int seriesCategory, int switchNum);

    void setDeviceConfigItem();

    void showDeviceChangeDialog();

    void showSwitchNoConfigDialog();
}
