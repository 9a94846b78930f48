/*
 * Holds the details of one device as three Serializable parts bundled in one object: a
 * product-class record (DeviceClassInfoBean), a per-unit record (DeviceInfoBean) and a pair of
 * logo strings (LogoCustomized). The outer class only stores references to the three parts and
 * returns them through plain getters and setters, so callers build or read each part separately
 * and attach it. None of the setters checks or converts its input: reference setters accept null,
 * and primitive fields that are never set stay 0. The outer toString joins the three nested
 * toString results into one string, and the inner device bean keeps the password masked there.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

/**
 * Each field refers to one of the three nested types, which are static and Serializable, so the
 * whole object graph can be written with standard Java serialization. A part that is set to an
 * object that is not serializable would make writing the holder fail at runtime.
 */
public class DeviceSingleInfo implements Serializable {

    /**
     * All three parts start as null, and each getter returns null until its matching setter runs.
     * Code reading a freshly constructed object must check before dereferencing a part.
     */
    private DeviceClassInfoBean deviceClassInfo;
    private DeviceInfoBean deviceInfo;
    /**
     * The qualified name DeviceSingleInfo.LogoCustomized resolves to the same type as the bare
     * LogoCustomized declared below.
     */
    private DeviceSingleInfo.LogoCustomized logoCustomized;

    /**
     * Returns the stored instance itself rather than a copy. Changing its logo fields through the
     * returned object changes what this holder keeps and prints.
     */
    public DeviceSingleInfo.LogoCustomized getLogoCustomized() {
        return logoCustomized;
    }

    /**
     * Stores the reference without copying, so later changes to the passed object also show
     * through this holder. Passing null removes the logos, and toString then prints
     * logoCustomized=null.
     */
    public void setLogoCustomized(DeviceSingleInfo.LogoCustomized logoCustomized) {
        this.logoCustomized = logoCustomized;
    }

    /**
     * Because the class is static nested, it needs no enclosing DeviceSingleInfo and can be built
     * or serialized on its own. Neither image string is checked for format, so any text, including
     * null or empty, is kept exactly as given.
     */
    public static class LogoCustomized implements Serializable{

        /**
         * groupLogo : 设备组LOGO图片
         * factoryLogo : 设备厂商LOGO图片
         */

        String groupLogo;
        /**
         * Both logo fields have package access, so code in cn.welnovel.lhzm.bean can read or write them
         * directly without going through the setters.
         */
        String factoryLogo;

        public String getFactoryLogo() {
            return factoryLogo;
        }

        public void setFactoryLogo(String factoryLogo) {
            this.factoryLogo = factoryLogo;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so a null field prints as the text null
            // inside quotes. For example, groupLogo null and factoryLogo "a.png" give
            // LogoCustomized{groupLogo='null', factoryLogo='a.png'}.
            return "LogoCustomized{" +
                    "groupLogo='" + groupLogo + '\'' +
                    ", factoryLogo='" + factoryLogo + '\'' +
                    '}';
        }
    }

    /**
     * Like the logo getter, this returns the live inner bean rather than a copy, so edits made
     * through it land in this holder.
     */
    public DeviceClassInfoBean getDeviceClassInfo() {
        return deviceClassInfo;
    }

    public void setDeviceClassInfo(DeviceClassInfoBean deviceClassInfo) {
        this.deviceClassInfo = deviceClassInfo;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Replaces the device part by reference. The old bean is not changed, and any other holder
     * that shares it still sees it.
     */
    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        // The concatenation calls each part's own toString, or writes null for a part that is
        // missing. With only deviceInfo set, the output starts
        // DeviceSingleInfo{deviceClassInfo=null, deviceInfo=DeviceInfoBean{ and ends with
        // logoCustomized=null}. Because the device part goes through DeviceInfoBean.toString, its
        // password stays masked here too.
        return "DeviceSingleInfo{" +
                "deviceClassInfo=" + deviceClassInfo +
                ", deviceInfo=" + deviceInfo +
                ", logoCustomized=" + logoCustomized +
                '}';
    }

    /**
     * Describes a product class through one int id, one long createTime and otherwise String
     * fields. The strings include measurements such as power, voltage, flux and weight, so nothing
     * here fixes their units or number format. Every accessor is a direct read or write with no
     * validation.
     */
    public static class DeviceClassInfoBean  implements Serializable{
        /**
         * 设备主键Id
         */
        private int id;

        /**
         * 唯一标识符
         */
        private String onlyCode;

        /**
         * 所属系列编码
         */
        private String seriesCode;

        /**
         * 产品编号
         */
        private String productNum;

        /**
         * 产品编号C
         */
        private String productNumC;

        /**
         * 认证编号
         */
        private String authNum;

        /**
         * 产品名称
         */
        private String productName;

        /**
         * 应用名称（中文）
         */
        private String cnAppName;

        /**
         * 应用名称（NA）
         */
        private String naAppName;

        /**
         * 产品图片
         */
        private String productPicture;

        /**
         * 功率(ledPower)
         */
        private String ledPower;

        /**
         * 产品尺寸
         */
        private String productSize;

        /**
         * 安全认证
         */
        private String securityAuth;

        /**
         * 电源类型
         */
        private String powerType;

        /**
         * 功能描述
         */
        private String functionalDesc;

        /**
         * 输入电压
         */
        private String inputVoltage;
        /**
         * PF值(功率因数)
         */
        private String pfValue;

        /**
         * 摄像头像素
         */
        private String cameraPixel;

        /**
         * 灯体颜色
         */
        private String lightBodyColor;

        /**
         * 色温
         */
        private String colorTemperature;

        /**
         * 印字
         */
        private String printLabel;

        /**
         * 序列号
         */
        private String serialNum;

        /**
         * 光源
         */
        private String lightSource;

        /**
         * 颜色数量
         */
        private String colorNum;

        /**
         * 可更换LLP
         */
        private String replaceLlp;

        /**
         * 光通量
         */
        private String luminousFlux;

        /**
         * 包装属性标称
         */
        private String packProDataNominal;

        /**
         * 灯效
         */
        private String lightEffect;

        /**
         * 调色方式
         */
        private String blendingMode;

        /**
         * 灯珠数量
         */
        private String lampBeadsNum;

        /**
         * 灯罩
         */
        private String lampshade;

        /**
         * 发光角度
         */
        private String luminescenceAngle;

        /**
         * 防水等级
         */
        private String waterproofGrade;

        /**
         * 跟随灯光节点
         */
        private String followLightNode;

        /**
         * 产品重量
         */
        private String productWeight;

        /**
         * 创建时间
         */
        private long createTime;

        /**
         * This getter comes first even though its field is declared near the end. Member order has
         * no effect on behaviour, but toString lists fields in declaration order and must be
         * edited by hand when a field is added.
         */
        public String getFollowLightNode() {
            return followLightNode;
        }

        public void setFollowLightNode(String followLightNode) {
            this.followLightNode = followLightNode;
        }

        /**
         * An int that defaults to 0, so a bean whose id was never set cannot be told apart from
         * one set to 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * DeviceInfoBean has its own onlyCode field. Nothing in this file copies one into the
         * other or keeps them equal.
         */
        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        /**
         * Kept as a String, so leading zeros and letters survive. DeviceInfoBean stores a separate
         * productNum that is not kept in step with this one.
         */
        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getAuthNum() {
            return authNum;
        }

        public void setAuthNum(String authNum) {
            this.authNum = authNum;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCnAppName() {
            return cnAppName;
        }

        public void setCnAppName(String cnAppName) {
            this.cnAppName = cnAppName;
        }

        public String getNaAppName() {
            return naAppName;
        }

        public void setNaAppName(String naAppName) {
            this.naAppName = naAppName;
        }

        public String getProductPicture() {
            return productPicture;
        }

        public void setProductPicture(String productPicture) {
            this.productPicture = productPicture;
        }

        public String getProductSize() {
            return productSize;
        }

        public void setProductSize(String productSize) {
            this.productSize = productSize;
        }

        public String getSecurityAuth() {
            return securityAuth;
        }

        public void setSecurityAuth(String securityAuth) {
            this.securityAuth = securityAuth;
        }

        public String getPowerType() {
            return powerType;
        }

        public void setPowerType(String powerType) {
            this.powerType = powerType;
        }

        public String getFunctionalDesc() {
            return functionalDesc;
        }

        public void setFunctionalDesc(String functionalDesc) {
            this.functionalDesc = functionalDesc;
        }

        /**
         * The voltage is stored as free text, so a caller that needs a number has to parse it and
         * decide what to do when parsing fails.
         */
        public String getInputVoltage() {
            return inputVoltage;
        }

        public void setInputVoltage(String inputVoltage) {
            this.inputVoltage = inputVoltage;
        }

        public String getCameraPixel() {
            return cameraPixel;
        }

        public void setCameraPixel(String cameraPixel) {
            this.cameraPixel = cameraPixel;
        }

        public String getLightBodyColor() {
            return lightBodyColor;
        }

        public void setLightBodyColor(String lightBodyColor) {
            this.lightBodyColor = lightBodyColor;
        }

        public String getColorTemperature() {
            return colorTemperature;
        }

        public void setColorTemperature(String colorTemperature) {
            this.colorTemperature = colorTemperature;
        }

        public String getPrintLabel() {
            return printLabel;
        }

        public void setPrintLabel(String printLabel) {
            this.printLabel = printLabel;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getLightSource() {
            return lightSource;
        }

        public void setLightSource(String lightSource) {
            this.lightSource = lightSource;
        }

        public String getColorNum() {
            return colorNum;
        }

        public void setColorNum(String colorNum) {
            this.colorNum = colorNum;
        }

        public String getReplaceLlp() {
            return replaceLlp;
        }

        public void setReplaceLlp(String replaceLlp) {
            this.replaceLlp = replaceLlp;
        }

        public String getLuminousFlux() {
            return luminousFlux;
        }

        public void setLuminousFlux(String luminousFlux) {
            this.luminousFlux = luminousFlux;
        }

        public String getPackProDataNominal() {
            return packProDataNominal;
        }

        public void setPackProDataNominal(String packProDataNominal) {
            this.packProDataNominal = packProDataNominal;
        }

        public String getLightEffect() {
            return lightEffect;
        }

        public void setLightEffect(String lightEffect) {
            this.lightEffect = lightEffect;
        }

        public String getBlendingMode() {
            return blendingMode;
        }

        public void setBlendingMode(String blendingMode) {
            this.blendingMode = blendingMode;
        }

        public String getLampBeadsNum() {
            return lampBeadsNum;
        }

        public void setLampBeadsNum(String lampBeadsNum) {
            this.lampBeadsNum = lampBeadsNum;
        }

        public String getLampshade() {
            return lampshade;
        }

        public void setLampshade(String lampshade) {
            this.lampshade = lampshade;
        }

        public String getLuminescenceAngle() {
            return luminescenceAngle;
        }

        public void setLuminescenceAngle(String luminescenceAngle) {
            this.luminescenceAngle = luminescenceAngle;
        }

        public String getWaterproofGrade() {
            return waterproofGrade;
        }

        public void setWaterproofGrade(String waterproofGrade) {
            this.waterproofGrade = waterproofGrade;
        }

        public String getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(String productWeight) {
            this.productWeight = productWeight;
        }

        /**
         * A long that defaults to 0 when never set. This class attaches no unit or epoch to it and
         * performs no conversion.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * The field is declared directly after productNum, but its accessors sit near the end. The
         * two numbers are independent strings with no link between them.
         */
        public String getProductNumC() {
            return productNumC;
        }

        public void setProductNumC(String productNumC) {
            this.productNumC = productNumC;
        }

        /**
         * Like pfValue and inputVoltage, the power value is kept as text, so any number, unit
         * suffix or blank comes back unchanged. A caller that wants arithmetic must parse the
         * value itself.
         */
        public String getLedPower() {
            return ledPower;
        }

        public void setLedPower(String ledPower) {
            this.ledPower = ledPower;
        }

        public String getPfValue() {
            return pfValue;
        }

        public void setPfValue(String pfValue) {
            this.pfValue = pfValue;
        }

        @Override
        public String toString() {
            // Follows field declaration order. The two numeric fields, id and createTime, print
            // bare, and every string prints quoted. For example, id 5 with only productName "Lamp"
            // set gives DeviceClassInfoBean{id=5, onlyCode='null', ..., productName='Lamp', ...,
            // createTime=0}.
            return "DeviceClassInfoBean{" +
                    "id=" + id +
                    ", onlyCode='" + onlyCode + '\'' +
                    ", seriesCode='" + seriesCode + '\'' +
                    ", productNum='" + productNum + '\'' +
                    ", productNumC='" + productNumC + '\'' +
                    ", authNum='" + authNum + '\'' +
                    ", productName='" + productName + '\'' +
                    ", cnAppName='" + cnAppName + '\'' +
                    ", naAppName='" + naAppName + '\'' +
                    ", productPicture='" + productPicture + '\'' +
                    ", ledPower='" + ledPower + '\'' +
                    ", productSize='" + productSize + '\'' +
                    ", securityAuth='" + securityAuth + '\'' +
                    ", powerType='" + powerType + '\'' +
                    ", functionalDesc='" + functionalDesc + '\'' +
                    ", inputVoltage='" + inputVoltage + '\'' +
                    ", pfValue='" + pfValue + '\'' +
                    ", cameraPixel='" + cameraPixel + '\'' +
                    ", lightBodyColor='" + lightBodyColor + '\'' +
                    ", colorTemperature='" + colorTemperature + '\'' +
                    ", printLabel='" + printLabel + '\'' +
                    ", serialNum='" + serialNum + '\'' +
                    ", lightSource='" + lightSource + '\'' +
                    ", colorNum='" + colorNum + '\'' +
                    ", replaceLlp='" + replaceLlp + '\'' +
                    ", luminousFlux='" + luminousFlux + '\'' +
                    ", packProDataNominal='" + packProDataNominal + '\'' +
                    ", lightEffect='" + lightEffect + '\'' +
                    ", blendingMode='" + blendingMode + '\'' +
                    ", lampBeadsNum='" + lampBeadsNum + '\'' +
                    ", lampshade='" + lampshade + '\'' +
                    ", luminescenceAngle='" + luminescenceAngle + '\'' +
                    ", waterproofGrade='" + waterproofGrade + '\'' +
                    ", productWeight='" + productWeight + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    /**
     * Describes one physical unit. Several ints (productType, seriesCategory, type, activeStatus,
     * isEnabled, connectModel) hold codes whose meanings are not defined in this class, and they
     * are stored exactly as given. The strings cover identity, vendor, video login, MAC and
     * firmware, again without validation.
     */
    public static class DeviceInfoBean  implements Serializable{
        /**
         * id
         */
        private int id;
        /**
         * 产品唯一标志
         */
        private String onlyCode;

        /**
         * 产品类型
         */
        private int productType;


        /**
         * 产品所属系列分类
         */
        private int seriesCategory;

        /**
         * 产品编号
         */
        private String productNum;

        /**
         * HLE编码
         */
        private String hleCode;


        /**
         * 唯一序列号
         */
        private String onlySerialNum;

        /**
         * 设备名称
         */
        private String name;

        /**
         * 设备UI编码
         */
        private String uiid;

        /**
         * 设备厂商Id
         */
         private String odmId;

        /**
         * 设备厂商名称
         */
        private String odmName;

        /**
         * 设备类型
         */
        private int type;

        /**
         * 批次号
         */
        private String batchNo;

        /**
         * 激活状态
         */
        private int activeStatus;

        /**
         * 启用状态
         */
        private int isEnabled;

        /**
         * 设备Logo
         */
        private String logo;

        /**
         * 设备视频账号
         */
        private String viewAcc;

        /**
         * 设备视频密码
         */
        private String viewPwd;

        /**
         * 设备接入模式
         */
        private int connectModel;

        /**
         * MAC地址
         */
        private String mac;

        /**
         * 创建时间
         */
        private long createDate;

        /**
         * 固件版本号
         */
        private String firmwareVersion;

        /**
         * The version is held as text. Compared as strings, "1.10" sorts before "1.9", so ordering
         * versions needs parsing rather than String comparison.
         */
        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getHleCode() {
            return hleCode;
        }

        public void setHleCode(String hleCode) {
            this.hleCode = hleCode;
        }

        /**
         * Defaults to 0 when unset. It is independent of the id in DeviceClassInfoBean, although
         * both fields have the same name.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        /**
         * An int code for product type, separate from the int type field below. Setting one leaves
         * the other unchanged.
         */
        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public void setSeriesCategory(int seriesCategory) {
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUiid() {
            return uiid;
        }

        public void setUiid(String uiid) {
            this.uiid = uiid;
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

        /**
         * An int with no range check, so any value, including a negative one, is stored and
         * printed as given.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        /**
         * The getter returns an int, not a boolean, so callers must compare against whatever
         * integer the data uses. Any integer is accepted by the setter.
         */
        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * The account name is returned and printed in full. Only its companion password is masked
         * in toString.
         */
        public String getViewAcc() {
            return viewAcc;
        }

        public void setViewAcc(String viewAcc) {
            this.viewAcc = viewAcc;
        }

        /**
         * Returned as stored in this bean; the toString output shows it masked.
         */
        public String getViewPwd() {
            return viewPwd;
        }

        /**
         * Stores the value unchanged. The field is not transient, so default Java serialization of
         * this bean writes the password along with every other field, even though toString hides
         * it.
         */
        public void setViewPwd(String viewPwd) {
            this.viewPwd = viewPwd;
        }

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        /**
         * The MAC is kept as a plain String with no format or case normalisation, so two spellings
         * of the same address count as different values.
         */
        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        /**
         * Named createDate here but createTime in DeviceClassInfoBean. Both are longs that default
         * to 0 and are not converted.
         */
        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * For example, a bean with only name "Lamp" and viewPwd "x" set prints name='Lamp' and
         * viewPwd='***', while every other string field shows 'null'.
         */
        @Override
        public String toString() {
            // Prints every field as stored except viewPwd, which is masked. id, productType and the
            // other primitives show 0 when never set.
            return "DeviceInfoBean{" +
                    "id=" + id +
                    ", onlyCode='" + onlyCode + '\'' +
                    ", productType=" + productType +
                    ", seriesCategory=" + seriesCategory +
                    ", productNum='" + productNum + '\'' +
                    ", hleCode='" + hleCode + '\'' +
                    ", onlySerialNum='" + onlySerialNum + '\'' +
                    ", name='" + name + '\'' +
                    ", uiid='" + uiid + '\'' +
                    ", odmId='" + odmId + '\'' +
                    ", odmName='" + odmName + '\'' +
                    ", type=" + type +
                    ", batchNo='" + batchNo + '\'' +
                    ", activeStatus=" + activeStatus +
                    ", isEnabled=" + isEnabled +
                    ", logo='" + logo + '\'' +
                    ", viewAcc='" + viewAcc + '\'' +
                    ", viewPwd='***'" +
                    ", connectModel=" + connectModel +
                    ", mac='" + mac + '\'' +
                    ", createDate=" + createDate +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    '}';
        }
    }
}
