/*
 * Wraps a ConfigItemInfo holding one configItem string. Both levels are read-only and null until
 * filled, so callers must check the outer getter before reading the inner one.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MeshRemoteConfigureInfo implements Serializable {

    private MeshRemoteConfigureInfo.ConfigItemInfo configItemInfo;

    public MeshRemoteConfigureInfo.ConfigItemInfo getConfigItemInfo() {
        return configItemInfo;
    }

    public static class ConfigItemInfo implements Serializable {
        private String configItem;

        public String getConfigItem() {
            return configItem;
        }
    }
}
