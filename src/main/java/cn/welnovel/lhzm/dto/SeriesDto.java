package cn.welnovel.lhzm.dto;

import java.io.Serializable;
import java.util.List;

public class SeriesDto implements Serializable {

    private List<SeriesInfo> seriesList;

    public List<SeriesInfo> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesInfo> seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public String toString() {
        return "SeriesDto{" +
                "seriesList=" + seriesList +
                '}';
    }

    public class SeriesInfo implements Serializable{

        private String seriesCode;
        private String seriesName;
        private String seriesPicture;
        private int productType;

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesPicture() {
            return seriesPicture;
        }

        public void setSeriesPicture(String seriesPicture) {
            this.seriesPicture = seriesPicture;
        }

        @Override
        public String toString() {
            return "SeriesInfo{" +
                    "seriesCode='" + seriesCode + '\'' +
                    ", seriesName='" + seriesName + '\'' +
                    ", seriesPicture='" + seriesPicture + '\'' +
                    ", productType=" + productType +
                    '}';
        }
    }

}
