/*
 * Holds one product entry that Gson parses from a product-list response, mapping keys such as
 * product_image and is_new onto fields. After parsing, only the wishlist flag can change, through
 * setWishlist, which the adapter calls when a wishlist request succeeds.
 */
package com.prirarex.productList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryWiseProductListResult {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("lang")
    @Expose
    private String lang;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("product_image")
    @Expose
    private String productImage;

    @SerializedName("is_new")
    @Expose
    private Boolean isNew;

    /**
     * Boxed, so it stays null if the response has no wishlist key.
     */
    @SerializedName("wishlist")
    @Expose
    private Boolean wishlist;

    @SerializedName("slug")
    @Expose
    private String slug;

    public Integer getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public Boolean getNew() {
        return isNew;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getSlug() {
        return slug;
    }

    public Boolean getWishlist() {
        return wishlist;
    }

    public void setWishlist(Boolean wishlist) {
        this.wishlist = wishlist;
    }
}
