/*
 * Holds the cache key prefixes, which HomeFragment suffixes with a language, and the static lists
 * of the latest featured products, sliders and banners, shared by all HomeFragment instances.
 */
package com.prirarex.home;

import java.util.ArrayList;
import java.util.List;

class HomeProductCache
{
    static String lastCachedTimeKey = "last_cached_time_home";
    static String featuredProductKey = "featured_product";
    static String slidersKey = "sliders";
    static String bannersKey = "banners";
    static List<HomeProductListResult.FeaturedProduct> featuredProducts = new ArrayList<>();
    static List<HomeProductListResult.Slider> sliders = new ArrayList<>();
    static List<HomeProductListResult.Banner> banners = new ArrayList<>();
}
