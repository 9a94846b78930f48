/*
 * Holds a list of device records and, for each record, the nested user, class, device and series
 * data plus separate check, add and mesh-result flags. DevicelightInfo only wraps the ArrayList of
 * ResultBean. Each ResultBean owns up to four nested beans, and they stay null until their setters
 * run. Every class here is static and implements Serializable, so the whole object graph can be
 * serialized without an enclosing instance. Nothing validates or copies values: each setter stores
 * the reference or number it is given, and each getter returns it as stored.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Without an explicit serialVersionUID, Java computes one from the class structure, so adding,
 * removing or retyping a field here stops older serialized instances from being read back; the
 * same holds for each nested class below.
 */
public class DevicelightInfo implements Serializable  {

    /**
     * Null until setResult is called, so callers must check for null before iterating; an empty
     * list and a missing list are different states here.
     */
    private ArrayList<ResultBean> result;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned reference changes this object.
     */
    public ArrayList<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * here too; passing null puts the object back into the no-result state.
     */
    public void setResult(ArrayList<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The concatenation calls ArrayList.toString, which calls ResultBean.toString on each
        // entry, so the output nests; a null list prints as result=null.
        return "DevicelightInfo{" +
                "result=" + result +
                '}';
    }

    /**
     * A static nested class, so it carries no hidden reference to a DevicelightInfo and can be
     * created and serialized on its own; object fields default to null, ints to 0 and booleans to
     * false.
     */
    public static class ResultBean implements Serializable {

        /**
         * Neither constructor fills these three nested beans, so they stay null until their
         * setters run, and callers of their getters must handle that.
         */
        private DeviceUserInfoBean deviceUserInfo;
        private DeviceClassInfoBean deviceClassInfo;
        private DeviceInfoBean deviceInfo;
        /**
         * Kept as plain text with no format check, so an empty or malformed address is stored as
         * is.
         */
        private String ipAddress;//IP地址
        private String productKey;//产品Key
        /**
         * An int, kept apart from DeviceInfoBean.sigmeshAddress, which is a String; nothing here
         * keeps the two in step, so setting one does not update the other.
         */
        private int meshAddress;//Mesh地址
        private int addNumTimes;//添加次数
        /**
         * Read and written through isResult() and setResult(boolean); this boolean setter shares
         * its name with the outer class's list setter but touches only this flag.
         */
        private boolean isResult;//是否有Result信息
        private boolean isAdd;
        /**
         * Private, with isCheck/setCheck; of all the flags in this class, it is the only one that
         * ResultBean.toString prints.
         */
        private boolean isCheck;
        private boolean addMeshSuccess;

        /**
         * Reads the public addNumber field, which other code can also write directly; both paths
         * see the same value because the setter only assigns.
         */
        public int getAddNumber() {
            return addNumber;
        }

        public void setAddNumber(int addNumber) {
            this.addNumber = addNumber;
        }

        /**
         * 0 for instances from the no-argument constructor; the three-argument constructor sets it
         * from its second argument.
         */
        public int addNumber;

        /**
         * Public int with a getter and setter further down; it is 0 when never set, and the code
         * here gives no meaning to particular values.
         */
        public int powerState;

        /**
         * Bean-style accessor pair for isPostion; the spelling is kept as is, so any code that
         * looks this flag up by name must use it exactly.
         */
        public boolean isPostion() {
            return isPostion;
        }

        public void setPostion(boolean postion) {
            isPostion = postion;
        }

        private boolean isPostion;

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        /**
         * Stays 0 until setRssi runs, so reading this field alone cannot tell a real 0 from an
         * unset value.
         */
        private int rssi;

        /**
         * Private, with an is/set pair further down, unlike the public flags around it.
         */
        private boolean deviceOtherAdd;

        public boolean isAddResultTitle() {
            return isAddResultTitle;
        }

        public void setAddResultTitle(boolean addResultTitle) {
            isAddResultTitle = addResultTitle;
        }

        /**
         * Public boolean, also set from the first argument of the three-argument constructor; it
         * is false for instances built with the no-argument constructor.
         */
        public boolean isAddResultTitle;

        /**
         * Leaves every field at its Java default: object fields null, ints 0 and booleans false.
         */
        public ResultBean(){

        }

        /**
         * Fills only three fields. For example, new ResultBean(true, 2, false) gives
         * isAddResultTitle true, addNumber 2 and isAddResultSuccess false, while deviceInfo,
         * ipAddress and the rest keep their defaults. The third argument lands in
         * isAddResultSuccess, which isAddResult() reads, not in isAdd or isResult.
         */
        public ResultBean(boolean isAddResultTitle,int addNumber,boolean isAddResult) {
            this.isAddResultTitle = isAddResultTitle;
            this.addNumber = addNumber;
            this.isAddResultSuccess = isAddResult;
        }

        /**
         * Returns isAddResultSuccess; isAdd() and isResult() read two other, independent flags.
         */
        public boolean isAddResult() {
            return isAddResultSuccess;
        }

        public void setAddResult(boolean addResult) {
            isAddResultSuccess = addResult;
        }

        /**
         * Public, and written by setAddResult, by the three-argument constructor and by any direct
         * assignment; nothing else in this class changes it.
         */
        public boolean isAddResultSuccess;

        public boolean isDeviceOtherAdd() {
            return deviceOtherAdd;
        }

        public void setDeviceOtherAdd(boolean deviceOtherAdd) {
            this.deviceOtherAdd = deviceOtherAdd;
        }

        /**
         * Null until setSeriesInfo is called, because neither constructor creates a SeriesInfo.
         */
        public SeriesInfo getSeriesInfo() {
            return seriesInfo;
        }

        public void setSeriesInfo(SeriesInfo seriesInfo) {
            this.seriesInfo = seriesInfo;
        }

        private SeriesInfo seriesInfo;

        public int getPowerState() {
            return powerState;
        }

        public void setPowerState(int powerState) {
            this.powerState = powerState;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        /**
         * Stored as plain text; nothing here ties it to any field of DeviceClassInfoBean or
         * DeviceInfoBean.
         */
        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public int getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(int meshAddress) {
            this.meshAddress = meshAddress;
        }

        /**
         * A plain stored count: the setter accepts any int, including negatives, and nothing in
         * this class increments it.
         */
        public int getAddNumTimes() {
            return addNumTimes;
        }

        public void setAddNumTimes(int addNumTimes) {
            this.addNumTimes = addNumTimes;
        }

        public boolean isResult() {
            return isResult;
        }

        public void setResult(boolean aResult) {
            isResult = aResult;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isAddMeshSuccess() {
            return addMeshSuccess;
        }

        public void setAddMeshSuccess(boolean addMeshSuccess) {
            this.addMeshSuccess = addMeshSuccess;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public DeviceUserInfoBean getDeviceUserInfo() {
            return deviceUserInfo;
        }

        public void setDeviceUserInfo(DeviceUserInfoBean deviceUserInfo) {
            this.deviceUserInfo = deviceUserInfo;
        }

        public DeviceClassInfoBean getDeviceClassInfo() {
            return deviceClassInfo;
        }

        public void setDeviceClassInfo(DeviceClassInfoBean deviceClassInfo) {
            this.deviceClassInfo = deviceClassInfo;
        }

        /**
         * Returns null under both constructors until setDeviceInfo runs, so chaining a call onto
         * this getter without a null check throws NullPointerException.
         */
        public DeviceInfoBean getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(DeviceInfoBean deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        /**
         * Prints only four fields, and deviceInfo appears under the label groupDeviceInfo; flags
         * such as isAdd, meshAddress and ipAddress are left out. DeviceClassInfoBean has no
         * toString of its own, so its part shows Object.toString output, the class name and a hash
         * code, not its fields.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "deviceUserInfo=" + deviceUserInfo +
                    ", deviceClassInfo=" + deviceClassInfo +
                    ", groupDeviceInfo=" + deviceInfo +
                    ", isCheck=" + isCheck +
                    '}';
        }

        /**
         * Per-user data attached to a device record; every field is private, and each getter and
         * setter works without checks.
         */
        public static class DeviceUserInfoBean implements Serializable {

            private int id;
            private String mainUserCode;
            /**
             * Kept as an int, so any numeric code passes through; the code here gives no meaning
             * to particular values. The same goes for userSex, connectStatus, isWholeTime and
             * status below.
             */
            private int isMainUser;
            private String deviceCode;
            private int deviceUnread;
            private String userCode;
            private String userName;
            private String userHeadImg;
            private int userSex;
            private int connectStatus;
            private int isWholeTime;
            /**
             * Start, end and creation times are kept as raw strings; nothing here parses or checks
             * their format, so any text is accepted.
             */
            private String startTime;
            private String endTime;
            private String authType;
            private String odmId;
            private String odmName;
            private int status;
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMainUserCode() {
                return mainUserCode;
            }

            public void setMainUserCode(String mainUserCode) {
                this.mainUserCode = mainUserCode;
            }

            public int getIsMainUser() {
                return isMainUser;
            }

            public void setIsMainUser(int isMainUser) {
                this.isMainUser = isMainUser;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public int getDeviceUnread() {
                return deviceUnread;
            }

            public void setDeviceUnread(int deviceUnread) {
                this.deviceUnread = deviceUnread;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public void setUserHeadImg(String userHeadImg) {
                this.userHeadImg = userHeadImg;
            }

            public int getUserSex() {
                return userSex;
            }

            public void setUserSex(int userSex) {
                this.userSex = userSex;
            }

            public int getConnectStatus() {
                return connectStatus;
            }

            public void setConnectStatus(int connectStatus) {
                this.connectStatus = connectStatus;
            }

            public int getIsWholeTime() {
                return isWholeTime;
            }

            public void setIsWholeTime(int isWholeTime) {
                this.isWholeTime = isWholeTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getAuthType() {
                return authType;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            @Override
            public String toString() {
                // startTime, endTime and createTime print without the single quotes that the other
                // string fields get, so an empty value shows as nothing between the equals sign
                // and the next comma.
                return "DeviceUserInfoBean{" +
                        "id=" + id +
                        ", mainUserCode='" + mainUserCode + '\'' +
                        ", isMainUser=" + isMainUser +
                        ", deviceCode='" + deviceCode + '\'' +
                        ", deviceUnread=" + deviceUnread +
                        ", userCode='" + userCode + '\'' +
                        ", userName='" + userName + '\'' +
                        ", userHeadImg='" + userHeadImg + '\'' +
                        ", userSex=" + userSex +
                        ", connectStatus=" + connectStatus +
                        ", isWholeTime=" + isWholeTime +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", authType='" + authType + '\'' +
                        ", odmId='" + odmId + '\'' +
                        ", odmName='" + odmName + '\'' +
                        ", status=" + status +
                        ", createTime=" + createTime +
                        '}';
            }
        }

        /**
         * Descriptive product data with one int id and every other field a String, including
         * numeric-looking ones such as ledPower, inputVoltage and productWeight, so units and
         * formats are whatever the sender supplied. The class has no toString, so printing it,
         * including inside ResultBean.toString, gives the class name and a hash code.
         */
        public static class DeviceClassInfoBean implements Serializable {

            private int id;
            /**
             * Independent of DeviceInfoBean.onlyCode; nothing copies one into the other or checks
             * that they match.
             */
            private String onlyCode;
            private String seriesCode;
            private String productNum;
            private String productNumC;
            private String authNum;
            private String productName;
            private String cnAppName;
            private String naAppName;
            private String productPicture;
            private String ledPower;
            private String productSize;
            private String securityAuth;
            private String powerType;
            private String functionalDesc;
            private String inputVoltage;
            private String pfValue;
            private String cameraPixel;
            private String lightBodyColor;
            private String colorTemperature;
            private String printLabel;
            private String serialNum;
            private String lightSource;
            private String colorNum;
            private String replaceLlp;
            private String luminousFlux;
            private String packProDataNominal;
            private String lightEffect;
            private String blendingMode;
            private String lampBeadsNum;
            private String lampshade;
            private String luminescenceAngle;
            private String waterproofGrade;
            private String productWeight;
            private String createTime;

            /**
             * The only non-String field in this class; it stays 0 when never set.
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

            public String getSeriesCode() {
                return seriesCode;
            }

            public void setSeriesCode(String seriesCode) {
                this.seriesCode = seriesCode;
            }

            public String getProductNum() {
                return productNum;
            }

            public void setProductNum(String productNum) {
                this.productNum = productNum;
            }

            public String getProductNumC() {
                return productNumC;
            }

            public void setProductNumC(String productNumC) {
                this.productNumC = productNumC;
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

            public String getLedPower() {
                return ledPower;
            }

            public void setLedPower(String ledPower) {
                this.ledPower = ledPower;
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

            public String getInputVoltage() {
                return inputVoltage;
            }

            public void setInputVoltage(String inputVoltage) {
                this.inputVoltage = inputVoltage;
            }

            public String getPfValue() {
                return pfValue;
            }

            public void setPfValue(String pfValue) {
                this.pfValue = pfValue;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Holds a single public string with plain accessors; it has no toString, and
         * ResultBean.toString does not print it.
         */
        public static  class SeriesInfo implements Serializable {
            public String getCustomizedCode() {
                return customizedCode;
            }

            public void setCustomizedCode(String customizedCode) {
                this.customizedCode = customizedCode;
            }

            public String customizedCode;
        }

        /**
         * Device identity and connection data. Numeric codes such as productType, type,
         * activeStatus, isEnabled, chipMaker and connectModel are stored as ints with no meaning
         * given here, while addresses and versions are strings.
         */
        public static class DeviceInfoBean implements Serializable {

            private int id;
            private String onlyCode;
            private int productType;
            private int seriesCategory;
            private String productNum;
            private String onlySerialNum;
            private String name;
            private String systemName;
            private String uiid;
            private String odmId;
            private String odmName;
            private int type;
            private String batchNo;
            private int activeStatus;
            private int isEnabled;
            private int chipMaker;
            private String logo;
            private String viewAcc;
            /**
             * getViewPwd returns the stored value unchanged; only toString replaces it with
             * asterisks.
             */
            private String viewPwd;
            private int connectModel;
            private String mac;
            private String createDate;
            /**
             * As with viewPwd, the getter returns the raw value and only toString masks it.
             */
            private String aliIotDeviceSecret;
            private String firmwareVersion;
            /**
             * A String here, while ResultBean.meshAddress is an int; converting between the two is
             * left to callers.
             */
            private String sigmeshAddress;
            private String seriesNum;

            public String getAliIotDeviceSecret() {
                return aliIotDeviceSecret;
            }

            public void setAliIotDeviceSecret(String aliIotDeviceSecret) {
                this.aliIotDeviceSecret = aliIotDeviceSecret;
            }

            public String getFirmwareVersion() {
                return firmwareVersion;
            }

            public void setFirmwareVersion(String firmwareVersion) {
                this.firmwareVersion = firmwareVersion;
            }

            public String getSeriesNum() {
                return seriesNum;
            }

            public void setSeriesNum(String seriesNum) {
                this.seriesNum = seriesNum;
            }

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

            public String getSystemName() {
                return systemName;
            }

            public void setSystemName(String systemName) {
                this.systemName = systemName;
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

            public int getChipMaker() {
                return chipMaker;
            }

            public void setChipMaker(int chipMaker) {
                this.chipMaker = chipMaker;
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

            public int getConnectModel() {
                return connectModel;
            }

            public void setConnectModel(int connectModel) {
                this.connectModel = connectModel;
            }

            /**
             * Stored exactly as given, with no change of case or separators, so two spellings of
             * the same address compare as different strings.
             */
            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getSigmeshAddress() {
                return sigmeshAddress;
            }

            public void setSigmeshAddress(String sigmeshAddress) {
                this.sigmeshAddress = sigmeshAddress;
            }

            @Override
            public String toString() {
                // Prints every declared field except chipMaker and seriesNum, so a change to
                // either of those does not show in this output. viewPwd and aliIotDeviceSecret
                // appear masked.
                return "DeviceInfoBean{" +
                        "id=" + id +
                        ", onlyCode='" + onlyCode + '\'' +
                        ", productType=" + productType +
                        ", seriesCategory=" + seriesCategory +
                        ", productNum='" + productNum + '\'' +
                        ", onlySerialNum='" + onlySerialNum + '\'' +
                        ", name='" + name + '\'' +
                        ", systemName='" + systemName + '\'' +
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
                        ", createDate='" + createDate + '\'' +
                        ", aliIotDeviceSecret='***'" +
                        ", firmwareVersion='" + firmwareVersion + '\'' +
                        ", sigmeshAddress='" + sigmeshAddress + '\'' +
                        '}';
            }

        }
    }
}
