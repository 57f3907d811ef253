/*
 * Models the vertical menu response parsed by Gson: a status code and a tree of three levels. Each
 * Category holds a list of SubCategory sections, and each section holds Category_ entries. The
 * three nested types implement Serializable. Every list and boxed field stays null when its key is
 * missing, so readers must check it first.
 */
package com.prirarex.category.verticalMenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VerticalMenuResult {

    /**
     * The null initializer stays in place when the response has no categories key.
     */
    @Expose
    @SerializedName("categories")
    private List<Category> categories = null;
    @Expose
    @SerializedName("code")
    private Integer code;

    public List<Category> getCategories() {
        return categories;
    }

    public Integer getCode() {
        return code;
    }

    public class SubCategory implements Serializable{

        @Expose
        @SerializedName("categories")
        private List<Category_> categories = null;
        @Expose
        @SerializedName("title")
        private String title;

        public List<Category_> getCategories() {
            return categories;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Category_ implements Serializable{

        @Expose
        @SerializedName("term_id")
        private Integer termId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("menu_id")
        private Integer menuId;
        /**
         * This is the raw Integer from the response, not a boolean; it is null when the key is
         * absent.
         */
        @Expose
        @SerializedName("has_child")
        private Integer hasChild;

        public Integer getHasChild() {
            return hasChild;
        }

        public Integer getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public Integer getTermId() {
            return termId;
        }
    }

    public class Category implements Serializable{

        @Expose
        @SerializedName("sub_category")
        private List<SubCategory> subCategory = null;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("term_id")
        private Integer termId;
        @Expose
        @SerializedName("menu_id")
        private Integer menuId;
        @Expose
        @SerializedName("image")
        private String image;
        boolean selected;

        public String getImage() {
            return image;
        }

        public Integer getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public List<SubCategory> getSubCategory() {
            return subCategory;
        }

        public Integer getTermId() {
            return termId;
        }
    }
}
