/*
 * Robolectric tests of the navigation drawer as user "11": opening it from the toolbar, expanding
 * and collapsing a top category, going one level down into a child's children and back, and
 * opening a category's product list. Positions in the nested recyclers follow the shop's category
 * order, so Women is row 0, Clothing and Accessories are sections 0 and 1, and Dresses, Tops and
 * Bags are their rows. Other tests cover loading categories when the saved list file is missing,
 * and opening a bag without variations from Women > Bags into its detail screen.
 */
package com.prirarex.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.prirarex.R;
import com.prirarex.productDetail.ProductDetailActivity;
import com.prirarex.productList.CategoryWiseProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The category drawer, its sub-categories, a nested level and the product list it opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDrawerTest {

    @Test
    public void theToolbarIconOpensTheCategoriesWhichExpandNestAndOpenTheirProducts() {
        Activity home = Device.home("11");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Device.tapToolbarIcon(home);
        assertTrue(Device.until(home, () -> drawer.isDrawerOpen(Gravity.START)));
        assertTrue(Device.texts(home).contains("[Categories] [Women] [Men] [Kids]"));
        RecyclerView categories = home.findViewById(R.id.category_rv);
        // Each of the three top categories must get its icon drawable, not just its name.
        for (int i = 0; i < 3; i++) {
            ImageView image = Device.row(home, categories, i).itemView.findViewById(R.id.category_icon_iv);
            assertTrue(Device.until(home, () -> image.getDrawable() != null));
        }

        View women = Device.row(home, categories, 0).itemView;
        // The first tap expands Women into its sections and their children.
        women.findViewById(R.id.indicator_right).performClick();
        assertTrue(Device.until(home, () -> Device.texts(home).contains(
                "[Women] [Clothing] [Dresses] [Tops] [Accessories] [Bags] [Men]")));
        // The second tap collapses Women again.
        women.findViewById(R.id.indicator_right).performClick();
        assertTrue(Device.until(home, () -> Device.texts(home).contains("[Women] [Men]")));
        // The third tap re-expands it for the steps below; row() waits until the nested rows
        // exist.
        women.findViewById(R.id.indicator_right).performClick();

        // The arrow of Tops, which has children, opens them one level down; its back arrow returns.
        RecyclerView sections = women.findViewById(R.id.sub_category_rv);
        RecyclerView clothing = Device.row(home, sections, 0).itemView.findViewById(R.id.sub_category_list);
        // Dresses has no children, so its arrow is hidden and cannot open a deeper level.
        assertEquals(View.INVISIBLE, Device.row(home, clothing, 0).itemView.findViewById(R.id.indicator_right).getVisibility());
        // Tops, row 1, has children; its arrow replaces the list with them.
        Device.row(home, clothing, 1).itemView.findViewById(R.id.indicator_right).performClick();
        assertTrue(Device.until(home, () -> Device.texts(home).contains("[Tops] [T-shirts] [Blouses]")));
        home.findViewById(R.id.imgBack).performClick();
        assertTrue(Device.until(home, () -> !Device.texts(home).contains("T-shirts")));
        // After going back, the Women expansion from before is still in place.
        assertTrue(Device.texts(home).contains("[Categories] [Women] [Clothing] [Dresses] [Tops]"));

        // A name opens its products and closes the drawer.
        Device.row(home, clothing, 0).itemView.findViewById(R.id.sub_menu_text).performClick();
        // Fails with an AssertionError if the next started activity is not the product list.
        Activity list = Device.next(CategoryWiseProductActivity.class).get();
        assertTrue(Device.until(home, () -> !drawer.isDrawerOpen(Gravity.START)));
        assertTrue(Device.until(list, () -> Device.texts(list).contains("[Dresses] [Search] [Linen Wrap Dress] [New] [Floral Summer Dress]")));
    }

    /** A saved time whose category list file is gone (or unreadable) still loads them from the shop. */
    @Test
    public void theCategoriesLoadWhenTheirSavedListIsGone() {
        // Only the timestamp is written, with no list file behind it, so the app cannot serve the
        // categories from its cache.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit()
                .putString("last_cached_time_category_en", new Date().toLocaleString()).commit();
        Activity home = Device.home("11");
        Device.tapToolbarIcon(home);
        assertTrue(Device.until(home, () -> Device.texts(home).contains("[Categories] [Women] [Men] [Kids]")));
    }

    /** A bag, which has no variations, opens from Women > Bags with its own attributes. */
    @Test
    public void aProductWithoutVariationsOpensFromItsList() {
        Activity home = Device.home("11");
        Device.tapToolbarIcon(home);
        View women = Device.row(home, home.findViewById(R.id.category_rv), 0).itemView;
        women.findViewById(R.id.indicator_right).performClick();
        // Section 1 is Accessories, and its row 0 is Bags.
        RecyclerView accessories = Device.row(home, women.findViewById(R.id.sub_category_rv), 1).itemView
                .findViewById(R.id.sub_category_list);
        Device.row(home, accessories, 0).itemView.findViewById(R.id.sub_menu_text).performClick();
        Activity list = Device.next(CategoryWiseProductActivity.class).get();
        // tile waits for Canvas Tote to be laid out before tapping it.
        Device.tile(list, R.id.all_product_rv, "Canvas Tote").itemView.performClick();
        Activity detail = Device.next(ProductDetailActivity.class).get();
        assertTrue(Device.until(detail, () -> Device.texts(detail).contains("[Description]")));
        assertTrue(Device.texts(detail).contains("[Canvas Tote]"));
        // The no-internet panel stays hidden, so the detail loaded without variations.
        assertEquals(View.GONE, detail.findViewById(R.id.no_internet_ll).getVisibility());

        // Its one option can be chosen; the screen and its image stay.
        Spinner options = detail.findViewById(R.id.act_product_detail_product_spinner);
        // Brand's single value sits at adapter position 1.
        assertEquals("Northwind", options.getAdapter().getItem(1));
        options.setSelection(1);
        // There is no condition to wait for, so the screen is just run and drawn for half a second
        // to let any reaction to the pick land.
        Device.settle(detail, 500);
        assertTrue(Device.texts(detail).contains("[Canvas Tote] [Brand] [Northwind]"));
        // Choosing the option leaves the pager with its single image.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.activity_product_detail_view_pager)).getAdapter().getCount());
    }
}
