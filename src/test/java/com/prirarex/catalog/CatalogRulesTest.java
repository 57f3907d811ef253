/*
 * Robolectric tests that run the app through the Device and AppHost helpers against the test shop.
 * They cover four things: the product list narrowed by filter picks saved in preferences, paging
 * that stops after an empty page, FilterUtil narrowing a dress's options and images to its
 * variations, and the offline home cache expiring by age and language. The "app_prefs" store is
 * shared by the app and the tests. Each test writes to it with commit before the screen is resumed
 * or relaunched, so the app reads the new value.
 */
package com.prirarex.catalog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.prirarex.R;
import com.prirarex.host.AppHost;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productDetail.Image;
import com.prirarex.productDetail.ProductDetailResult;
import com.prirarex.productList.CategoryWiseProductActivity;
import com.prirarex.utils.FilterUtil;
import com.prirarex.utils.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** The rules the catalog jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {
    /**
     * Recycler whose laid-out rows Device.names reads, ten at a time on the first page.
     */
    private static final int ROWS = R.id.all_product_rv;

    /** Saved picks in any order (as the filter screen saves them) narrow the list by all of them. */
    @Test
    public void theProductListRequestCarriesEverySavedPickWhateverItsOrder() {
        // Position 0 is Women; the controller is kept so listed can pause and resume this same
        // screen.
        ActivityController<CategoryWiseProductActivity> list = Device.category(Device.home("11"), 0);
        Activity women = list.get();
        // The first page must finish loading before any picks are saved, or its late rows would
        // mix into the filtered results.
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10));
        assertEquals(asList("Floral Summer Dress"), listed(list, "pa_size:51", "product_cat:11"));
        // The same attribute appears twice here, not side by side (product_cat 11 and 12 with
        // pa_size between), to show that the pick order does not matter.
        assertEquals(asList("Striped T-shirt", "Classic Cotton T-shirt", "Floral Summer Dress"),
                listed(list, "product_cat:11", "pa_size:51", "product_cat:12"));
        assertEquals(asList("Striped T-shirt", "Classic Cotton T-shirt", "Floral Summer Dress"),
                listed(list, "pa_color:40", "pa_size:51", "pa_color:41"));
        assertEquals(asList("Quilted Shoulder Bag", "Crossbody Bag", "Leather Clutch", "Canvas Tote", "Leather Tote Bag",
                "Linen Wrap Dress", "Floral Summer Dress"), listed(list, "product_cat:15", "pa_brand:70", "product_cat:11", "pa_brand:72"));
    }

    /**
     * Writes the picks as the filter screen's JSON array and returns the names shown after the
     * list is backgrounded and brought back. For example, "pa_size:51","product_cat:11" becomes
     * [{"attribute":"pa_size","term_id":"51"},{"attribute":"product_cat","term_id":"11"}].
     */
    private static List<String> listed(ActivityController<CategoryWiseProductActivity> list, String... picks) {
        StringBuilder saved = new StringBuilder();
        for (String pick : picks) {
            // A pick without a colon throws ArrayIndexOutOfBoundsException on p[1].
            String[] p = pick.split(":");
            // The first element opens the array with "[" and each later one is preceded by ",".
            saved.append(saved.length() == 0 ? "[" : ",").append("{\"attribute\":\"" + p[0] + "\",\"term_id\":\"" + p[1] + "\"}");
        }
        // commit writes synchronously, so the value is stored before the screen comes back.
        prefs().edit().putString(CategoryWiseProductActivity.SAVED_FILTER_KEY, saved + "]").commit();
        // Leaving and returning imitates closing the filter screen, which is when the list takes
        // up the saved picks.
        Device.leave(list);
        Device.returnTo(list);
        Activity screen = list.get();
        View spinner = screen.findViewById(R.id.progress_rl);
        // The result is ignored, so after a 10-second timeout whatever rows are laid out are still
        // returned.
        Device.until(screen, () -> spinner.getVisibility() == View.GONE);
        return Device.names(screen, ROWS);
    }

    @Test
    public void theProductListStopsAskingForPagesAfterAnEmptyOne() {
        Activity women = Device.category(Device.home("11"), 0).get();
        View spinner = women.findViewById(R.id.progress_rl);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10));
        // Reaching the bottom requests the next page; the spinner shows at once.
        Device.scrollToEnd(women);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The second page adds exactly one row, making 11.
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 11 && spinner.getVisibility() == View.GONE));
        Device.scrollToEnd(women); // an empty page: the end
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(Device.until(women, () -> spinner.getVisibility() == View.GONE));
        // No request follows the empty page, so the spinner stays hidden through both scrolls and
        // the count stays 11.
        Device.scrollToEnd(women);
        Device.scrollToEnd(women);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(11, Device.names(women, ROWS).size());
    }

    /** Colours come from the variations; a pick narrows the other options to the variations having it. */
    @Test
    public void filterUtilNarrowsAProductsOptionsAndImagesToItsVariations() {
        // Ensures the test shop is serving before the direct API call below.
        AppHost.server();
        ProductDetailResult dress = RetrofitHelper.getApiService().productDetail(101, "11", "en").blockingFirst();
        ProductDetailResult.Attribute colour = dress.getAttributes().get(0);
        // The green code 388e3c is added to the options but no variation has it, so
        // filterColorCode returns only red then blue.
        colour.setOptions(new ArrayList<>(asList("388e3c", "1976d2", "d32f2f")));
        assertEquals(asList("d32f2f", "1976d2"), FilterUtil.filterColorCode(dress).get(0).getOptions());

        // The upper-case value still matches the variations' "d32f2f", so the comparison ignores
        // case.
        HashMap<String, String> red = new HashMap<>(Collections.singletonMap("attribute_pa_color", "D32F2F"));
        List<ProductDetailResult.Attribute> options = FilterUtil.filterOptions(dress.getAttributes(), dress.getProductVariations(), red, "Color");
        assertEquals(asList("d32f2f"), options.get(0).getOptions());
        assertEquals(asList("s", "m"), options.get(1).getOptions());
        // The dress's own size attribute still lists S, M, L, so filterOptions returns new lists
        // rather than narrowing these in place.
        assertEquals(asList("S", "M", "L"), dress.getAttributes().get(1).getOptions());

        HashMap<String, String> medium = new HashMap<>(Collections.singletonMap("attribute_pa_size", "m"));
        options = FilterUtil.filterOptions(dress.getAttributes(), dress.getProductVariations(), medium, "Size");
        assertEquals(asList("d32f2f", "1976d2"), options.get(0).getOptions());
        assertEquals(asList("m"), options.get(1).getOptions());

        HashMap<String, String> green = new HashMap<>(Collections.singletonMap("attribute_pa_color", "388e3c"));
        // With green no variation matches, and the result keeps only the colour attribute, listing
        // red and blue.
        options = FilterUtil.filterOptions(dress.getAttributes(), dress.getProductVariations(), green, "Color");
        assertEquals(1, options.size());
        assertEquals(asList("d32f2f", "1976d2"), options.get(0).getOptions());

        List<Image> blue = FilterUtil.filteredImages(dress.getProductVariations(),
                new HashMap<>(Collections.singletonMap("attribute_pa_color", "1976d2")));
        assertEquals(2, blue.size());
        assertTrue(blue.get(0).getSrc().endsWith("dress-floral-m-1976d2.png"));
        assertTrue(blue.get(1).getSrc().endsWith("dress-floral-l-1976d2.png"));
        // An empty selection matches every variation, giving all four images.
        assertEquals(4, FilterUtil.filteredImages(dress.getProductVariations(), new HashMap<>()).size());
    }

    /** Home data is cached per language and shown offline while its day is less than three days back. */
    @Test
    public void cachedHomeDataIsShownOfflineOnlyInItsLanguageAndUnderThreeDaysOld() {
        Activity first = Device.home("11");
        // One online load is needed so the home data is cached in English.
        assertTrue(Device.until(first, () -> Device.texts(first).contains("Floral Summer Dress")));
        // Saved and restored in finally because picking French below can change the default
        // locale.
        Locale locale = Locale.getDefault();
        Device.online(false);
        try {
            assertTrue(shownOffline(0));
            assertTrue(shownOffline(2));
            assertFalse(shownOffline(4));
            // Only the English timestamp is ever written, so with French picked no cache is found
            // even at 0 days.
            new UserSessionManager(RuntimeEnvironment.getApplication()).setLanguage(UserSessionManager.LANGUAGE_FRENCH);
            assertFalse(shownOffline(0));
        } finally {
            Device.online(true);
            Locale.setDefault(locale);
        }
    }

    /**
     * Backdates the English home cache, relaunches offline and reports whether cached products
     * show beside the error. The L literal makes the product a long; for example, 4 days gives
     * 345,600,000 ms back, which is past the three-day limit.
     */
    private static boolean shownOffline(int daysAgo) {
        prefs().edit().putString("last_cached_time_home_en",
                new Date(System.currentTimeMillis() - daysAgo * 86_400_000L).toLocaleString()).commit();
        AppHost.launch();
        Activity home = AppHost.next(10000);
        // The offline error must show first, so the check below runs after the failed request.
        assertTrue(Device.until(home, () -> Device.texts(home).contains("Something went wrong.")));
        return Device.texts(home).contains("[Featured products] [New] [Floral Summer Dress]");
    }

    /**
     * The app's preference file; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
    }
}
