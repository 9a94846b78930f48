/*
 * Plain data holder for one packet of a split device reply, with packet index, total, group and
 * two RGB strings.
 */
package selsaria.espressif.lowcostbean;

public class GetDeviceLightModeAppend {
    public int total_package;// 总包数
    public int curr_package_index;//当前包序号
    public String groupId = ""; //群组名
    public String devicesCode;
    public String responseCmd;
    public String[] rgbArray = new String[2];
}
