/*
 * Bundles an int type, a message and an area code set by the constructor; the fields stay public
 * and can be changed afterwards, and toString quotes both strings.
 */
package com.library.event;

public class RegionServerUpgradeEvent {

    public int type;

    public String message;

    public String areaCode;

    public RegionServerUpgradeEvent(int type, String message, String areaCode) {
        this.type = type;
        this.message = message;
        this.areaCode = areaCode;
    }

    @Override
    public String toString() {
        return "RegionServerUpgradeEvent{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", areaCode='" + areaCode + '\'' +
                '}';
    }
}
