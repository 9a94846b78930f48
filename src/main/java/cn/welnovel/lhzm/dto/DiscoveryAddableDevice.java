/*
 * Serializable wrapper for a list of discovered devices, each a Result that pairs device data with
 * device-user data. convertObjectToTarget copies the device data of one Result into a new
 * DevicelightInfo.ResultBean. It turns the numeric string fields into ints and records whether
 * adding the device to the mesh succeeded.
 */
package cn.welnovel.lhzm.dto;

import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.util.LKLog;

import java.io.Serializable;
import java.util.List;

public class DiscoveryAddableDevice implements Serializable {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Reads only deviceInfo; deviceUser is not copied. Each Integer.parseInt throws
     * NumberFormatException on a null or non-numeric string: an id of "12" becomes 12, but "abc"
     * throws, so one bad field stops the whole conversion. A null result or null deviceInfo throws
     * NullPointerException.
     */
    public static DevicelightInfo.ResultBean convertObjectToTarget(Result result, boolean isSuccess){
        DevicelightInfo.ResultBean  resultBean = new DevicelightInfo.ResultBean();
        resultBean.setAddMeshSuccess(isSuccess);
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = new DevicelightInfo.ResultBean.DeviceInfoBean();
        deviceInfoBean.setName(result.getDeviceInfo().getName());
        deviceInfoBean.setOnlyCode(result.getDeviceInfo().getOnlyCode());
        deviceInfoBean.setId(Integer.parseInt(result.getDeviceInfo().getId()));
        deviceInfoBean.setProductType(Integer.parseInt(result.getDeviceInfo().getProductType()));
        deviceInfoBean.setSeriesCategory(Integer.parseInt(result.getDeviceInfo().getSeriesCategory()));
        deviceInfoBean.setProductNum(result.getDeviceInfo().getProductNum());
        deviceInfoBean.setOnlySerialNum(result.getDeviceInfo().getOnlySerialNum());
        deviceInfoBean.setSystemName(result.getDeviceInfo().getSystemName());
        deviceInfoBean.setUiid(result.getDeviceInfo().getUiid());
        deviceInfoBean.setOdmId(result.getDeviceInfo().getOdmId());
        deviceInfoBean.setOdmName(result.getDeviceInfo().getOdmName());
        deviceInfoBean.setType(Integer.parseInt(result.getDeviceInfo().getType()));
        deviceInfoBean.setBatchNo(result.getDeviceInfo().getBatchNo());
        deviceInfoBean.setActiveStatus(Integer.parseInt(result.getDeviceInfo().getActiveStatus()));
        deviceInfoBean.setIsEnabled(Integer.parseInt(result.getDeviceInfo().getIsEnabled()));
        deviceInfoBean.setLogo(result.getDeviceInfo().getLogo());
        deviceInfoBean.setViewAcc(result.getDeviceInfo().getViewAcc());
        deviceInfoBean.setViewPwd(result.getDeviceInfo().getViewPwd());
        // The connect model string is parsed twice, once for the log and once for the setter, so a
        // bad value throws here, before setConnectModel runs.
        LKLog.e("discoveryTaskLog:","the connect model is "+Integer.parseInt(result.getDeviceInfo().getConnectModel()));
        deviceInfoBean.setConnectModel(Integer.parseInt(result.getDeviceInfo().getConnectModel()));
        deviceInfoBean.setMac(result.getDeviceInfo().getMac());
        deviceInfoBean.setCreateDate(result.getDeviceInfo().getCreateDate());
        deviceInfoBean.setAliIotDeviceSecret(result.getDeviceInfo().getAliIotDeviceSecret());
        deviceInfoBean.setFirmwareVersion(result.getDeviceInfo().getFirmwareVersion());
        deviceInfoBean.setSigmeshAddress(result.getDeviceInfo().getSigmeshAddress());
        // The device bean is attached only after every field is filled, so a parse failure means
        // no half-built result is ever returned.
        resultBean.setDeviceInfo(deviceInfoBean);
        return resultBean;
    }
    /**
     * Non-static inner class: creating a Result in code needs an enclosing DiscoveryAddableDevice
     * instance.
     */
    public class Result implements Serializable {

        private ProDeviceDO deviceInfo;
        private ProDeviceUserDO deviceUser;

        public ProDeviceDO getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(ProDeviceDO deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public ProDeviceUserDO getDeviceUser() {
            return deviceUser;
        }

        public void setDeviceUser(ProDeviceUserDO deviceUser) {
            this.deviceUser = deviceUser;
        }
    }
}
