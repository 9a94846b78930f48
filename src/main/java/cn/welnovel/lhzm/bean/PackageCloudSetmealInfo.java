/*
 * Groups cloud plan entries under a package name and a video cycle-day value. Both values are kept
 * as strings, and the list holds CloudSetmealInfo.CloudSetmeal items.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class PackageCloudSetmealInfo implements Serializable {
    private String packageName;
    private String videoCycleDay;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<CloudSetmealInfo.CloudSetmeal> cloudSetmeals;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVideoCycleDay() {
        return videoCycleDay;
    }

    public void setVideoCycleDay(String videoCycleDay) {
        this.videoCycleDay = videoCycleDay;
    }

    public List<CloudSetmealInfo.CloudSetmeal> getCloudSetmeals() {
        return cloudSetmeals;
    }

    public void setCloudSetmeals(List<CloudSetmealInfo.CloudSetmeal> cloudSetmeals) {
        this.cloudSetmeals = cloudSetmeals;
    }
}
