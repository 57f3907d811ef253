/*
 * Robolectric tests that sign a user in, open the store locator from the home screen's menu, and
 * check its list, its map markers and camera, its taps, pull-to-refresh, a deleted cached list, a
 * failing request while the network drops, and offline use of the cached list. stores() writes a
 * session and language, launches the app through AppHost and waits for the home activity, then
 * hands off to again(), which reopens the locator from that same home activity. The tests make the
 * cached list fresh or stale by rewriting "last_cached_time_store_en" in the shared "app_prefs"
 * preferences. Tests that replace RxJava's new-thread scheduler reset it in a finally block, so
 * later tests get real background threads.
 */
package com.prirarex.storeLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.prirarex.R;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.utils.UserSessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The store locator, from the home menu, against the shop server's replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StoreLocationTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests read and write the store cache time through this
     * file.
     */
    private final SharedPreferences prefs = ctx.getSharedPreferences("app_prefs", 0);
    /**
     * Kept by stores() so that again() can open the locator a second time without relaunching the
     * app.
     */
    private Activity home;

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper once each test has finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app signed in and opens the store locator from the home menu. */
    private Activity stores(String language) {
        UserSessionManager s = new UserSessionManager(ctx);
        // Only the id, name, email and phone are filled; the other session fields are empty
        // strings.
        s.setNewSession("11", "", "John Smith", "john@example.com", "5551234567", "", "Male", "", "", "", "", "");
        // The language is set before launch, so every screen opens in it.
        s.setLanguage(language);
        AppHost.launch();
        home = AppHost.next(10000);
        assertTrue(home instanceof HomeActivity);
        return again();
    }

    private Activity again() {
        // The shadow fires the options-menu item with this id on the home activity, as a tap on it
        // would.
        shadowOf(home).clickMenuItem(R.id.action_location);
        Activity stores = AppHost.next(5000);
        assertTrue(stores instanceof StoreLocationActivity);
        return stores;
    }

    private static GoogleMap map(Activity stores) {
        // A one-element array lets the callback lambda store the map. getMapAsync answers later,
        // so the map is polled for, and the assert fails if it has not arrived within 5000.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((StoreLocationActivity) stores).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        assertTrue(AppHost.idleUntil(() -> map[0] != null, 5000));
        return map[0];
    }

    private static boolean shows(Activity a, String text) {
        // Returns false on timeout instead of throwing, so callers wrap it in assertTrue or
        // assertFalse.
        return AppHost.idleUntil(() -> AppHost.screen(a).contains(text), 10000);
    }

    @Test
    public void theStoresAreListedAndMarkedAndTappingARowOrAMarkerGoesThere() {
        Activity stores = stores("english");
        GoogleMap map = map(stores);
        // The screen is read only after the first store appears, so the one snapshot below holds
        // the whole loaded list.
        assertTrue(shows(stores, "Downtown Store Montreal"));
        String screen = AppHost.screen(stores);
        for (String s : new String[] {"120 Example Street, Montreal", "downtown@shop.example", "5145550101",
                "Riverside Store Quebec City", "Mall Outlet Ottawa", "6135550103"}) {
            assertTrue(screen, screen.contains(s));
        }
        assertEquals(3, map.getMarkers().size());
        // The marker titles lack the city that the row text adds, for example "Riverside Store"
        // against "Riverside Store Quebec City".
        assertEquals("Riverside Store", map.getMarkers().get(1).getTitle());
        // Before any tap, the camera already targets this longitude.
        assertEquals(-75.6972, map.getCamera().target.longitude, 1e-9);

        RecyclerView list = stores.findViewById(R.id.store_locator_rv);
        // Tapping row 1, Riverside, moves the camera to that store at latitude 46.8139 and zoom
        // 15.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(46.8139, map.getCamera().target.latitude, 1e-9);
        assertEquals(15f, map.getCamera().zoom, 0f);

        Marker marker = map.getMarkers().get(0);
        // The listener returns true, so the tap is consumed.
        assertTrue(map.getOnMarkerClickListener().onMarkerClick(marker));
        // No maps activity is registered yet, so the first tap starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // Registers a maps activity that accepts ACTION_VIEW with a geo URI, so the second tap can
        // resolve and start it.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(maps, geo);
        map.getOnMarkerClickListener().onMarkerClick(marker);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.google.android.apps.maps", view.getPackage());
        // Marker 0 is the Downtown store: latitude 45.5019 and longitude -73.5674, repeated in the
        // q parameter with the title, where the space is encoded as %20.
        assertEquals("geo:45.5019,-73.5674?q=45.5019,-73.5674(Downtown%20Store)", view.getDataString());
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        Activity stores = stores("english");
        assertTrue(shows(stores, "Mall Outlet Ottawa"));
        // A known old value that the reload must overwrite, checked further down.
        String old = daysAgo(4);
        prefs.edit().putString("last_cached_time_store_en", old).commit();
        SwipeRefreshLayout swipe = stores.findViewById(R.id.store_location_swipe);
        // A synthetic drag: down at y 10, then moves in 20 px steps up to y 600, then up at 600,
        // far enough to start a refresh. Each event time is t plus its y.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's animation ends in a drawn frame, which Robolectric never draws: end it as that frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The layout holds the list and the spinner view; whichever child is not the RecyclerView
        // is the spinner.
        end.invoke(swipe.getChildAt(0) instanceof RecyclerView ? swipe.getChildAt(1) : swipe.getChildAt(0));
        assertTrue(AppHost.idleUntil(() -> !swipe.isRefreshing(), 10000));
        // The reload has saved a new cache time in place of the 4-day-old one.
        assertFalse(prefs.getString("last_cached_time_store_en", "").equals(old));
        assertTrue(shows(stores, "Mall Outlet Ottawa"));
    }

    /** The time the list was cached, saved as the app saves it (Date.toLocaleString in English). */
    private static String daysAgo(int days) {
        // days * 86_400_000L is worked out in long, so it cannot overflow; 4 days gives
        // 345,600,000 ms. English MEDIUM date and time match the format that the cache key is
        // parsed against.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, new Locale("en"))
                .format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    @Test
    public void aSavedCacheTimeWithoutItsListStillLoadsTheStores() {
        assertTrue(shows(stores("english"), "Mall Outlet Ottawa"));
        // deleteFile returns true only if the file existed, which proves the first load wrote the
        // list. The saved cache time stays in place.
        assertTrue(ctx.deleteFile("content_en"));
        assertTrue(shows(again(), "Mall Outlet Ottawa"));
    }

    @Test
    public void anHtmlErrorPageAnsweredAsTheNetworkDropsShowsTheNoConnectionPanel() {
        assertTrue(shows(stores("english"), "Mall Outlet Ottawa"));
        // With no cache time saved, reopening the locator has to ask the server.
        prefs.edit().remove("last_cached_time_store_en").commit();
        List<Runnable> held = new ArrayList<>();
        // Every new-thread task is parked in held instead of running, so the request waits until
        // it is released below.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.from(held::add));
        AppHost.server().maintenance(true);
        try {
            Activity stores = again();
            // The request is still held, so no error panel can show yet.
            assertFalse(AppHost.screen(stores).contains("Cannot connect to the internet"));
            // The network is dropped first, and only then do the held tasks run on fresh threads,
            // so the failed answer arrives while offline.
            shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            held.forEach(task -> new Thread(task).start());
            assertTrue(shows(stores, "Cannot connect to the internet"));
            // The error page brings both texts: the no-connection panel and the generic failure
            // line.
            assertTrue(AppHost.screen(stores).contains("Something went wrong."));
        } finally {
            AppHost.server().maintenance(false);
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
        }
    }

    @Test
    public void offlineTheCachedListShowsUpToThreeDaysOldInItsLanguageOnly() {
        assertTrue(shows(stores("english"), "Mall Outlet Ottawa"));
        // Offline: the requests never leave the device.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.from(task -> { }));
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserSessionManager session = new UserSessionManager(ctx);
        try {
            // Each case is {days since caching, language, whether the cached stores show}. Only
            // the 2-day English case shows them: French and 4 days old do not.
            Object[][] cases = {{2, "english", true}, {2, "french", false}, {4, "english", false}};
            for (Object[] c : cases) {
                prefs.edit().putString("last_cached_time_store_en", daysAgo((Integer) c[0])).commit();
                session.setLanguage((String) c[1]);
                Activity stores = again();
                // The no-connection message appears in the chosen language in every case.
                assertTrue(shows(stores, c[1].equals("english") ? "Cannot connect to the internet" : "Impossible de se connecter à Internet"));
                // The condition is never true, so this simply idles for 300 ms to let any cached
                // list render.
                AppHost.idleUntil(() -> false, 300);
                assertEquals(c[2], AppHost.screen(stores).contains("Downtown Store Montreal"));
                // The cached stores were listed before the map was ready: they are marked all the same.
                assertEquals((Boolean) c[2] ? 3 : 0, map(stores).getMarkers().size());
            }
            // A cached row tapped before the map is ready.
            prefs.edit().putString("last_cached_time_store_en", daysAgo(2)).commit();
            session.setLanguage("english");
            // Built directly rather than through the menu, so the row tap below lands right after
            // resume, before getMapAsync has answered.
            StoreLocationActivity early = Robolectric.buildActivity(StoreLocationActivity.class).create().start().resume().get();
            early.onItemClick(1);
            assertEquals(3, map(early).getMarkers().size());
        } finally {
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
        }
    }
}
