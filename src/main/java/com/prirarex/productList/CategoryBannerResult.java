/*
 * Gson model of the category banner reply: a code and a list of banners, each holding a top and a
 * bottom image string, read through getters only.
 */
package com.prirarex.productList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryBannerResult {

    /**
     * Stays null when the reply has no category_banners key, since Gson sets only the fields it
     * finds.
     */
    @SerializedName("category_banners")
    @Expose
    private List<CategoryBanner> categoryBanners = null;
    @SerializedName("code")
    @Expose
    private Integer code;

    public List<CategoryBanner> getCategoryBanners() {
        return categoryBanners;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Non-static inner class; Gson fills one instance per element of the category_banners array.
     */
    public class CategoryBanner {

        @SerializedName("category_banner_bottom")
        @Expose
        private String categoryBannerBottom;
        @SerializedName("category_banner_top")
        @Expose
        private String categoryBannerTop;

        public String getCategoryBannerBottom() {
            return categoryBannerBottom;
        }

        public String getCategoryBannerTop() {
            return categoryBannerTop;
        }
    }
}
