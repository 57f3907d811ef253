/*
 * Package-wide static keys and a shared product list for caching wish lists.
 */
package com.prirarex.wishlist;

import java.util.ArrayList;
import java.util.List;

class WishListCache {
    static String lastCachedKey = "last_cached_wish_list";
    static String productKey = "product";
    static List<WishlistModel.Product> cachedProducts = new ArrayList<>();
}
