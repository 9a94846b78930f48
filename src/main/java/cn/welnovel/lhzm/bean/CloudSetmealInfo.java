/*
 * Holds a list of package price entries as one Serializable object. Each entry stores identifiers,
 * prices and a duration as plain fields, together with a selection flag, getter and setter pairs,
 * and a toString for logging. CloudSetmeal is an inner, non-static class, so each entry keeps an
 * implicit reference to a CloudSetmealInfo and must be created through one, as outer.new
 * CloudSetmeal(). Serializing an entry therefore also writes its enclosing wrapper, which is why
 * the wrapper implementing Serializable matters.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CloudSetmealInfo implements Serializable {

    /**
     * Null until setList is called; the getter returns this same reference, not a copy.
     */
    private List<CloudSetmeal> list;

    public List<CloudSetmeal> getList() {
        return list;
    }

    public void setList(List<CloudSetmeal> list) {
        this.list = list;
    }

    /**
     * Has only the implicit no-argument constructor, so every String field starts null, the int
     * fields start at 0 and isCheck starts false until the setters run.
     */
    public class CloudSetmeal implements Serializable {
        private String packageId;
        private String packageName;
        private String packagePriceId;
        private String priceUnit;
        /**
         * Prices are kept as strings, as is discountPrice; the class neither parses nor validates
         * them, so any arithmetic needs the caller to convert them first.
         */
        private String price;
        private String discountPrice;
        /**
         * Plain ints that default to 0; nothing in the class reads packageTimeUnit to interpret
         * packageTime, so pairing the two correctly is up to the code that fills them.
         */
        private int packageTime;
        private int packageTimeUnit;
        private String discountDescription;
        private String recommendDescription;
        private String packageLabel;
        private String payProductCode;
        private String videoCycleDay;
        /**
         * Unlike the other fields, this is a selection flag rather than package data; it starts
         * false.
         */
        private boolean isCheck;

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackagePriceId() {
            return packagePriceId;
        }

        public void setPackagePriceId(String packagePriceId) {
            this.packagePriceId = packagePriceId;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getPackageTime() {
            return packageTime;
        }

        public void setPackageTime(int packageTime) {
            this.packageTime = packageTime;
        }

        public int getPackageTimeUnit() {
            return packageTimeUnit;
        }

        public void setPackageTimeUnit(int packageTimeUnit) {
            this.packageTimeUnit = packageTimeUnit;
        }

        public String getDiscountDescription() {
            return discountDescription;
        }

        public void setDiscountDescription(String discountDescription) {
            this.discountDescription = discountDescription;
        }

        public String getRecommendDescription() {
            return recommendDescription;
        }

        public void setRecommendDescription(String recommendDescription) {
            this.recommendDescription = recommendDescription;
        }

        public String getPackageLabel() {
            return packageLabel;
        }

        public void setPackageLabel(String packageLabel) {
            this.packageLabel = packageLabel;
        }

        public String getPayProductCode() {
            return payProductCode;
        }

        public void setPayProductCode(String payProductCode) {
            this.payProductCode = payProductCode;
        }

        public String getVideoCycleDay() {
            return videoCycleDay;
        }

        public void setVideoCycleDay(String videoCycleDay) {
            this.videoCycleDay = videoCycleDay;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public String toString() {
            // Prints every field except packageId. String values are wrapped in single quotes,
            // while the ints and the boolean are printed bare. A null string prints as 'null'. For
            // example, packageName "A" with packageTime 30 gives "CloudSetmeal{packageName='A',
            // ..., packageTime=30, ...}".
            return "CloudSetmeal{" +
                    "packageName='" + packageName + '\'' +
                    ", packagePriceId='" + packagePriceId + '\'' +
                    ", priceUnit='" + priceUnit + '\'' +
                    ", price='" + price + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", packageTime=" + packageTime +
                    ", packageTimeUnit=" + packageTimeUnit +
                    ", discountDescription='" + discountDescription + '\'' +
                    ", recommendDescription='" + recommendDescription + '\'' +
                    ", packageLabel='" + packageLabel + '\'' +
                    ", payProductCode='" + payProductCode + '\'' +
                    ", videoCycleDay='" + videoCycleDay + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
