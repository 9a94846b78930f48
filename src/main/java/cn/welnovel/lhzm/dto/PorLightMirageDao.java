/*
 * Serializable description of one lighting trend entry: a device code, a name key plus display
 * names in several languages, type and order codes, a mark value and two favourite flags. The two
 * constructors fill different subsets, and every other field is set through plain setters.
 * toString prints every field.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class PorLightMirageDao implements Serializable {
    private String onlyCode;                //设备唯一标识码
    private String nameKey;                 //trends名称key
    /**
     * No constructor sets any of the per-language names; each stays null until its setter runs,
     * and nothing here picks one by locale.
     */
    private String nameCn;                  //trends名称中文
    private String nameEn;                  //trends名称英文
    private String nameJp;                  //trends名称日文
    private String nameFr;                  //trends名称法语
    private String nameDe;                  //trends名称德文
    private String nameEs;                  //trends名称西班牙文
    private String nameIt;                  //trends名称意大利文
    private String nameRu;                  //trends名称俄文

    private int marqueeType;                //跑马灯种类类型
    /**
     * Only the five-argument constructor and setSceneType assign sceneType, so objects built by
     * the six-argument constructor keep 0.
     */
    private int sceneType;
    private int sceneId;                    //Trend序号
    private int marqueeTypeMark;            //当前标记
    private boolean isCollect;              //是否收藏  false不收藏  true收藏
    /**
     * No constructor sets isCollectAndCommon; it starts false and changes only through
     * setCollectAndCommon, separately from isCollect.
     */
    private boolean isCollectAndCommon;     //是否收藏和置顶  false不收藏和置顶  true收藏和置顶

    /**
     * Leaves onlyCode null and isCollect false, so an entry built this way has no device code and
     * is not a favourite.
     */
    public PorLightMirageDao(String nameKey, int marqueeType, int sceneId, int sceneType, int marqueeTypeMark) {
        this.nameKey = nameKey;
        this.marqueeType = marqueeType;
        this.sceneId = sceneId;
        this.sceneType = sceneType;
        this.marqueeTypeMark = marqueeTypeMark;
    }

    /**
     * Adjacent int arguments are easy to swap: here the int after sceneId is marqueeTypeMark,
     * while in the five-argument form it is sceneType. sceneType is not set here and stays 0.
     */
    public PorLightMirageDao(String onlyCode, String nameKey, int marqueeType, int sceneId, int marqueeTypeMark, boolean isCollect) {
        this.onlyCode = onlyCode;
        this.nameKey = nameKey;
        this.marqueeType = marqueeType;
        this.sceneId = sceneId;
        this.marqueeTypeMark = marqueeTypeMark;
        this.isCollect = isCollect;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameJp() {
        return nameJp;
    }

    public void setNameJp(String nameJp) {
        this.nameJp = nameJp;
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public String getNameDe() {
        return nameDe;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public String getNameEs() {
        return nameEs;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public String getNameIt() {
        return nameIt;
    }

    public void setNameIt(String nameIt) {
        this.nameIt = nameIt;
    }

    public String getNameRu() {
        return nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public int getMarqueeType() {
        return marqueeType;
    }

    public void setMarqueeType(int marqueeType) {
        this.marqueeType = marqueeType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * setCollect does not change isCollectAndCommon, so clearing a favourite leaves that flag as
     * it was.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getMarqueeTypeMark() {
        return marqueeTypeMark;
    }

    public void setMarqueeTypeMark(int marqueeTypeMark) {
        this.marqueeTypeMark = marqueeTypeMark;
    }

    public boolean isCollectAndCommon() {
        return isCollectAndCommon;
    }

    public void setCollectAndCommon(boolean collectAndCommon) {
        isCollectAndCommon = collectAndCommon;
    }

    @Override
    public String toString() {
        return "PorLightMirageDao{" +
                "onlyCode='" + onlyCode + '\'' +
                ", nameKey='" + nameKey + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", nameJp='" + nameJp + '\'' +
                ", nameFr='" + nameFr + '\'' +
                ", nameDe='" + nameDe + '\'' +
                ", nameEs='" + nameEs + '\'' +
                ", nameIt='" + nameIt + '\'' +
                ", nameRu='" + nameRu + '\'' +
                ", marqueeType=" + marqueeType +
                ", sceneType=" + sceneType +
                ", sceneId=" + sceneId +
                ", marqueeTypeMark=" + marqueeTypeMark +
                ", isCollect=" + isCollect +
                ", isCollectAndCommon=" + isCollectAndCommon +
                '}';
    }
}
