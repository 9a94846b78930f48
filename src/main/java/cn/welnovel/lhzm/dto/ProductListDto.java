/*
 * Holds a product list and the id of the current product, as a Serializable bean with getters but
 * no setters. Its values are therefore filled by whatever builds or deserializes it. Each
 * ProductsEntity keeps its prices and id as strings and carries a check flag, which is the only
 * field with a setter.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;
import java.util.List;

public class ProductListDto implements Serializable {

    /**
     * Null until populated; getProducts returns this exact list reference, so callers changing it
     * change the bean.
     */
    private List<ProductsEntity> products;
    private String currentId;

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public String getCurrentId() {
        return currentId;
    }

    public static class ProductsEntity implements Serializable {
        /**
         * Starts false and is the only ProductsEntity field that code can change after creation.
         */
        private boolean check;
        private String favorablePrice;
        private String price;
        private String id;
        private String productName;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getFavorablePrice() {
            return favorablePrice;
        }

        public String getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }
    }
}
