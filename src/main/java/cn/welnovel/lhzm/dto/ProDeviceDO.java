package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class ProDeviceDO implements Serializable{
    private String id;
    private String onlyCode;
    private String hleCode; //识别码
    private String name;
    private String systemName;
    private String odmId;
    private String odmName;
    private String productType;
    private String seriesCategory;//系列分类
    private String productNum;
    private String onlySerialNum; //唯一序列号
    private String serialNumPrefix; //序列号前缀
    private String type;
    private String batchNo;
    private String activeStatus;
    private String isEnabled;
    private String logo;
    private String viewAcc;
    private String viewPwd;
    private String connectModel;
    private String chipMaker;
    private String uiid;
    private String mac;
    private String productTypeName; //自定义产品类型
    private String aliIotDeviceSecret; //阿里云设备秘钥
    private String subMacCode; //sub设备的mac
    private String remark;

    private String createDate;

    private String firmwareNo;
    private String moduleNo;
    private String firmwareVersion;
    private String firmwareVersionCompare; //用于对比固件版本号的蓝牙广播,实际上为moduleNo:firmwareVersion
    private String seriesNum;
    private String firmwareVersionCompareDesired; //用于对接口传过来的moduleNo:firmwareVersion 进行对比的
    private String firmwareUpgradeType; //固件升级类型 0手机升级 1蓝牙升级 2wifi升级(大部分) 3sssi升级

    //对应到board_firmware中的OTA升级使用,sigmeshAddress为多Sig升级地址,sid为firmwareNo,cid为moduleNo
    private String sigmeshAddress;
    //用于标识此设备是否被烧录过
    private String burnStatus;
    //设备烧录时间
    private String burnTime;

    private String resetFlag; //蓝牙恢复出厂设置 0不执行 1执行，执行成功后清0


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getHleCode() {
        return hleCode;
    }

    public void setHleCode(String hleCode) {
        this.hleCode = hleCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getOdmId() {
        return odmId;
    }

    public void setOdmId(String odmId) {
        this.odmId = odmId;
    }

    public String getOdmName() {
        return odmName;
    }

    public void setOdmName(String odmName) {
        this.odmName = odmName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSeriesCategory() {
        return seriesCategory;
    }

    public void setSeriesCategory(String seriesCategory) {
        this.seriesCategory = seriesCategory;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getOnlySerialNum() {
        return onlySerialNum;
    }

    public void setOnlySerialNum(String onlySerialNum) {
        this.onlySerialNum = onlySerialNum;
    }

    public String getSerialNumPrefix() {
        return serialNumPrefix;
    }

    public void setSerialNumPrefix(String serialNumPrefix) {
        this.serialNumPrefix = serialNumPrefix;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getViewAcc() {
        return viewAcc;
    }

    public void setViewAcc(String viewAcc) {
        this.viewAcc = viewAcc;
    }

    public String getViewPwd() {
        return viewPwd;
    }

    public void setViewPwd(String viewPwd) {
        this.viewPwd = viewPwd;
    }

    public String getConnectModel() {
        return connectModel;
    }

    public void setConnectModel(String connectModel) {
        this.connectModel = connectModel;
    }

    public String getChipMaker() {
        return chipMaker;
    }

    public void setChipMaker(String chipMaker) {
        this.chipMaker = chipMaker;
    }

    public String getUiid() {
        return uiid;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAliIotDeviceSecret() {
        return aliIotDeviceSecret;
    }

    public void setAliIotDeviceSecret(String aliIotDeviceSecret) {
        this.aliIotDeviceSecret = aliIotDeviceSecret;
    }

    public String getSubMacCode() {
        return subMacCode;
    }

    public void setSubMacCode(String subMacCode) {
        this.subMacCode = subMacCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFirmwareNo() {
        return firmwareNo;
    }

    public void setFirmwareNo(String firmwareNo) {
        this.firmwareNo = firmwareNo;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersionCompare() {
        return firmwareVersionCompare;
    }

    public void setFirmwareVersionCompare(String firmwareVersionCompare) {
        this.firmwareVersionCompare = firmwareVersionCompare;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    public String getFirmwareVersionCompareDesired() {
        return firmwareVersionCompareDesired;
    }

    public void setFirmwareVersionCompareDesired(String firmwareVersionCompareDesired) {
        this.firmwareVersionCompareDesired = firmwareVersionCompareDesired;
    }

    public String getFirmwareUpgradeType() {
        return firmwareUpgradeType;
    }

    public void setFirmwareUpgradeType(String firmwareUpgradeType) {
        this.firmwareUpgradeType = firmwareUpgradeType;
    }

    public String getSigmeshAddress() {
        return sigmeshAddress;
    }

    public void setSigmeshAddress(String sigmeshAddress) {
        this.sigmeshAddress = sigmeshAddress;
    }

    public String getBurnStatus() {
        return burnStatus;
    }

    public void setBurnStatus(String burnStatus) {
        this.burnStatus = burnStatus;
    }

    public String getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(String burnTime) {
        this.burnTime = burnTime;
    }

    public String getResetFlag() {
        return resetFlag;
    }

    public void setResetFlag(String resetFlag) {
        this.resetFlag = resetFlag;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
