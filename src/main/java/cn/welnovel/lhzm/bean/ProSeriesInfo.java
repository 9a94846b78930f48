/*
 * Holds a list of product series entries. Each entry is a ProSeries with identification codes, a
 * name, a picture reference, integer category, product type and connection model fields, and a
 * customized code. Entries are built with the five-value constructor and completed through
 * setters. The wrapper only stores the list reference it is given and hands it back.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取产品系列通用包装类
 */
public class ProSeriesInfo implements Serializable {
    /**
     * Stored as given, with no copy, and null until setList is called.
     */
    private List<ProSeries> list;

    public List<ProSeries> getList() {
        return list;
    }

    public void setList(List<ProSeries> list) {
        this.list = list;
    }

    /**
     * Inner rather than static, so each ProSeries needs an enclosing ProSeriesInfo to be created
     * and keeps a reference to it.
     */
    public class ProSeries implements Serializable {

        private String id;
        private String onlyCode;//全网唯一码
        private String seriesName;
        private String seriesCode;//产品的系列编号
        private String seriesPicture;
        private int seriesCategory;//系列类别
        private int productType;
        private String seriesNum;//系列编号
        private int connectModel;
        private String customizedCode;


        /**
         * This is the only constructor. It takes productType before seriesCategory, which differs
         * from the field order, so swapping the two int arguments still compiles. id, seriesName,
         * seriesCode, seriesNum and customizedCode stay null until their setters run.
         */
        public ProSeries(String onlyCode, String seriesPicture, int productType, int seriesCategory, int connectModel) {
            this.onlyCode = onlyCode;
            this.seriesPicture = seriesPicture;
            this.productType = productType;
            this.seriesCategory = seriesCategory;
            this.connectModel = connectModel;
        }

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public void setSeriesCategory(int seriesCategory) {
            this.seriesCategory = seriesCategory;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public String getSeriesPicture() {
            return seriesPicture;
        }

        public void setSeriesPicture(String seriesPicture) {
            this.seriesPicture = seriesPicture;
        }

        public String getSeriesNum() {
            return seriesNum;
        }

        public void setSeriesNum(String seriesNum) {
            this.seriesNum = seriesNum;
        }

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        public String getCustomizedCode() {
            return customizedCode;
        }

        public void setCustomizedCode(String customizedCode) {
            this.customizedCode = customizedCode;
        }

        /**
         * String fields appear in single quotes and int fields appear bare, so a field never set
         * prints as 'null'.
         */
        @Override
        public String toString() {
            return "ProSeries{" +
                    "id='" + id + '\'' +
                    ", onlyCode='" + onlyCode + '\'' +
                    ", seriesName='" + seriesName + '\'' +
                    ", seriesCode='" + seriesCode + '\'' +
                    ", seriesPicture='" + seriesPicture + '\'' +
                    ", seriesCategory=" + seriesCategory +
                    ", productType=" + productType +
                    ", seriesNum='" + seriesNum + '\'' +
                    ", connectModel=" + connectModel +
                    ", customizedCode='" + customizedCode + '\'' +
                    '}';
        }
    }
}
