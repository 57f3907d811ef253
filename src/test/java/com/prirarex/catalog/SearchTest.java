/*
 * Drives SearchActivity opened from a menu, submitting queries through its SearchView and waiting
 * on the count and names in its results list. Further pages are requested by scrolling the list
 * far down. shopAnswers switches RetrofitHelper's static BASE_URL between the test server's
 * address and one under "gone/", which makes requests fail. The test that switches it restores it
 * in a finally block. The last test skips the network and builds the adapter from a JSON answer
 * parsed with Gson.
 */
package com.prirarex.catalog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.google.gson.Gson;
import com.prirarex.R;
import com.prirarex.host.AppHost;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.search.SearchActivity;
import com.prirarex.search.SearchProductAdapter;
import com.prirarex.search.SearchProductResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Search from the menu, its pages while the server has more, and a query with no match. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aQueryShowsItsResultsMorePagesWhileThereAreAndTheServersMessageWhenNothingMatches() {
        Activity home = Device.home("11");
        shadowOf(home).clickMenuItem(R.id.action_search);
        Activity search = Device.next(SearchActivity.class).get();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView results = search.findViewById(R.id.all_product_rv);

        query.setQuery("s", true);
        // The adapter is null until the first answer arrives, so it is checked before its count.
        // The first page for "s" holds 10 results.
        assertTrue(Device.until(search, () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 10));
        // Scrolling 10000 px down reaches the end and loads the next page of 5 more, for 15 in
        // all.
        results.scrollBy(0, 10000);
        assertTrue(Device.until(search, () -> results.getAdapter().getItemCount() == 15));

        // A new query replaces the results instead of adding to them: exactly these 4, in this
        // order.
        query.setQuery("shirt", true);
        assertTrue(Device.until(search, () -> Device.names(search, R.id.all_product_rv).equals(
                asList("Classic Cotton T-shirt", "Striped T-shirt", "Oxford Shirt", "Linen Shirt"))));
        assertEquals(4, results.getAdapter().getItemCount());

        query.setQuery("velvet", true);
        // When nothing matches, the screen ends with the query text followed by the message.
        assertTrue(Device.until(search, () -> Device.texts(search).endsWith("[velvet] [No products found.]")));
    }

    /** A later page that fails comes at the next scroll; a new query that fails shows the panel, whose Retry loads it. */
    @Test
    public void aFailedPageComesAtTheNextScrollAndAFailedQueryOffersRetry() {
        shadowOf(Device.home("11")).clickMenuItem(R.id.action_search);
        Activity search = Device.next(SearchActivity.class).get();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView results = search.findViewById(R.id.all_product_rv);
        query.setQuery("s", true);
        assertTrue(Device.until(search, () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 10));
        try {
            // With the route gone, the request for the next page fails, and the text of the
            // failure answer must appear on screen.
            shopAnswers(false);
            results.scrollBy(0, 10000);
            assertTrue(Device.until(search, () -> Device.texts(search).contains("No route matches this URL.")));
            shopAnswers(true);
            // Scrolling back 100 px and then down again reaches the end a second time. That makes
            // a second request for the failed page, which now succeeds and brings the count to 15.
            results.scrollBy(0, -100);
            results.scrollBy(0, 10000);
            assertTrue(Device.until(search, () -> results.getAdapter().getItemCount() == 15));

            // A failing new query, unlike a failing page, replaces the results with the
            // no-connection panel.
            shopAnswers(false);
            query.setQuery("shirt", true);
            assertTrue(Device.until(search, () -> Device.texts(search).contains(
                    "[" + search.getString(R.string.request_cannot_fulfilled) + "] [Retry]")));
        } finally {
            shopAnswers(true);
        }
        // Retry is tapped after the finally has restored the address, so it must reload the 4
        // "shirt" results.
        search.findViewById(R.id.retryBtn).performClick();
        assertTrue(Device.until(search, () -> Device.names(search, R.id.all_product_rv).size() == 4));
    }

    /** The app asks the shop (true), or an address of it that has no route (false). */
    private static void shopAnswers(boolean on) {
        // Writes the static field by reflection. Appending "gone/" to the server's base URL gives
        // an address it has no route for.
        ReflectionHelpers.setStaticField(RetrofitHelper.class, "BASE_URL", AppHost.server().baseUrl() + (on ? "" : "gone/"));
    }

    /** A hit whose answer leaves out its wishlist and new flags shows with an empty heart and no badge. */
    @Test
    public void aResultWithoutItsFlagsShowsNeitherWishedNorNew() {
        shadowOf(Device.home("11")).clickMenuItem(R.id.action_search);
        Activity search = Device.next(SearchActivity.class).get();
        // The JSON holds only product_id and product_name, leaving out the wishlist and new flags.
        // The test expects both to show as off.
        List<SearchProductResult.SearchProduct> hits = new Gson().fromJson(
                "{\"search_products\":[{\"product_id\":101,\"product_name\":\"Floral Summer Dress\"}]}",
                SearchProductResult.class).getSearchProducts();
        RecyclerView results = search.findViewById(R.id.all_product_rv);
        // A layout manager is set before the adapter, so the row gets laid out and Device.tile can
        // find it.
        results.setLayoutManager(new LinearLayoutManager(search));
        results.setAdapter(new SearchProductAdapter(hits, search));
        RecyclerView.ViewHolder tile = Device.tile(search, R.id.all_product_rv, "Floral Summer Dress");
        assertFalse(Device.heartOn(tile));
        assertEquals(View.GONE, tile.itemView.findViewById(R.id.product_is_new_tv).getVisibility());
    }
}
