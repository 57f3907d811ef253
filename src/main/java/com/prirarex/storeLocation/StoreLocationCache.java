package com.prirarex.storeLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache keys and in-memory content for the store locations.
 */

class StoreLocationCache {
    static String lastCachedTimeKey = "last_cached_time_store";
    static String cachedContentKey = "content";
    /**
     * Shared across instances. Holds the last loaded list for the current language.
     */
    static List<StoreLocationResponse.Content> storeLocations = new ArrayList<>();
}
