/*
 * Holds cache key prefixes, each suffixed with a language, and the static category list that
 * CategoryFragment shares across loads.
 */
package com.prirarex.category.verticalMenu;

import java.util.ArrayList;
import java.util.List;

public class CategoryCache {


    public static String CATEGORIES = "categories";
    public static String LAST_CACHED_TIME = "last_cached_time_category";


    public static List<VerticalMenuResult.Category> sCategoryList = new ArrayList<>();

}
