/*
 * Gson mapping for a paged wish-list response. It holds a top-level code and a result with the
 * page number, a has-next flag and the products, each carrying an id, image URL and name.
 * @SerializedName ties each field to its JSON key. Boxed types stay null when a key is absent.
 */
package com.prirarex.wishlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WishlistModel {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("result")
    @Expose
    private Result result;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Page of products with the paging data that comes with it.
     */
    public class Result {

        @SerializedName("has_next")
        @Expose
        private Boolean hasNext;
        @SerializedName("page")
        @Expose
        private Integer page;
        @SerializedName("products")
        @Expose
        private List<Product> products = null;

        public Boolean getHasNext() {
            return hasNext;
        }

        public void setHasNext(Boolean hasNext) {
            this.hasNext = hasNext;
        }

        public Integer getPage() {
            return page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

    }

    /**
     * Row data for the adapter; Serializable so it can be written with Java serialization.
     */
    public class Product implements Serializable {
        @SerializedName("product_id")
        @Expose
        private Integer productId;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("product_name")
        @Expose
        private String productName;

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
