/*
 * Holds a sub-category response parsed by Gson: a status code and a list of sub-categories, each
 * with a term id, name and menu id. Both the list and the Integer fields stay null when their key
 * is absent from the response. Callers must check them before use.
 */
package com.prirarex.category.verticalMenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoriesResult {

    @SerializedName("sub_categories")
    @Expose
    private List<SubCategory> subCategories = null;
    @SerializedName("code")
    @Expose
    private Integer code;

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Being an inner, non-static class, each SubCategory carries a reference to an enclosing
     * SubCategoriesResult.
     */
    public class SubCategory {

        @SerializedName("term_id")
        @Expose
        private Integer termId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("menu_id")
        @Expose
        private Integer menuId;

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
}
