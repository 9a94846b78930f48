/*
 * Groups everything known about one product series: its code, its display name, two lists of
 * related entries, and a list of icon strings. The only constructor takes all five values and
 * stores the list references as given, without copying. The getters return those same lists, so
 * changes made by the caller or by anyone holding a list show up in this object. There is no
 * toString override, so logging an instance prints only the default Object form.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MainAutoSearchSeriesInfo implements Serializable {
    /**
     * 当前系列型号的标识代码
     */
    private String seriesCode;

    /**
     * 当前系列型号的名称
     */
    private String seriesName;

    /**
     * 系列灯光广播报文集合
     */
    private ArrayList<DevicelightInfo.ResultBean> resultBeans;

    /**
     * 系列灯光广播报文集合
     */
    private ArrayList<AutoSearchPackInfo> searchPackInfos;

    /**
     * 系列灯光图片集合
     */
    private ArrayList<String> seriesIcons;

    /**
     * Lists are assigned directly, so a null argument leaves that field null and later getters
     * return null.
     */
    public MainAutoSearchSeriesInfo(String seriesCode, String seriesName, ArrayList<DevicelightInfo.ResultBean> resultBeans, ArrayList<AutoSearchPackInfo> searchPackInfos, ArrayList<String> seriesIcons) {
        this.seriesCode = seriesCode;
        this.seriesName = seriesName;
        this.resultBeans = resultBeans;
        this.searchPackInfos = searchPackInfos;
        this.seriesIcons = seriesIcons;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public ArrayList<DevicelightInfo.ResultBean> getResultBeans() {
        return resultBeans;
    }

    public void setResultBeans(ArrayList<DevicelightInfo.ResultBean> resultBeans) {
        this.resultBeans = resultBeans;
    }

    public ArrayList<AutoSearchPackInfo> getSearchPackInfos() {
        return searchPackInfos;
    }

    public void setSearchPackInfos(ArrayList<AutoSearchPackInfo> searchPackInfos) {
        this.searchPackInfos = searchPackInfos;
    }

    public ArrayList<String> getSeriesIcons() {
        return seriesIcons;
    }

    public void setSeriesIcons(ArrayList<String> seriesIcons) {
        this.seriesIcons = seriesIcons;
    }
}
