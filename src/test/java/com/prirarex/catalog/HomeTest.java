/*
 * Drives the home screen in Robolectric through the Device and AppHost helpers, and waits on what
 * the screen shows by asserting the results of Device.until. Each test starts home with a string
 * argument such as "12", "11" or null. Some tests switch off the network, turn on real view
 * animations or change the server's wishlist through RetrofitHelper; a finally block undoes each
 * of these, so a failed assertion does not carry the change into later tests. The back-press test
 * relies on real elapsed time, which Device.settle lets pass. pull builds its own touch gesture to
 * start a refresh.
 */
package com.prirarex.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.prirarex.R;
import com.prirarex.account.AccountActivity;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.search.SearchActivity;
import com.prirarex.storeLocation.StoreLocationActivity;
import com.prirarex.wishlist.WishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.util.Date;

/**
 * The home screen's content, pull-to-refresh and no-connection panel, leaving it, and the screens
 * its menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsSlidersBannersWithIndicatorsAndFeaturedProductsAndPullToRefreshReloads() {
        // The "12" here matches the third argument of the wishlist calls below, so their change
        // shows up on this screen's tiles.
        Activity home = Device.home("12");
        assertTrue(Device.until(home, () -> Device.texts(home).contains("Featured")));
        ViewPager top = home.findViewById(R.id.promotional_banner_pager_top);
        ViewPager bottom = home.findViewById(R.id.promotional_banner_pager_bottom);
        // Each banner pager has one indicator child per page: 3 pages and 3 dots on top, 2 and 2
        // below. A change in either count fails here.
        assertEquals(3, top.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.banner_top_circle_indicator)).getChildCount());
        assertEquals(2, bottom.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.banner_bottom_circle_indicator)).getChildCount());
        RecyclerView featured = home.findViewById(R.id.product_recycler_view);
        // The featured list holds five products. The next check needs their names in this order
        // within the screen's joined text, so reordering the featured list breaks it.
        assertEquals(5, featured.getAdapter().getItemCount());
        assertTrue(Device.texts(home).contains("[Floral Summer Dress] [Classic Cotton T-shirt] [Silk Blouse] [Oxford Shirt] [New] [Leather Sneakers]"));

        // The shop changes meanwhile (product 110 wished for elsewhere): a pull reloads and its tile shows it.
        RetrofitHelper.getApiService().addToWishList("k", 110, "12", "en").blockingFirst();
        ShadowView.setUseRealViewAnimations(true); // the pull's spinner animation ends by the view's callback
        try {
            // blockingFirst above waits for the server's answer, so the wishlist change exists
            // before the pull starts.
            SwipeRefreshLayout swipe = home.findViewById(R.id.list_product_swipe_to_refresh);
            // Row 4's heart is checked off first, so the later check proves the reload changed it
            // rather than an earlier state.
            assertFalse(Device.heartOn(Device.row(home, featured, 4)));
            pull(swipe);
            // Both conditions are polled together: the spinner must have stopped and the rebound
            // row 4 must show its heart. Checking only the heart could pass in the middle of the
            // refresh.
            assertTrue(Device.until(home, () -> !swipe.isRefreshing() && Device.heartOn(Device.row(home, featured, 4))));
        } finally {
            // Resetting the animation flag and removing product 110 again keep real animations and
            // the extra wishlist entry out of other tests.
            ShadowView.setUseRealViewAnimations(false);
            RetrofitHelper.getApiService().removeFromWishList("k", 110, "12", "en").blockingFirst();
        }
    }

    @Test
    public void withoutNetworkAndCacheTheNoConnectionPanelShowsAndRetryLoads() {
        // The network is switched off before home starts, so its first load runs with no network.
        Device.online(false);
        Activity home;
        try {
            home = Device.home("12");
            assertTrue(Device.until(home, () -> Device.texts(home).contains(
                    "[" + home.getString(R.string.request_cannot_fulfilled) + "] [Retry]")));
            assertFalse(Device.texts(home).contains("Featured"));
        } finally {
            // Connectivity comes back before the Retry tap below, and the finally also restores it
            // if an assertion in the try fails.
            Device.online(true);
        }
        // Retry is tapped only after going back online, so it must fetch the home content and drop
        // the panel, as the next two assertions check.
        home.findViewById(R.id.retryBtn).performClick();
        assertTrue(Device.until(home, () -> Device.texts(home).contains("[Featured products] [New] [Floral Summer Dress]")));
        assertFalse(Device.texts(home).contains("Retry"));
    }

    /** A cache too old to show, offline: the no-connection panel shows, not an empty screen. */
    @Test
    public void withAStaleCacheAndNoNetworkTheNoConnectionPanelShows() {
        // A first successful load gives the app a stored home cache and its timestamp, which the
        // next line then ages.
        Activity first = Device.home("12");
        assertTrue(Device.until(first, () -> Device.texts(first).contains("Featured")));
        // Overwrites "last_cached_time_home_en" with a time four days back (4 × 86,400,000 ms =
        // 345,600,000 ms), formatted by Date.toLocaleString. commit writes it synchronously, so
        // the value is stored before the relaunch below.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putString("last_cached_time_home_en",
                new Date(System.currentTimeMillis() - 4 * 86_400_000L).toLocaleString()).commit();
        Device.online(false);
        try {
            // AppHost.next(10000) takes the activity this launch starts; that new instance reads
            // the aged timestamp while no network is available.
            AppHost.launch();
            Activity home = AppHost.next(10000);
            assertTrue(Device.until(home, () -> Device.texts(home).contains(
                    "[" + home.getString(R.string.request_cannot_fulfilled) + "] [Retry]")));
        } finally {
            Device.online(true);
        }
    }

    @Test
    public void backPopsTheNestedCategoriesThenClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() {
        Activity home = Device.home("11");
        // The toolbar icon opens the drawer, whose category list the nested taps below walk
        // through.
        Device.tapToolbarIcon(home);
        RecyclerView categories = home.findViewById(R.id.category_rv);
        // This expands the first category, and the tap two lines down expands the second entry of
        // its first sub-list. That opens a third level whose names the next check reads.
        Device.row(home, categories, 0).itemView.findViewById(R.id.indicator_right).performClick();
        RecyclerView clothing = Device.row(home, categories, 0).itemView.findViewById(R.id.sub_category_rv);
        RecyclerView clothingItems = Device.row(home, clothing, 0).itemView.findViewById(R.id.sub_category_list);
        Device.row(home, clothingItems, 1).itemView.findViewById(R.id.indicator_right).performClick();
        assertTrue(Device.until(home, () -> Device.texts(home).contains("[Tops] [T-shirts] [Blouses]")));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        // The first back press collapses only the innermost level: T-shirts disappears while the
        // drawer stays open.
        home.onBackPressed();
        assertTrue(Device.until(home, () -> !Device.texts(home).contains("T-shirts")));
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.onBackPressed();
        assertTrue(Device.until(home, () -> !drawer.isDrawerOpen(Gravity.START)));
        // The third press must show the back_again_exit text and must not finish the activity.
        String again = home.getString(R.string.back_again_exit);
        home.onBackPressed();
        assertTrue(Device.until(home, () -> Device.texts(home).contains(again)));
        assertFalse(home.isFinishing());
        // 2500 ms is past the two-second window, so the next press shows the prompt again instead
        // of exiting. The press 1000 ms after that falls inside the new window and finishes the
        // activity.
        Device.settle(home, 2500); // the window is the device's wall clock: real time passes
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Device.settle(home, 1000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Home started with a fragment of its own: back still closes the drawer, then asks for a second press. */
    @Test
    public void startedWithAFragmentBackClosesTheDrawerThenAsksAgain() {
        // launchActivity is given the running home and a Page. Device.next then takes the new
        // HomeActivity it starts, and the rest of the test works on that instance.
        HomeActivity.launchActivity(Device.home("11"), new Page());
        Activity home = Device.next(HomeActivity.class).get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened directly, so the first back press has a drawer to close while Page
        // is loaded.
        drawer.openDrawer(Gravity.START);
        home.onBackPressed();
        assertTrue(Device.until(home, () -> !drawer.isDrawerOpen(Gravity.START)));
        home.onBackPressed();
        assertTrue(Device.until(home, () -> Device.texts(home).contains(home.getString(R.string.back_again_exit))));
    }

    /**
     * A minimal fragment handed to HomeActivity.launchActivity. It meets Parcelable with a
     * writeToParcel that writes nothing, so it carries no state.
     */
    public static class Page extends Fragment implements Parcelable {
        @Override
        public int describeContents() {
            // 0 declares no file descriptors among the parcelled contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
        }
    }

    @Test
    public void theMenuOpensSearchWishlistStoresAndAccount() {
        Activity home = Device.home("11");
        // items[i] is paired with screens[i] by position, so both arrays must keep the same length
        // and order.
        int[] items = {R.id.action_search, R.id.action_wish_list, R.id.action_location, R.id.action_profile};
        Class<?>[] screens = {SearchActivity.class, WishListActivity.class, StoreLocationActivity.class, AccountActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Every click is made on the same home instance, and the activity AppHost.next(10000)
            // returns must be an instance of the matching screen class.
            shadowOf(home).clickMenuItem(items[i]);
            assertTrue(screens[i].isInstance(AppHost.next(10000)));
        }
    }

    /**
     * Simulates a downward drag at the horizontal centre: one ACTION_DOWN at y=20, then 15
     * ACTION_MOVE events at y = 40, 80, … 600 with times t+40 … t+600, then ACTION_UP at y=600 and
     * t+700.
     */
    private static void pull(ViewGroup view) {
        long t = SystemClock.uptimeMillis();
        // Using half the measured width keeps the gesture inside the layout at whatever size it
        // was laid out.
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }
}
