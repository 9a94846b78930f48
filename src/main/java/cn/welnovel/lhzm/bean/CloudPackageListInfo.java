/*
 * Carries a list of package entries that can be passed around as one Serializable object. Each
 * entry is a static nested class with plain getter and setter pairs. Entries are built through
 * their single nine-argument constructor, and the two fields that constructor skips are filled in
 * later with setters. Both the wrapper and each entry implement Serializable, so the whole
 * structure can be written with Java serialization as long as the list implementation it holds is
 * serializable too.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CloudPackageListInfo implements Serializable {

    /**
     * Stays null until setList is called. getList hands back the stored reference itself, so
     * changes a caller makes to the returned list show through in this object.
     */
    private List<CloudPackageInfo> list;

    public List<CloudPackageInfo> getList() {
        return list;
    }

    public void setList(List<CloudPackageInfo> list) {
        this.list = list;
    }

    /**
     * Declared static, so entries can be created without an enclosing CloudPackageListInfo.
     * Because it declares only the nine-argument constructor, Java adds no no-argument
     * constructor, and any code that builds an entry must supply all nine values.
     */
    public static class CloudPackageInfo implements Serializable{

        /**
         * Not set by the constructor, so it stays 0 until setPackageType is called.
         */
        private int packageType;
        /**
         * Boxed Integer, like cycleDaysId, so it may hold null, unlike the primitive packageType.
         */
        private Integer id;
        private String onlyCode;
        private String productId;
        private Integer cycleDaysId;
        private String cycleDays;
        private String content;
        private String name;
        private String discountContent;
        private String priceDescription;
        /**
         * Also skipped by the constructor, so every new entry starts unchecked (false) until
         * setCheck is called.
         */
        private boolean isCheck;

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public Integer getCycleDaysId() {
            return cycleDaysId;
        }

        public void setCycleDaysId(Integer cycleDaysId) {
            this.cycleDaysId = cycleDaysId;
        }

        public String getCycleDays() {
            return cycleDays;
        }

        public void setCycleDays(String cycleDays) {
            this.cycleDays = cycleDays;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscountContent() {
            return discountContent;
        }

        public void setDiscountContent(String discountContent) {
            this.discountContent = discountContent;
        }

        public String getPriceDescription() {
            return priceDescription;
        }

        public void setPriceDescription(String priceDescription) {
            this.priceDescription = priceDescription;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Assigns every field except packageType and isCheck, which keep their defaults of 0 and
         * false; for example, new CloudPackageInfo(1, "a", "p", 2, "30", "c", "n", "d", "x")
         * leaves packageType at 0.
         */
        public CloudPackageInfo(Integer id, String onlyCode, String productId, Integer cycleDaysId, String cycleDays, String content, String name, String discountContent,String priceDescription) {
            this.id = id;
            this.onlyCode = onlyCode;
            this.productId = productId;
            this.cycleDaysId = cycleDaysId;
            this.cycleDays = cycleDays;
            this.content = content;
            this.name = name;
            this.discountContent = discountContent;
            this.priceDescription=priceDescription;
        }
    }
}
