/*
 * Holds a list of DIY dynamic entries, each with string codes, display text, an image reference, a
 * command string and a checked flag. DynamicInfo is a non-static inner class. Instances are
 * therefore created through an enclosing DiyDynamicInfo, and serializing one entry also writes
 * that enclosing object, including its whole list. copyData lets an existing entry take over
 * another entry's values without replacing the object held in the list.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class DiyDynamicInfo implements Serializable {

    /**
     * Public and also returned by getList as the same list object, so changes made through either
     * one reach this holder.
     */
    public List<DynamicInfo> list;

    public List<DynamicInfo> getList() {
        return list;
    }

    public void setList(List<DynamicInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DiyDynamicInfo{" +
                "list=" + list +
                '}';
    }

    public class DynamicInfo implements Serializable {
        public String onlyCode;
        public String deviceCode;
        public String diyCode;
        public String name;
        public String img;
        public String content;
        public String command;
        public boolean isChecked;

        /**
         * Sets only four fields; onlyCode, deviceCode and command stay null and isChecked stays
         * false until they are set or copied.
         */
        public DynamicInfo(String diyCode,String name, String img, String content) {
            this.diyCode = diyCode;
            this.name = name;
            this.img = img;
            this.content = content;
        }

        /**
         * Overwrites all eight fields from info, nulls included. The strings are shared by
         * reference, which is harmless because String is immutable. A null info throws
         * NullPointerException on the first getter call.
         */
        public void copyData(DynamicInfo info){
            this.onlyCode = info.getOnlyCode();
            this.deviceCode = info.getDeviceCode();
            this.diyCode = info.getDiyCode();
            this.name = info.getName();
            this.img = info.getImg();
            this.content = info.getContent();
            this.command = info.getCommand();
            this.isChecked = info.isChecked();
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDiyCode() {
            return diyCode;
        }

        public void setDiyCode(String diyCode) {
            this.diyCode = diyCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "DynamicInfo{" +
                    "onlyCode='" + onlyCode + '\'' +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", diyCode='" + diyCode + '\'' +
                    ", name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    ", content='" + content + '\'' +
                    ", command='" + command + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }
}
