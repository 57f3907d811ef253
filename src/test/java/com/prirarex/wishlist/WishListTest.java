/*
 * Robolectric tests of the wishlist screen against the server's replacement, using home, openTile
 * and post from ProductDetailTest together with AppHost. register() creates an empty customer
 * through post; tests then add products 101 to 111 and open the list from the home menu with
 * open(). Rows are read with name(), which forces a layout so that RecyclerView binds the visible
 * rows. The offline tests cut the network, send every request to a closed port through
 * refuseConnections(), and date the cached first page with cachedHoursAgo(). The default
 * ProxySelector is put back in finally, so later tests can connect.
 */
package com.prirarex.wishlist;

import static com.prirarex.productDetail.ProductDetailTest.home;
import static com.prirarex.productDetail.ProductDetailTest.openTile;
import static com.prirarex.productDetail.ProductDetailTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.productDetail.ProductDetailActivity;
import com.prirarex.utils.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wishlist screen, reached from the home menu or a guest's heart, against the server's
 * replacement; then the age limit of its offline cache.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    /** Opens the wishlist from the home screen's menu. */
    static Activity open(Activity home) {
        shadowOf(home).clickMenuItem(R.id.action_wish_list);
        // Waits up to 10000 for the next started activity, and fails unless it is the wishlist.
        Activity list = AppHost.next(10000);
        assertTrue(list instanceof WishListActivity);
        return list;
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.wish_list_recycler_view);
    }

    static int count(Activity list) {
        // The adapter count can include a row that is not a product: after a failed page it
        // briefly reads 11 for 10 products.
        return rows(list).getAdapter().getItemCount();
    }

    /** The product name of the row, laid out in a window of the given height ("" for none). */
    static String name(Activity list, int row, int height) {
        // Measures and lays out the whole window at 1080 wide and the given height, so
        // RecyclerView binds holders only for the rows that fit. A row outside the window has no
        // holder and yields "". Height 600 shows only the first rows, 1920 shows more.
        View d = list.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, height);
        RecyclerView.ViewHolder h = rows(list).findViewHolderForAdapterPosition(row);
        TextView name = h == null ? null : h.itemView.findViewById(R.id.product_name_tv);
        return name == null ? "" : name.getText().toString();
    }

    /** A new customer of the server's replacement, with an empty wishlist. */
    static String register() {
        // nanoTime makes the email and phone unique, so each call creates a new customer.
        String answer = post("customers", "email=w" + System.nanoTime() + "@example.com&reg_phone_num=" + System.nanoTime());
        // Takes the digits from "user_id":"<digits>" in the JSON answer.
        Matcher m = Pattern.compile("\"user_id\":\"(\\d+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    @Test
    public void signedInTheMenuOpensTheWishlistWhichPagesRemovesAndOpensARowsProduct() {
        String user = register();
        Activity home = home(user);
        Activity empty = open(home);
        assertTrue(AppHost.idleUntil(() -> AppHost.screen(empty).contains("[There are no products in your wishlist.]"), 10000));
        empty.finish();

        // Eleven products, one more than the first page of 10 that is awaited below.
        for (int id = 101; id <= 111; id++) post("products/add_to_wishlist", "user_id=" + user + "&add_to_wishlist=" + id);
        Activity list = open(home);
        assertTrue(AppHost.idleUntil(() -> count(list) == 10, 10000));
        assertEquals("Kids Rain Jacket", name(list, 0, 600));
        // Scrolling past the end asks for the next page. The poll keeps scrolling to row 10 until
        // it is bound and shows the 11th product.
        rows(list).scrollBy(0, 5000);
        assertTrue(AppHost.idleUntil(() -> {
            rows(list).scrollToPosition(10);
            return count(list) == 11 && "Floral Summer Dress".equals(name(list, 10, 600));
        }, 10000));

        rows(list).scrollToPosition(0);
        // Lays out again after scrolling back, so the holder for row 0 exists before its heart is
        // tapped.
        name(list, 0, 600);
        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_list_iv).performClick();
        // The row leaves the list at once, before the server has answered. The server's own list
        // is checked after the message shows.
        assertEquals(10, count(list));
        assertTrue(AppHost.idleUntil(() -> AppHost.screen(list).contains("[Removed from your wishlist.]"), 10000));
        assertFalse(post("wishlist", "user_id=" + user).contains("Kids Rain Jacket"));

        // The former second row has moved up to position 0.
        assertEquals("Leather Sneakers", name(list, 0, 600));
        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppHost.next(10000);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(AppHost.idleUntil(() -> AppHost.screen(detail).contains("[Leather Sneakers]"), 10000));
    }

    @Test
    public void asAGuestTheHeartsOpenTheWishlistWhosePanelOpensLoginAndHome() {
        // home(null) starts as a guest, and the heart on a product's detail screen opens the
        // wishlist instead of saving the product.
        Activity detail = openTile(home(null), "Floral Summer Dress");
        detail.findViewById(R.id.wish_list_iv).performClick();
        Activity list = AppHost.next(10000);
        assertTrue(list instanceof WishListActivity);
        assertTrue(AppHost.screen(list), AppHost.screen(list).contains("[Sign in] [Continue shopping]"));
        list.findViewById(R.id.please_login_tv).performClick();
        assertTrue(AppHost.next(10000) instanceof LoginActivity);
        // The wishlist stays open after starting the login screen, so its second link can still be
        // tapped.
        list.findViewById(R.id.continue_shopping_tv).performClick();
        assertTrue(AppHost.next(10000) instanceof HomeActivity);

        RecyclerView related = detail.findViewById(R.id.activity_related_product_recycler_view);
        // Hearts on the related products behave the same way.
        related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_list_iv).performClick();
        assertTrue(AppHost.next(10000) instanceof WishListActivity);
    }

    @Test
    public void offlineTheFirstPageCachedForTheLanguageShowsWhileAtMost72HoursOld() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Activity home = home("11");
        Activity online = open(home);
        // User 11's online load gives two rows and saves the English first page.
        assertTrue(AppHost.idleUntil(() -> count(online) == 2, 10000));
        online.finish();

        // Both the reported network and real connections are cut, so only the cache can fill the
        // list.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProxySelector saved = refuseConnections();
        try {
            cachedHoursAgo(72.5);
            Activity fresh = open(home);
            // assertFalse over 2000: for two seconds the count stays at 2 and no error appears.
            assertFalse(AppHost.idleUntil(() -> count(fresh) != 2 || AppHost.screen(fresh).contains("Cannot connect"), 2000));
            assertEquals("Floral Summer Dress", name(fresh, 0, 1920));
            assertEquals("Oxford Shirt", name(fresh, 1, 1920));

            // At 73.1 hours the cache is not used: the error shows and the list stays empty.
            cachedHoursAgo(73.1);
            Activity old = open(home);
            assertTrue(AppHost.idleUntil(() -> AppHost.screen(old).contains("[Cannot connect to the internet."), 10000));
            assertEquals(0, count(old));

            cachedHoursAgo(1);
            // The cache is fresh, but it was saved under the "_en" key, so French finds nothing.
            new UserSessionManager(app).setLanguage(UserSessionManager.LANGUAGE_FRENCH);
            Activity french = open(home);
            assertTrue(AppHost.idleUntil(() -> AppHost.screen(french).contains("[Impossible de se connecter à Internet."), 10000));
            assertEquals(0, count(french));
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    /** Sends every request to a closed port, so each fails; returns the selector to put back. */
    static ProxySelector refuseConnections() throws IOException {
        ProxySelector saved = ProxySelector.getDefault();
        int closed;
        // Port 0 takes a free port. The socket is closed when the try block ends, leaving nothing
        // listening on that port.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed));
        // Every URI gets the same proxy, so any client that consults the default selector fails to
        // connect.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return saved;
    }

    @Test
    public void aFailedFurtherPageComesAgainOnTheNextScrollAndTheListKeepsItsPlace() throws IOException {
        String user = register();
        for (int id = 101; id <= 111; id++) post("products/add_to_wishlist", "user_id=" + user + "&add_to_wishlist=" + id);
        Activity list = open(home(user));
        assertTrue(AppHost.idleUntil(() -> count(list) == 10, 10000));
        // Lays out the first page, so the scroll below reaches the end of real rows.
        name(list, 0, 600);
        ProxySelector saved = refuseConnections();
        try {
            rows(list).scrollBy(0, 5000);
            // The scroll adds one non-product row at once. It goes away after the refused request
            // fails, leaving 10.
            assertEquals(11, count(list));
            assertTrue(AppHost.idleUntil(() -> count(list) == 10, 10000));
        } finally {
            // Connections are restored before the retry.
            ProxySelector.setDefault(saved);
        }
        name(list, 9, 600);
        // Scrolling up and then down again reaches the end anew, which is what requests the failed
        // page again.
        rows(list).scrollBy(0, -100);
        rows(list).scrollBy(0, 5000);
        // Waits until position 10 has view type 0, the type of the row that then shows the 11th
        // product.
        assertTrue(AppHost.idleUntil(() -> count(list) == 11 && rows(list).getAdapter().getItemViewType(10) == 0, 10000));
        name(list, 9, 600);
        // The list has kept its scroll position instead of jumping back to the top.
        assertTrue(((LinearLayoutManager) rows(list).getLayoutManager()).findFirstVisibleItemPosition() > 0);
        rows(list).scrollToPosition(10);
        assertEquals("Floral Summer Dress", name(list, 10, 600));
    }

    /** Dates the saved English first page as the screen saves it, so many hours ago. */
    static void cachedHoursAgo(double hours) {
        // The key is the cache key plus "_en", with the default date-time format. Hours become
        // milliseconds before the cast: 72.5 hours gives 261,000,000 ms.
        new SharedPrefsProvider(RuntimeEnvironment.getApplication()).savePreferences(WishListCache.lastCachedKey + "_en",
                DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() - (long) (hours * 3600_000))));
    }
}
