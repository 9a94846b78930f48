/*
 * Wraps one CollectInfo; the unqualified name here refers to the package-level CollectInfo, not
 * the nested MeshGroupDeviceInfo.CollectInfo.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MirageCollectInfo implements Serializable {

    public CollectInfo proDeviceColorFavorites;

    public CollectInfo getProDeviceColorFavorites() {
        return proDeviceColorFavorites;
    }

    public void setProDeviceColorFavorites(CollectInfo proDeviceColorFavorites) {
        this.proDeviceColorFavorites = proDeviceColorFavorites;
    }
}
