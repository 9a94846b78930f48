/*
 * Holds one saved lighting scene for a device: identifiers, colour channels, lum, cct, effect and
 * picture numbers, a name and an edit flag. WiFiLightSceneDao builds it through the
 * twelve-argument constructor when reading rows and calls the getters when binding statements, so
 * the constructor's parameter order must match that DAO's column order. The no-argument
 * constructor leaves id and both strings null, every int at 0 and the flag false.
 */
package cn.welnovel.lhzm.db;

public class WiFiLightScene {
    /**
     * Null until the row is inserted; the DAO then stores the generated row id here and treats a
     * non-null value as already saved.
     */
    private Long id;
    /**
     * Together with sceneId, a non-null device code must be unique among stored scenes because of
     * the DAO's unique index.
     */
    private String deviceCode;
    private int sceneId;
    private int red;
    private int green;
    private int blue;
    private int lum;
    private int cct;
    private int effectId;
    private int pictureId;
    private String sceneName;
    /**
     * Read and written by two accessor pairs, getEditScene/setEditScene and
     * getIsEditScene/setIsEditScene, which change the same field; the DAO uses the second pair.
     */
    private boolean isEditScene;

    public WiFiLightScene(Long id, String deviceCode, int sceneId, int red, int green, int blue, int lum, int cct, int effectId, int pictureId, String sceneName, boolean isEditScene) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.sceneId = sceneId;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.lum = lum;
        this.cct = cct;
        this.effectId = effectId;
        this.pictureId = pictureId;
        this.sceneName = sceneName;
        this.isEditScene = isEditScene;
    }

    public WiFiLightScene() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public boolean getEditScene() {
        return isEditScene;
    }

    public void setEditScene(boolean editScene) {
        isEditScene = editScene;
    }

    /**
     * Prints all twelve fields with the strings in single quotes; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "WiFiLightScene{" +
                "id=" + id +
                ", deviceCode='" + deviceCode + '\'' +
                ", sceneId=" + sceneId +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", lum=" + lum +
                ", cct=" + cct +
                ", effectId=" + effectId +
                ", pictureId=" + pictureId +
                ", sceneName='" + sceneName + '\'' +
                ", isEditScene=" + isEditScene +
                '}';
    }

    public boolean getIsEditScene() {
        return isEditScene;
    }

    public void setIsEditScene(boolean isEditScene) {
        this.isEditScene = isEditScene;
    }
}
