/*
 * Models one page of a search response as read by Gson, with each field taken from the JSON key
 * named in its annotation. It carries a status code, a message, a has_next flag used for paging
 * and the page's products. Each product holds an id, a name, an image URL, a new marker and a
 * wishlist flag. The boxed types stay null when a key is absent, and the adapter treats null flags
 * as false.
 */
package com.prirarex.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchProductResult {

    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("has_next")
    private Boolean hasNext;
    /**
     * Page 1 replaces the activity's own shared list; later pages are added to it.
     */
    @Expose
    @SerializedName("search_products")
    private List<SearchProduct> searchProducts = null;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public String getMessage() {
        return message;
    }

    public List<SearchProduct> getSearchProducts() {
        return searchProducts;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSearchProducts(List<SearchProduct> searchProducts) {
        this.searchProducts = searchProducts;
    }


    public class Data {

        @Expose
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }
    }

    /**
     * The adapter changes the wishlist flag after a wishlist call succeeds, so the row redraws
     * with the new icon.
     */
    public class SearchProduct {

        @Expose
        @SerializedName("is_new")
        private Boolean isNew;
        @Expose
        @SerializedName("product_id")
        private Integer productId;
        @Expose
        @SerializedName("product_image")
        private String productImage;
        @Expose
        @SerializedName("product_name")
        private String productName;
        @Expose
        @SerializedName("wishlist")
        private Boolean wishlist;

        public Boolean getIsNew() {
            return isNew;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public Boolean getWishlist() {
            return wishlist;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setWishlist(Boolean wishlist) {
            this.wishlist = wishlist;
        }
    }


}
