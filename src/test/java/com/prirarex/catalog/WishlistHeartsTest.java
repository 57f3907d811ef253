/*
 * Checks the wishlist heart and the tile tap on home, a category list and search results, started
 * with "12", "11" or null (a guest). toggles taps a tile's heart twice and waits for the heart
 * state and the message each time, so each list's add is undone by its remove. Tile taps are
 * checked through Device.nextIntent, by the component it starts and its product_id extra.
 */
package com.prirarex.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.prirarex.R;
import com.prirarex.productDetail.ProductDetailActivity;
import com.prirarex.search.SearchActivity;
import com.prirarex.wishlist.WishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hearts on product tiles (home, product list, search) and a tile's tap. */
@RunWith(RobolectricTestRunner.class)
public class WishlistHeartsTest {

    @Test
    public void signedInAHeartAddsThenRemovesOnEveryTileListAndATileOpensItsProduct() {
        Activity home = Device.home("12");
        RecyclerView featured = home.findViewById(R.id.product_recycler_view);
        // Toggling row 1 and then tapping it must start ProductDetailActivity with product_id 103.
        toggles(home, featured, 1);
        Device.row(home, featured, 1).itemView.performClick();
        Intent detail = Device.nextIntent();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 0 is the default returned for a missing extra, so a missing product_id fails the
        // comparison.
        assertEquals(103, detail.getIntExtra("product_id", 0));

        Activity women = Device.category(home, 0).get();
        RecyclerView products = women.findViewById(R.id.all_product_rv);
        toggles(women, products, 0);
        Device.row(women, products, 0).itemView.performClick();
        // The first row of category 0 is product 117; the third "shirt" result below is 107.
        assertEquals(117, Device.nextIntent().getIntExtra("product_id", 0));

        shadowOf(women).clickMenuItem(R.id.action_search);
        Activity search = Device.next(SearchActivity.class).get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("shirt", true);
        RecyclerView results = search.findViewById(R.id.all_product_rv);
        toggles(search, results, 2);
        Device.row(search, results, 2).itemView.performClick();
        assertEquals(107, Device.nextIntent().getIntExtra("product_id", 0));
    }

    @Test
    public void aCategoryListShowsTheProductsOnTheUsersSavedWishlistWithTheirHeartOn() {
        Activity men = Device.category(Device.home("11"), 1).get();
        // Oxford Shirt's heart starts on because it is on the saved wishlist, while Linen Shirt's
        // starts off.
        assertTrue(Device.heartOn(Device.tile(men, R.id.all_product_rv, "Oxford Shirt")));
        assertFalse(Device.heartOn(Device.tile(men, R.id.all_product_rv, "Linen Shirt")));
    }

    /** A tap on an empty heart adds the product, a second removes it; heart and message follow. */
    private static void toggles(Activity screen, RecyclerView tiles, int position) {
        // The row is looked up again before each tap and each check, so the view being tested is
        // the one currently shown at that position.
        Device.row(screen, tiles, position).itemView.findViewById(R.id.wish_list_iv).performClick();
        assertTrue(Device.until(screen, () -> Device.heartOn(Device.row(screen, tiles, position))
                && Device.texts(screen).contains("Added to your wishlist")));
        Device.row(screen, tiles, position).itemView.findViewById(R.id.wish_list_iv).performClick();
        assertTrue(Device.until(screen, () -> !Device.heartOn(Device.row(screen, tiles, position))
                && Device.texts(screen).contains("Removed from your wishlist")));
    }

    @Test
    public void asAGuestAHeartOpensTheWishlistScreen() {
        // null starts home as a guest, so a heart tap must open WishListActivity instead of
        // toggling.
        Activity home = Device.home(null);
        RecyclerView featured = home.findViewById(R.id.product_recycler_view);
        Device.row(home, featured, 0).itemView.findViewById(R.id.wish_list_iv).performClick();
        assertEquals(WishListActivity.class.getName(), Device.nextIntent().getComponent().getClassName());
    }
}
