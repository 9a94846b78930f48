/*
 * Event wrapping a list of DevicelightInfo result beans for added Wi-Fi devices; the list is held
 * by reference.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.DevicelightInfo;

import java.util.List;

public class AddWifiDeviceSuccessEvent {
    public List<DevicelightInfo.ResultBean> resultBean;

    public AddWifiDeviceSuccessEvent(List<DevicelightInfo.ResultBean> resultBean) {
        this.resultBean = resultBean;
    }
}
