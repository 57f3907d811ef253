/*
 * Exercises a category's product list, reached from home through Device.category, by waiting on
 * the product names Device.names reads from the ROWS list. The first page holds 10 products, and
 * scrolling to the end adds an 11th. Several tests use that 11th row to show that sorting and
 * filtering start again from the first page. Filter tests open FilterActivity through openFilter
 * and bring the list back with Device.returnTo after apply, so the list reloads with the chosen
 * filter. Two tests run with a 1200dp-tall screen qualifier, which gives the filter's groups room
 * on screen.
 */
package com.prirarex.catalog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.prirarex.Filter.FilterActivity;
import com.prirarex.R;
import com.prirarex.productDetail.ColorView;
import com.prirarex.productList.CategoryWiseProductActivity;
import com.prirarex.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A category's product list, its pages, grid and list, sort and filter. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    /**
     * The same RecyclerView id serves the category list and the search results, so switchesLayout
     * and Device.names work on both.
     */
    private static final int ROWS = R.id.all_product_rv;

    /** Taps the list's filter button; the filter screen opens over the list. */
    private static Activity openFilter(ActivityController<CategoryWiseProductActivity> list) {
        // Device.next takes the FilterActivity this tap starts. Device.leave(list) is paired with
        // the callers' later Device.returnTo(list), made after apply.
        list.get().findViewById(R.id.filter_fab_btn).performClick();
        Activity filter = Device.next(FilterActivity.class).get();
        Device.leave(list);
        return filter;
    }

    @Test
    public void aCategoryShowsItsBannerAndFirstPageThenTheNextAtTheEndAndAnEmptyOneSaysSo() {
        Activity home = Device.home("11");
        // Category index 0 is the one whose first page starts with Quilted Shoulder Bag.
        Activity women = Device.category(home, 0).get();
        ImageView banner = women.findViewById(R.id.category_banner_iv);
        // The banner counts as loaded only when it has a drawable that was not created from
        // R.drawable.placeholder. The wait covers both the banner and the first 10 rows.
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10
                && banner.getDrawable() != null && shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.placeholder));
        assertEquals("Quilted Shoulder Bag", Device.names(women, ROWS).get(0));
        // Reaching the end requests the next page, which holds one product here, so the list grows
        // to 11 with Floral Summer Dress last.
        Device.scrollToEnd(women);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 11));
        assertEquals("Floral Summer Dress", Device.names(women, ROWS).get(10));

        // Index 2 has no products: the empty message shows, and both the banner card and the
        // filter button are hidden. In the empty filter result below, by contrast, the button
        // stays visible.
        Activity kids = Device.category(home, 2).get();
        assertTrue(Device.until(kids, () -> Device.texts(kids).contains("[Kids] [Search] [No products found.]")));
        assertEquals(View.GONE, kids.findViewById(R.id.category_banner_card).getVisibility());
        assertEquals(View.GONE, kids.findViewById(R.id.filter_fab_btn).getVisibility());
    }

    @Test
    public void theMenuSwitchesProductsAndSearchResultsBetweenGridAndList() {
        Activity women = Device.category(Device.home("11"), 0).get();
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10));
        // The list starts in grid layout. switchesLayout asserts widths inside itself and returns
        // the result of its final wait, which this caller asserts.
        assertTrue(switchesLayout(women, "Quilted Shoulder Bag"));

        // Search is opened from the list's own menu, and the "shirt" query gives 4 results, so the
        // same toggle is checked on search results.
        shadowOf(women).clickMenuItem(R.id.action_search);
        Activity search = Device.next(SearchActivity.class).get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("shirt", true);
        assertTrue(Device.until(search, () -> Device.names(search, ROWS).size() == 4));
        assertTrue(switchesLayout(search, "Classic Cotton T-shirt"));
    }

    /** The first row goes from half the width (grid) to the whole width (list) and back. */
    private static boolean switchesLayout(Activity activity, String first) {
        RecyclerView rows = activity.findViewById(ROWS);
        // In grid layout the first row is at most half the list's width; for example, a 720 px
        // list allows a row of at most 360 px. List layout makes the row the full 720 px.
        View row = Device.row(activity, rows, 0).itemView;
        assertTrue(row.getWidth() <= rows.getWidth() / 2);
        shadowOf(activity).clickMenuItem(R.id.action_list_grid);
        assertTrue(Device.until(activity, () -> Device.row(activity, rows, 0).itemView.getWidth() == rows.getWidth()));
        // Switching layout must keep the order, so the same product still comes first.
        assertEquals(first, Device.names(activity, ROWS).get(0));
        // A second click must bring grid back, which shows the item toggles rather than switching
        // only once.
        shadowOf(activity).clickMenuItem(R.id.action_list_grid);
        return Device.until(activity, () -> Device.row(activity, rows, 0).itemView.getWidth() <= rows.getWidth() / 2);
    }

    @Test
    public void sortingByPopularityAndByDateRequestsTheListAgainInThatOrderFromItsFirstPage() {
        Activity women = Device.category(Device.home("11"), 0).get();
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10));
        // The 11th row proves a second page is loaded, which the sort must then discard.
        Device.scrollToEnd(women);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 11));
        // The popularity sort must replace the list with exactly these 10 products in this order,
        // not keep the earlier 11.
        shadowOf(women).clickMenuItem(R.id.action_sort_popularity);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).equals(asList("Classic Cotton T-shirt",
                "Floral Summer Dress", "Silk Blouse", "Striped T-shirt", "Linen Wrap Dress", "Leather Tote Bag",
                "Quilted Shoulder Bag", "Crossbody Bag", "Leather Clutch", "Straw Basket Bag"))));
        Device.scrollToEnd(women);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 11));
        // After another scroll, the date sort again gives 10 rows starting with Quilted Shoulder
        // Bag, the same first product as the unsorted first page.
        shadowOf(women).clickMenuItem(R.id.action_sort_date);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10
                && Device.names(women, ROWS).get(0).equals("Quilted Shoulder Bag")));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theFilterShowsTheGroupsRequestsThemAgainOnEachChoiceAndApplyOrClearReloadsTheList() {
        ActivityController<CategoryWiseProductActivity> list = Device.category(Device.home("11"), 0);
        Activity women = list.get();
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10));
        Device.scrollToEnd(women);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 11));
        // The filter is opened after a second page has loaded, so the reload after apply must
        // start again from the first page.
        Activity filter = openFilter(list);
        // Each group shows its title before its options. Color shows no option text, so only its
        // title stands between Bags and Size.
        assertTrue(Device.until(filter, () -> Device.texts(filter).contains("[Categories] [Dresses] [Tops] [Bags] [Color] [Size]"
                + " [S] [M] [L] [XL] [Material] [Cotton] [Linen] [Leather] [Brand] [Northwind] [Bluebird] [Atelier Nova]")));
        RecyclerView groups = filter.findViewById(R.id.filterRecyclerView);
        // Row 1 is the colour group, with 5 options drawn as ColorView; row 2, Size, uses CheckBox
        // options.
        ViewGroup colours = Device.row(filter, groups, 1).itemView.findViewById(R.id.rvOptions);
        assertEquals(5, colours.getChildCount());
        assertTrue(colours.getChildAt(0) instanceof ColorView);
        assertTrue(((ViewGroup) Device.row(filter, groups, 2).itemView.findViewById(R.id.rvOptions)).getChildAt(0) instanceof CheckBox);

        // Each choice asks for the groups again: a brand without materials hides them until it is unchecked.
        Device.tap(filter, "Northwind");
        // Choosing Northwind hides Material, and unchecking it brings all three materials back.
        assertTrue(Device.until(filter, () -> !Device.texts(filter).contains("[Material]")));
        Device.tap(filter, "Northwind");
        assertTrue(Device.until(filter, () -> Device.texts(filter).contains("[Material] [Cotton] [Linen] [Leather]")));
        // M removes Bags, and Dresses narrows Brand to Northwind. Adding Tops widens Brand to
        // Northwind and Bluebird.
        Device.tap(filter, "M");
        assertTrue(Device.until(filter, () -> !Device.texts(filter).contains("[Bags]")));
        Device.tap(filter, "Dresses");
        assertTrue(Device.until(filter, () -> Device.texts(filter).endsWith("[Brand] [Northwind]")));
        Device.tap(filter, "Tops"); // both categories count now
        assertTrue(Device.until(filter, () -> Device.texts(filter).endsWith("[Brand] [Northwind] [Bluebird]")));

        // Apply finishes the filter screen. The list, brought back by returnTo, must then show
        // exactly these three products in this order.
        filter.findViewById(R.id.activity_apply_btn).performClick();
        assertTrue(filter.isFinishing());
        Device.returnTo(list);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).equals(
                asList("Striped T-shirt", "Classic Cotton T-shirt", "Floral Summer Dress"))));

        // The reopened filter must show the previous choices still in force: Brand still ends with
        // Bluebird.
        Activity again = openFilter(list);
        assertTrue(Device.until(again, () -> Device.texts(again).endsWith("[Brand] [Northwind] [Bluebird]")));
        // Clear brings back the groups the choices had hidden (Tops, Bags, Color). Applying after
        // that restores the unfiltered first page of 10.
        again.findViewById(R.id.activity_clear_btn).performClick();
        assertTrue(Device.until(again, () -> Device.texts(again).contains("[Tops] [Bags] [Color]")));
        again.findViewById(R.id.activity_apply_btn).performClick();
        Device.returnTo(list);
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10
                && Device.names(women, ROWS).get(0).equals("Quilted Shoulder Bag")));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theColoursStaySideBySideWhenTheirGroupComesBackAfterAChoiceHidIt() {
        ActivityController<CategoryWiseProductActivity> list = Device.category(Device.home("11"), 0);
        // The filter is opened without waiting for the list, since only the filter screen is
        // checked here.
        Activity filter = openFilter(list);
        assertTrue(Device.until(filter, () -> Device.texts(filter).contains("[Bags] [Color]")));
        // Bags hides Size. Bluebird then leaves a single bag, which removes Color entirely, and
        // unchecking Bluebird brings Color back along with Material.
        Device.tap(filter, "Bags");
        assertTrue(Device.until(filter, () -> !Device.texts(filter).contains("[Size]")));
        Device.tap(filter, "Bluebird"); // only the straw bag is left: no colour group
        assertTrue(Device.until(filter, () -> !Device.texts(filter).contains("[Color]")));
        Device.tap(filter, "Bluebird");
        assertTrue(Device.until(filter, () -> Device.texts(filter).contains("[Bags] [Color] [Material]")));
        // The re-created colour group holds 3 options. Equal tops and a smaller left for the first
        // show the first and third on one row, not stacked.
        ViewGroup colours = Device.row(filter, filter.findViewById(R.id.filterRecyclerView), 1).itemView.findViewById(R.id.rvOptions);
        assertEquals(3, colours.getChildCount());
        assertEquals(colours.getChildAt(0).getTop(), colours.getChildAt(2).getTop());
        assertTrue(colours.getChildAt(0).getLeft() < colours.getChildAt(2).getLeft());
    }

    @Test
    public void aFilterThatMatchesNothingSaysSoInsteadOfKeepingTheOldList() {
        ActivityController<CategoryWiseProductActivity> list = Device.category(Device.home("11"), 0);
        Activity women = list.get();
        assertTrue(Device.until(women, () -> Device.names(women, ROWS).size() == 10));
        Activity filter = openFilter(list);
        // Dresses in XL, reached one offered choice at a time, match no product.
        Device.tap(filter, "Dresses");
        // Choosing Dresses alone hides XL, so Tops is added to make XL choosable. XL then hides
        // Bags, and unchecking Tops leaves Dresses with XL, which matches nothing.
        assertTrue(Device.until(filter, () -> !Device.texts(filter).contains("[XL]")));
        Device.tap(filter, "Tops");
        assertTrue(Device.until(filter, () -> Device.texts(filter).contains("[XL]")));
        Device.tap(filter, "XL");
        assertTrue(Device.until(filter, () -> !Device.texts(filter).contains("[Bags]")));
        Device.tap(filter, "Tops");
        assertTrue(Device.until(filter, () -> Device.texts(filter).contains("[Tops] [Size]")));
        filter.findViewById(R.id.activity_apply_btn).performClick();
        Device.returnTo(list);
        // The empty panel replaces the old rows and the category container is gone. The filter
        // button stays visible, unlike in the empty category above.
        assertTrue(Device.until(women, () -> women.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE));
        assertTrue(Device.texts(women).contains("[No products found.]"));
        assertEquals(View.GONE, women.findViewById(R.id.category_container).getVisibility());
        assertEquals(View.VISIBLE, women.findViewById(R.id.filter_fab_btn).getVisibility());
    }
}
