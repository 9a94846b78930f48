/*
 * Holds one light device's stored settings and capability flags as mutable fields with matching
 * getters and setters, and has no logic of its own. It is built either all at once through the
 * full constructor, or empty through the no-argument constructor and then filled by setters.
 * Colour data, scene lists, mode lists and the other list-like values are each kept as a single
 * String. Nothing here parses, checks or converts them, so their format is set entirely by the
 * code that writes and reads them.
 */
package cn.welnovel.lhzm.db;

public class CommonLightInfo {

    private String deviceCode;                //设备code
    private String rgbColors;                 //rgb颜色
    private String cctColors;                 //cct颜色
    private String dynamicColors;             //动态颜色
    private String cctValues;                 //色温值
    private String colorfulPageCode;          //炫彩模式页面码
    /**
     * The lower and upper colour temperature bounds are kept exactly as given. Nothing here checks
     * that cctValueMin is not above cctValueMax, and both are 0 after the empty constructor.
     */
    private int cctValueMin;
    private int cctValueMax;
    private String dynamicInfo;               //动态信息
    private String deviceVersion;             //设备版本
    /**
     * These flags are false after the empty constructor, so such an instance reads as supporting
     * none of these features until the setters are called.
     */
    private boolean isFollowLight;
    private boolean isSupportControllerMike;
    private boolean isSupportPhoneMike;
    private boolean isSupportMusicPlayer;
    private boolean isSupportMirage;
    private boolean isSupportColorful;
    private boolean isSupportDIY;
    private boolean isGuided;
    private boolean isLongPressPromptEdit;    //长按编辑是否提示
    private String sceneList;                 //产品支持的情景code
    private String colorfulList;              //炫彩列表
    private String sigmeshColorfulList;       //sigmesh炫彩列表
    private String sigmeshWhiteList;          //sigmesh白光列表
    private String whiteList;                 //白光列表
    private String basicColorfulList;         //基础炫彩列表
    private String diyList;                   //diy列表
    private String diySceneList;               //diy情景模式列表
    private String rhythmModeList;            //律动模式列表
    private String collectList;               //收藏情景
    /**
     * Kept separate from the isHZcustom flag below; changing one leaves the other as it was.
     */
    private String hzCustomModeConfigInfo;    //定制模式配置信息
    private boolean isHZcustom;               //是否定制
    /**
     * A plain on/off value with no link to any other field.
     */
    private boolean lightOn;
    private boolean diyDialogTips;
    /**
     * Shares a name stem with isFollowLight but is a separate String; setting one does not change
     * the other.
     */
    private String followLightInfo;
    /**
     * The three segment and effect flags are independent; nothing here makes one imply another.
     */
    private boolean isSupportSegmented;       //是否支持分段
    private boolean isSupportBasicSegmented;  //是否支持基础分段
    private boolean isSupportMoreEffect;      //是否支持更多效果

    /**
     * Parameters are positional and many share a type, so two adjacent Strings or booleans swapped
     * at a call site still compile and land in the wrong fields. Each argument goes into the field
     * of the same name with no null or range check.
     */
    public CommonLightInfo(String deviceCode,String rgbColors,String cctColors,String dynamicColors,String cctValues,
                           String colorfulPageCode, int cctValueMin, int cctValueMax, String dynamicInfo,
                           String deviceVersion, boolean isFollowLight, boolean isSupportControllerMike,
                           boolean isSupportPhoneMike,boolean isSupportMusicPlayer, boolean isSupportMirage,
                           boolean isSupportColorful, boolean isSupportDIY, boolean isGuided,
                           boolean isLongPressPromptEdit, String sceneList, String colorfulList,String sigmeshColorfulList,
                           String sigmeshWhiteList,String whiteList, String basicColorfulList, String diyList,String diySceneList,
                           String rhythmModeList,String collectList, String hzCustomModeConfigInfo, boolean isHZcustom, boolean lightOn,
                           boolean diyDialogTips, String followLightInfo,
                           boolean isSupportSegmented, boolean isSupportBasicSegmented, boolean isSupportMoreEffect) {
        this.deviceCode = deviceCode;
        this.rgbColors = rgbColors;
        this.cctColors = cctColors;
        this.dynamicColors = dynamicColors;
        this.cctValues = cctValues;
        this.colorfulPageCode = colorfulPageCode;
        this.cctValueMin = cctValueMin;
        this.cctValueMax = cctValueMax;
        this.dynamicInfo = dynamicInfo;
        this.deviceVersion = deviceVersion;
        this.isFollowLight = isFollowLight;
        this.isSupportControllerMike = isSupportControllerMike;
        this.isSupportPhoneMike = isSupportPhoneMike;
        this.isSupportMusicPlayer = isSupportMusicPlayer;
        this.isSupportMirage = isSupportMirage;
        this.isSupportColorful = isSupportColorful;
        this.isSupportDIY = isSupportDIY;
        this.isGuided = isGuided;
        this.isLongPressPromptEdit = isLongPressPromptEdit;
        this.sceneList = sceneList;
        this.colorfulList = colorfulList;
        this.sigmeshColorfulList = sigmeshColorfulList;
        this.sigmeshWhiteList = sigmeshWhiteList;
        this.whiteList = whiteList;
        this.basicColorfulList = basicColorfulList;
        this.diyList = diyList;
        this.diySceneList = diySceneList;
        this.rhythmModeList = rhythmModeList;
        this.collectList = collectList;
        this.hzCustomModeConfigInfo = hzCustomModeConfigInfo;
        this.isHZcustom = isHZcustom;
        this.lightOn = lightOn;
        this.diyDialogTips = diyDialogTips;
        this.followLightInfo = followLightInfo;
        this.isSupportSegmented = isSupportSegmented;
        this.isSupportBasicSegmented = isSupportBasicSegmented;
        this.isSupportMoreEffect = isSupportMoreEffect;
    }

    /**
     * Leaves every String null, both ints at 0 and every boolean false. The getters return these
     * defaults as they are, so callers must set what they need before reading.
     */
    public CommonLightInfo() {

    }

    /**
     * Getters return the stored reference and setters store the given one. Since String is
     * immutable, sharing the reference lets no caller change another's value.
     */
    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getRgbColors() {
        return rgbColors;
    }

    public void setRgbColors(String rgbColors) {
        this.rgbColors = rgbColors;
    }

    public String getCctColors() {
        return cctColors;
    }

    public void setCctColors(String cctColors) {
        this.cctColors = cctColors;
    }

    public String getDynamicColors() {
        return dynamicColors;
    }

    public void setDynamicColors(String dynamicColors) {
        this.dynamicColors = dynamicColors;
    }

    public String getCctValues() {
        return cctValues;
    }

    public void setCctValues(String cctValues) {
        this.cctValues = cctValues;
    }

    public String getColorfulPageCode() {
        return colorfulPageCode;
    }

    public void setColorfulPageCode(String colorfulPageCode) {
        this.colorfulPageCode = colorfulPageCode;
    }

    /**
     * Returns 0 for an instance made with the empty constructor until a value is set.
     */
    public int getCctValueMin() {
        return cctValueMin;
    }

    public void setCctValueMin(int cctValueMin) {
        this.cctValueMin = cctValueMin;
    }

    public int getCctValueMax() {
        return cctValueMax;
    }

    public void setCctValueMax(int cctValueMax) {
        this.cctValueMax = cctValueMax;
    }

    public String getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(String dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Boolean accessors use a getIs and setIs prefix, so the pair for isFollowLight is
     * getIsFollowLight and setIsFollowLight, not isFollowLight.
     */
    public boolean getIsFollowLight() {
        return isFollowLight;
    }

    public void setIsFollowLight(boolean isFollowLight) {
        this.isFollowLight = isFollowLight;
    }

    public boolean getIsSupportControllerMike() {
        return isSupportControllerMike;
    }

    public void setIsSupportControllerMike(boolean isSupportControllerMike) {
        this.isSupportControllerMike = isSupportControllerMike;
    }

    public boolean getIsSupportPhoneMike() {
        return isSupportPhoneMike;
    }

    public void setIsSupportPhoneMike(boolean isSupportPhoneMike) {
        this.isSupportPhoneMike = isSupportPhoneMike;
    }

    /**
     * Each capability flag is stored without regard to the others; for example, setting this one
     * has no effect on the controller or phone microphone flags.
     */
    public boolean getIsSupportMusicPlayer() {
        return isSupportMusicPlayer;
    }

    public void setIsSupportMusicPlayer(boolean isSupportMusicPlayer) {
        this.isSupportMusicPlayer = isSupportMusicPlayer;
    }

    public boolean getIsSupportMirage() {
        return isSupportMirage;
    }

    public void setIsSupportMirage(boolean isSupportMirage) {
        this.isSupportMirage = isSupportMirage;
    }

    public boolean getIsSupportColorful() {
        return isSupportColorful;
    }

    public void setIsSupportColorful(boolean isSupportColorful) {
        this.isSupportColorful = isSupportColorful;
    }

    public boolean getIsSupportDIY() {
        return isSupportDIY;
    }

    public void setIsSupportDIY(boolean isSupportDIY) {
        this.isSupportDIY = isSupportDIY;
    }

    public boolean getIsGuided() {
        return isGuided;
    }

    public void setIsGuided(boolean isGuided) {
        this.isGuided = isGuided;
    }

    public boolean getIsLongPressPromptEdit() {
        return isLongPressPromptEdit;
    }

    public void setIsLongPressPromptEdit(boolean isLongPressPromptEdit) {
        this.isLongPressPromptEdit = isLongPressPromptEdit;
    }

    /**
     * Returns the raw String; any splitting into scene codes happens in the caller.
     */
    public String getSceneList() {
        return sceneList;
    }

    public void setSceneList(String sceneList) {
        this.sceneList = sceneList;
    }

    public String getColorfulList() {
        return colorfulList;
    }

    public void setColorfulList(String colorfulList) {
        this.colorfulList = colorfulList;
    }

    public String getSigmeshColorfulList() {
        return sigmeshColorfulList;
    }

    public void setSigmeshColorfulList(String sigmeshColorfulList) {
        this.sigmeshColorfulList = sigmeshColorfulList;
    }

    public String getSigmeshWhiteList() {
        return sigmeshWhiteList;
    }

    public void setSigmeshWhiteList(String sigmeshWhiteList) {
        this.sigmeshWhiteList = sigmeshWhiteList;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public String getBasicColorfulList() {
        return basicColorfulList;
    }

    public void setBasicColorfulList(String basicColorfulList) {
        this.basicColorfulList = basicColorfulList;
    }

    public String getDiyList() {
        return diyList;
    }

    public void setDiyList(String diyList) {
        this.diyList = diyList;
    }

    public String getDiySceneList() {
        return diySceneList;
    }

    public void setDiySceneList(String diySceneList) {
        this.diySceneList = diySceneList;
    }

    /**
     * Returns the rhythm mode list exactly as stored, or null if it was never set.
     */
    public String getRhythmModeList() {
        return rhythmModeList;
    }

    public void setRhythmModeList(String rhythmModeList) {
        this.rhythmModeList = rhythmModeList;
    }

    public String getCollectList() {
        return collectList;
    }

    public void setCollectList(String collectList) {
        this.collectList = collectList;
    }

    public String getHzCustomModeConfigInfo() {
        return hzCustomModeConfigInfo;
    }

    public void setHzCustomModeConfigInfo(String hzCustomModeConfigInfo) {
        this.hzCustomModeConfigInfo = hzCustomModeConfigInfo;
    }

    /**
     * This accessor pair keeps the field's capital HZ spelling: getIsHZcustom and setIsHZcustom.
     */
    public boolean getIsHZcustom(){
        return isHZcustom;
    }

    public void setIsHZcustom(boolean HZcustom){
        // The parameter is named HZcustom without the is prefix, so no this qualifier is needed;
        // the line still writes the isHZcustom field.
        isHZcustom = HZcustom;
    }

    /**
     * Unlike the support flags, lightOn and diyDialogTips have no Is in their accessor names, so
     * the pair here is getLightOn and setLightOn.
     */
    public boolean getLightOn() {
        return lightOn;
    }

    public void setLightOn(boolean lightOn) {
        this.lightOn = lightOn;
    }

    public boolean getDiyDialogTips() {
        return diyDialogTips;
    }

    public void setDiyDialogTips(boolean diyDialogTips) {
        this.diyDialogTips = diyDialogTips;
    }

    /**
     * Returns the String field, not the isFollowLight boolean.
     */
    public String getFollowLightInfo() {
        return followLightInfo;
    }

    public void setFollowLightInfo(String followLightInfo) {
        this.followLightInfo = followLightInfo;
    }

    /**
     * Like the other flags, this stays false for an empty-constructed instance until set.
     */
    public boolean getIsSupportSegmented() {
        return isSupportSegmented;
    }

    public void setIsSupportSegmented(boolean isSupportSegmented) {
        this.isSupportSegmented = isSupportSegmented;
    }

    public boolean getIsSupportBasicSegmented() {
        return isSupportBasicSegmented;
    }

    public void setIsSupportBasicSegmented(boolean isSupportBasicSegmented) {
        this.isSupportBasicSegmented = isSupportBasicSegmented;
    }

    /**
     * The last capability flag; it is read and written only through this getter and the setter
     * below.
     */
    public boolean getIsSupportMoreEffect() {
        return isSupportMoreEffect;
    }

    /**
     * Stores the value as given; the other fields are left unchanged.
     */
    public void setIsSupportMoreEffect(boolean isSupportMoreEffect) {
        this.isSupportMoreEffect = isSupportMoreEffect;
    }


}
