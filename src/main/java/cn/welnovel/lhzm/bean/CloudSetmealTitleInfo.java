/*
 * Pairs a cycleDay string with a display title, both fixed at construction, plus a check flag that
 * starts false and is the only field a caller can change afterwards.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CloudSetmealTitleInfo implements Serializable {

    private String cycleDay;
    private boolean check;
    private String title;

    public CloudSetmealTitleInfo(String cycleDay, String title) {
        this.cycleDay = cycleDay;
        this.title = title;
    }

    public String getCycleDay() {
        return cycleDay;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }
}
