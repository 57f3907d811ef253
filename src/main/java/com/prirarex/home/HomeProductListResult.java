/*
 * Gson model of the home-screen response returned by the homeProductList call. It holds three
 * lists: the top slider, the banners and the featured products, and each element is a small inner
 * class read only through getters. A key missing from the JSON leaves its list null, so callers
 * must check before using it.
 */
package com.prirarex.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeProductListResult {

    @SerializedName("slider")
    @Expose
    private List<Slider> slider = null;
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("featured_products")
    @Expose
    private List<FeaturedProduct> featuredProducts = null;

    public List<Slider> getSlider() {
        return slider;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<FeaturedProduct> getFeaturedProducts() {
        return featuredProducts;
    }

    public class Slider implements Serializable {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

    }

    public class Banner implements Serializable {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

    }

    public class FeaturedProduct implements Serializable {


        /**
         * The primitive flags read false when their key is absent, while the boxed productId stays
         * null and would throw if unboxed into an int.
         */
        @SerializedName("is_new")
        @Expose
        private boolean isNew;
        @SerializedName("product_id")
        @Expose
        private Integer productId;
        @SerializedName("product_image")
        @Expose
        private String productImage;
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("wishlist")
        @Expose
        private boolean wishlist;

        public boolean getIsNew() {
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

        public boolean getWishlist() {
            return wishlist;
        }

        /**
         * This setter is the only way a featured product changes after deserialization.
         */
        public void setWishlist(boolean wishlist) {
            this.wishlist = wishlist;
        }
    }

}
