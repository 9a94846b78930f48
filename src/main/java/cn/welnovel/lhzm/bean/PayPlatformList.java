/*
 * Holds the list of payment platforms. Each Platform carries an id, a mark, a platform name, an
 * open flag and a default flag, all set only through setters. It also carries an isChecked flag
 * that the accessors read and write. Platform is a non-static inner class, so every instance needs
 * an enclosing PayPlatformList.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayPlatformList implements Serializable {
    /**
     * Package-private and null until set. toString then prints "payPlatformList=null".
     */
    ArrayList<Platform> payPlatformList;

    public ArrayList<Platform> getPayPlatformList() {
        return payPlatformList;
    }

    public void setPayPlatformList(ArrayList<Platform> payPlatformList) {
        this.payPlatformList = payPlatformList;
    }

    @Override
    public String toString() {
        return "PayPlatformList{" +
                "payPlatformList=" + payPlatformList +
                '}';
    }

    /**
     * Created as outer.new Platform(), because it is an inner class bound to a PayPlatformList.
     */
    public class Platform implements Serializable {
        private int id;
        private String payMark;
        private String payPlatform;
        private int payIsOpen;
        private int isDefault;

        /**
         * Read through isChecked() and written through setChecked().
         */
        private boolean isChecked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayMark() {
            return payMark;
        }

        public void setPayMark(String payMark) {
            this.payMark = payMark;
        }

        public String getPayPlatform() {
            return payPlatform;
        }

        public void setPayPlatform(String payPlatform) {
            this.payPlatform = payPlatform;
        }

        public int getPayIsOpen() {
            return payIsOpen;
        }

        public void setPayIsOpen(int payIsOpen) {
            this.payIsOpen = payIsOpen;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            // Prints id, payMark, payPlatform and payIsOpen only, leaving out isDefault and
            // isChecked.
            return "Platform{" +
                    "id=" + id +
                    ", payMark='" + payMark + '\'' +
                    ", payPlatform='" + payPlatform + '\'' +
                    ", payIsOpen=" + payIsOpen +
                    '}';
        }
    }

}
