/*
 * Opens the product detail screen and checks it against the stub server. The screen is reached
 * either through a home tile after a full start with an arranged session, or directly with a
 * product_id extra. The checks cover the image pager, thumbnails, colour swatches, option
 * spinners, attribute chips, tabs, wishlist hearts, sharing and the image zoom. Helpers lay the
 * window out at 1080 x 1920 and let the looper run after taps, so recycler view holders exist and
 * can be read. State is read as bracketed text lists, spinner item lists and swatch alphas. post
 * calls the server directly to arrange or read wishlist state without the screen. The rules tests
 * trace how one selection narrows the other attributes' choices and the image count, and how the
 * prompt or a reselected colour resets them.
 */
package com.prirarex.productDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirarex.R;
import com.prirarex.common.base.BaseTabLayout;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.productDetail.adapter.ProductSizeAdapter;
import com.prirarex.utils.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The product detail jobs, from the app's start through a home tile, against the server's
 * replacement; then the rules the pickers, the tabs and the colour codes rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    // ---------------------------------------------------------------- the app's own steps

    /** Starts the app with a saved session (or as a returning guest when userId is null). */
    public static Activity home(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        // English is saved first, so the start need not stop at a language choice and the screens
        // show the English texts the assertions expect.
        new UserSessionManager(app).setLanguage(UserSessionManager.LANGUAGE_ENGLISH);
        if (userId != null) {
            new UserSessionManager(app).setNewSession(userId, "C-" + userId, "Test User", "u" + userId + "@example.com",
                    "555" + userId, "", "", "", "", "", "", "");
        } else {
            new UserSessionManager(app).setGuestUser(true);
            // A guest also gets the walkthrough's first-launch flag set to false; commit writes it
            // at once, before the launch below.
            app.getSharedPreferences("prirarex-welcome", 0).edit().putBoolean("IsFirstTimeLaunch", false).commit();
        }
        Activity a = AppHost.launch();
        // Follows each screen the start opens until Home appears; a null from next fails the
        // assertion instead of looping forever.
        while (!(a instanceof HomeActivity)) {
            a = AppHost.next(10000);
            assertNotNull(a);
        }
        return a;
    }

    /** Taps the home tile of the product named and returns the detail screen once it shows. */
    public static Activity openTile(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.product_recycler_view);
        // Waits until the home grid's adapter has items, then lays out so view holders exist for
        // findViewHolderForAdapterPosition.
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 10000));
        layout(home);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            // Tiles are matched by their name text, not by position.
            if (name.equals(((TextView) row.findViewById(R.id.product_name_tv)).getText().toString())) {
                row.performClick();
                return shown(AppHost.next(10000));
            }
        }
        throw new AssertionError("no tile " + name);
    }

    static Activity shown(Activity detail) {
        assertTrue(detail instanceof ProductDetailActivity);
        // The detail counts as shown once ll_root becomes visible.
        assertTrue(AppHost.idleUntil(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE, 10000));
        layout(detail);
        return detail;
    }

    static Activity detail(int productId) {
        // Starting with only a product_id extra skips the home grid, for the rules tests.
        return shown(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_id", productId)));
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // An exact 1080 x 1920 measure followed by a layout at the origin gives every recycler a
        // size, so it creates its visible holders.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /** Lets the screen settle after a tap and lays it out again. */
    static void settle(Activity a) {
        // An always-false condition is used so the wait is not cut short and runs to its 300 ms
        // limit.
        AppHost.idleUntil(() -> false, 300);
        layout(a);
    }

    /** The visible texts under a view, as "[a] [b]". */
    static String texts(View v) {
        // Views that are not VISIBLE add nothing, including their children, so only what the user
        // sees is listed.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        // Each non-empty text becomes " [text]" with a leading space, which is why the expected
        // strings begin with a space.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            // Children are visited in order and depth first, so texts appear in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String items(Activity a, int spinnerId) {
        Spinner s = a.findViewById(spinnerId);
        StringBuilder sb = new StringBuilder();
        // Items are joined with a trailing "|", so a prompt followed by S, M and L reads "Choose
        // an option|S|M|L|"; a spinner without an adapter gives "".
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) sb.append(s.getAdapter().getItem(i)).append('|');
        return sb.toString();
    }

    static void pick(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // The spinner's listener runs on the looper, so the screen is settled before it is read.
        settle(a);
    }

    /** The number of pager images, which the thumbnail strip must match. */
    static int images(Activity a) {
        int pages = ((ViewPager) a.findViewById(R.id.activity_product_detail_view_pager)).getAdapter().getCount();
        // The thumbnail strip must have exactly one child per pager page.
        assertEquals(pages, ((ViewGroup) a.findViewById(R.id.product_thumbs_container)).getChildCount());
        return pages;
    }

    static View swatch(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.act_product_detail_color_recycler_view)).findViewHolderForAdapterPosition(i).itemView;
    }

    static void tapSwatch(Activity a, int i) {
        swatch(a, i).performClick();
        settle(a);
    }

    /** Each swatch's alpha (0.3 when disabled), with "*" when it shows as selected. */
    static String swatches(Activity a) {
        StringBuilder sb = new StringBuilder();
        int n = ((RecyclerView) a.findViewById(R.id.act_product_detail_color_recycler_view)).getAdapter().getItemCount();
        // For example, a selected first swatch and a disabled second swatch read "1.0* 0.3".
        for (int i = 0; i < n; i++) sb.append(swatch(a, i).getAlpha()).append(swatch(a, i).isSelected() ? "*" : "").append(' ');
        return sb.toString().trim();
    }

    /** The row of the attribute list at index. */
    static View attributeRow(Activity a, int row) {
        return ((RecyclerView) a.findViewById(R.id.rvFilterOptions)).findViewHolderForAdapterPosition(row).itemView;
    }

    static void tapChip(Activity a, int row, int chip) {
        ((RecyclerView) attributeRow(a, row).findViewById(R.id.rvOptions)).findViewHolderForAdapterPosition(chip).itemView.performClick();
        // The chip is inside the nested recycler of the given attribute row; the test settles so
        // that narrowing has run before the next read.
        settle(a);
    }

    /** Selects the tab and answers the HTML of the page the pager then shows. */
    static String tabHtml(Activity a, int tab) {
        ((BaseTabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        ViewPager pager = a.findViewById(R.id.tab_layout_pager);
        // Waits for the tab pager to reach the tab before its page is read.
        assertTrue(AppHost.idleUntil(() -> pager.getCurrentItem() == tab, 5000));
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        // The tab's page view is a WebView, and the HTML it last loaded is returned.
        return shadowOf((WebView) page).getLastLoadData().data;
    }

    static int icon(ImageView v) {
        // A drawable is identified by the resource id Robolectric recorded when it was created.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Posts a form to the server's replacement and answers its JSON (for arranging and reading state). */
    public static String post(String endpoint, String form) {
        try {
            // The endpoint is appended to wp-json/wc/v2/ under the server's base URL, and the form
            // is sent as UTF-8.
            HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "wp-json/wc/v2/" + endpoint).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // For status 400 or above the body is read from the error stream, so a refusal's JSON
            // is returned instead of an exception.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // IO failures become unchecked, so post can be called inside idleUntil lambdas.
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void aHomeTileOpensTheProductWithItsPickersTabsAndRelatedProducts() {
        Activity a = openTile(home("11"), "Floral Summer Dress");
        String screen = AppHost.screen(a);
        assertTrue(screen, screen.contains("[Floral Summer Dress] [New] [Color]"));
        assertEquals(2, images(a));
        // There are two swatches, both enabled and neither selected.
        assertEquals("1.0 1.0", swatches(a));
        assertEquals("Size", ((TextView) a.findViewById(R.id.act_product_detail_product_spinner_label)).getText().toString());
        assertEquals("Choose an option|S|M|L|", items(a, R.id.act_product_detail_product_spinner));
        // With a single spinner attribute, the second spinner's row stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.act_product_detail_ll_size).getVisibility());
        // Colours appear in the attribute list as their hex codes.
        assertEquals(" [Size] [S] [M] [L] [Color] [d32f2f] [1976d2]", texts(a.findViewById(R.id.rvFilterOptions)));
        assertEquals(" [Description] [Specification] [Additional information]", texts(a.findViewById(R.id.tab_layout)));
        assertEquals("<p>A light dress with a floral print for warm days.</p>", tabHtml(a, 0));
        assertEquals("<ul><li>100% viscose</li><li>Knee length</li></ul>", tabHtml(a, 1));
        assertEquals("<p>Machine wash at 30°C.</p>", tabHtml(a, 2));
        assertEquals(" [Related products]", texts(a.findViewById(R.id.related_product_tv)));
        assertEquals(" [Linen Wrap Dress] [Silk Blouse]", texts(a.findViewById(R.id.activity_related_product_recycler_view)));
        // For user 11 the heart starts active.
        assertEquals(R.drawable.ic_wishlist_big_active, icon(a.findViewById(R.id.wish_list_iv)));

        // Without a product_id extra the screen shows a toast and finishes.
        Activity noId = AppHost.start(new Intent(a, ProductDetailActivity.class));
        assertEquals("This screen cannot be opened.", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());
    }

    @Test
    public void pickingAColourThenAnOptionNarrowsAndThePromptResets() {
        Activity a = openTile(home("11"), "Floral Summer Dress");
        // Selecting the first colour narrows the sizes to S and M.
        tapSwatch(a, 0);
        assertEquals("1.0* 1.0", swatches(a));
        assertEquals("Choose an option|S|M|", items(a, R.id.act_product_detail_product_spinner));
        assertEquals(2, images(a));
        pick(a, R.id.act_product_detail_product_spinner, 1);
        // Picking S leaves one image and disables the second colour.
        assertEquals(1, images(a));
        assertEquals("1.0* 0.3", swatches(a));
        // Choosing the prompt again clears the colour selection and restores every size and both
        // images.
        pick(a, R.id.act_product_detail_product_spinner, 0);
        assertEquals("1.0 1.0", swatches(a));
        assertEquals("Choose an option|S|M|L|", items(a, R.id.act_product_detail_product_spinner));
        assertEquals(2, images(a));
    }

    @Test
    public void theHeartAddsAndRemovesOnTheProductAndOnARelatedOneWhichOpensItsOwnDetail() {
        Activity a = openTile(home("12"), "Floral Summer Dress");
        ImageView heart = a.findViewById(R.id.wish_list_iv);
        assertEquals(R.drawable.ic_wishlist_big, icon(heart));
        heart.performClick();
        // The icon changes as soon as the heart is tapped, before the server confirms.
        assertEquals(R.drawable.ic_wishlist_big_active, icon(heart));
        assertTrue(AppHost.idleUntil(() -> AppHost.screen(a).contains("[Added to your wishlist.]"), 10000));
        // The server's wishlist for user 12 now includes product 101.
        assertTrue(post("wishlist", "user_id=12").contains("\"product_id\":101"));
        heart.performClick();
        assertEquals(R.drawable.ic_wishlist_big, icon(heart));
        // The removal reaches the server asynchronously, so it is polled for up to 10 s.
        assertTrue(AppHost.idleUntil(() -> !post("wishlist", "user_id=12").contains("101"), 10000));

        RecyclerView related = a.findViewById(R.id.activity_related_product_recycler_view);
        ImageView relatedHeart = related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_list_iv);
        relatedHeart.performClick();
        assertEquals(R.drawable.ic_wishlist_active, icon(relatedHeart));
        assertTrue(AppHost.idleUntil(() -> post("wishlist", "user_id=12").contains("\"product_id\":102"), 10000));
        settle(a);
        // After settling, the holder may be rebound, so the heart is looked up again and must
        // still be active.
        relatedHeart = related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_list_iv);
        assertEquals(R.drawable.ic_wishlist_active, icon(relatedHeart));
        relatedHeart.performClick();
        // Removing on a related tile shows ic_wishlist_tab, not the detail heart's inactive icon.
        assertEquals(R.drawable.ic_wishlist_tab, icon(relatedHeart));
        assertTrue(AppHost.idleUntil(() -> !post("wishlist", "user_id=12").contains("102"), 10000));

        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity next = shown(AppHost.next(10000));
        // Tapping the second related tile opens that product's own detail screen.
        assertTrue(AppHost.screen(next).contains("[Silk Blouse]"));
    }

    @Test
    public void shareSendsTheShareTextWithTheProductLink() {
        Activity a = openTile(home("11"), "Floral Summer Dress");
        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is the share prompt followed by the server's base URL and
        // product/floral-summer-dress/.
        assertEquals("Have a look at this product: " + AppHost.server().baseUrl() + "product/floral-summer-dress/",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAPagerImageOpensTheZoomAtThatImageWhichPinchZoomsSwipesAndCloses() {
        Activity a = openTile(home("11"), "Floral Summer Dress");
        ViewPager pager = a.findViewById(R.id.activity_product_detail_view_pager);
        // Switching pages without animation keeps page 1 in place for the tap.
        pager.setCurrentItem(1, false);
        settle(a);
        inView(pager).performClick();
        Activity zoom = AppHost.next(10000);
        assertTrue(zoom instanceof ProductImageZoomActivity);
        layout(zoom);
        ViewPager pages = zoom.findViewById(R.id.activity_zoom_view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // The zoom opens at the tapped index with both images.
        assertEquals(1, pages.getCurrentItem());

        assertTrue(AppHost.idleUntil(() -> width(pages, 0) > 0 && width(pages, 1) > 0, 10000));
        layout(zoom);
        float fitted = width(pages, 0);
        // The fingers start 100 px apart (500 to 600) and end 740 px apart (180 to 920), which
        // must more than double the drawn width.
        pinch(pages, 0, 500, 600, 180, 920);
        // The larger width of the two children is used, since the test does not rely on which
        // child is the current page.
        assertTrue(Math.max(width(pages, 0), width(pages, 1)) > 2 * fitted);
        assertEquals(1, pages.getCurrentItem());
        // The second pinch closes from 1040 px apart to 200 px apart, and the width must return to
        // the fitted width within 0.01.
        pinch(pages, 2000, 20, 1060, 440, 640);
        layout(zoom);
        assertEquals(fitted, Math.max(width(pages, 0), width(pages, 1)), 0.01f);

        // One finger drags right from x 100 to x 900 over 90 ms, which must page back to image 0.
        touch(pages, 4000, MotionEvent.ACTION_DOWN, 100);
        for (int i = 1; i <= 8; i++) touch(pages, 4000 + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 100);
        touch(pages, 4090, MotionEvent.ACTION_UP, 900);
        assertTrue(AppHost.idleUntil(() -> pages.getCurrentItem() == 0, 5000));

        ((ViewGroup) pages.getParent()).getChildAt(1).performClick();
        // The pager's sibling at index 1 is clicked, and the zoom finishes.
        assertTrue(zoom.isFinishing());
    }

    /** The page a pager has in view. */
    static View inView(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the scroll offset; for example,
            // with pages 1080 px wide and item 1 shown, scrollX is 1080.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    /** The width the pager's page (child) draws its image at; 0 while the image has not loaded. */
    static float width(ViewPager pager, int child) {
        ImageView image = (ImageView) pager.getChildAt(child);
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        // The drawn width is the matrix's x scale times the drawable's intrinsic width; for
        // example, scale 0.5 on a 2000 px image gives 1000.
        return image.getDrawable() == null ? 0 : m[Matrix.MSCALE_X] * image.getDrawable().getIntrinsicWidth();
    }

    /** Two fingers moving from x0, x1 to x2, x3, from time ms on. */
    static void pinch(View v, long ms, float x0, float x1, float x2, float x3) {
        touch(v, ms, MotionEvent.ACTION_DOWN, x0);
        // The second finger goes down with pointer index 1 encoded in the action's index bits.
        touch(v, ms + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, x1);
        // Eight moves interpolate both fingers linearly; at i = 4 each finger is halfway.
        for (int i = 1; i <= 8; i++) touch(v, ms + 10 + i * 10, MotionEvent.ACTION_MOVE, x0 + (x2 - x0) * i / 8, x1 + (x3 - x1) * i / 8);
        // The second finger lifts at the end positions, then the first finger ends the gesture.
        touch(v, ms + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x2, x3);
        touch(v, ms + 110, MotionEvent.ACTION_UP, x2);
    }

    /** A touch event at time ms, one pointer per x (y 500), dispatched to the view. */
    static void touch(View v, long ms, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their position in xs, so the ids match between the down, move and
            // up events of one gesture.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time is fixed at 1000 and the event time is 1000 + ms, so the events form one
        // timeline for the gesture handling.
        MotionEvent e = MotionEvent.obtain(1000, 1000 + ms, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled only after it has been dispatched.
        e.recycle();
    }

    // ---------------------------------------------------------------- the rules

    @Test
    public void thePickersNarrowByTheVariationsAndResetByThePromptOrTheSelectedColour() {
        Activity a = detail(101);
        // Tapping the same swatch twice deselects it, which restores every size.
        tapSwatch(a, 0);
        tapSwatch(a, 0);
        assertEquals("1.0 1.0", swatches(a));
        assertEquals("Choose an option|S|M|L|", items(a, R.id.act_product_detail_product_spinner));
        pick(a, R.id.act_product_detail_product_spinner, 1);
        assertEquals(1, images(a));
        // Picking S leaves one image and disables the second colour.
        assertEquals("1.0 0.3", swatches(a));
        tapSwatch(a, 1);
        // Tapping the disabled swatch changes neither the swatches nor the images.
        assertEquals("1.0 0.3", swatches(a));
        assertEquals(1, images(a));

        Activity b = detail(108);
        assertEquals(" [Size] [Choose an option] [Material] [Choose an option]",
                texts(b.findViewById(R.id.act_product_detail_ll_product)) + texts(b.findViewById(R.id.act_product_detail_ll_size)));
        // Product 108 uses two spinners, Size and Material, each starting at the prompt.
        assertEquals("Choose an option|Cotton|Linen|", items(b, R.id.act_product_detail_size_spinner));
        pick(b, R.id.act_product_detail_size_spinner, 2);
        // Picking Linen narrows the sizes to m and l, in the case the server's variations use.
        assertEquals("Choose an option|m|l|", items(b, R.id.act_product_detail_product_spinner));
        assertEquals(2, images(b));
        pick(b, R.id.act_product_detail_product_spinner, 2);
        // Picking l lists linen and cotton.
        assertEquals("Choose an option|linen|cotton|", items(b, R.id.act_product_detail_size_spinner));
        assertEquals(2, images(b));
        pick(b, R.id.act_product_detail_size_spinner, 0);
        // Returning Material to its prompt leaves the sizes at M and L, restores both materials
        // and shows one image.
        assertEquals("Choose an option|M|L|", items(b, R.id.act_product_detail_product_spinner));
        assertEquals("Choose an option|Cotton|Linen|", items(b, R.id.act_product_detail_size_spinner));
        assertEquals(1, images(b));
    }

    @Test
    public void theAttributeListShowsTheVariationsColourCodesAndItsChipsNarrowTheOtherChoices() {
        Activity a = detail(103);
        View list = a.findViewById(R.id.rvFilterOptions);
        assertEquals(" [Size] [S] [M] [L] [XL] [Color] [fafafa] [212121] [d32f2f]", texts(list));
        assertEquals(3, images(a));
        // Chip 2 of the size row (L) narrows the list to l and the two colours that have it, and
        // leaves two images.
        tapChip(a, 0, 2);
        assertEquals(" [Size] [l] [Color] [212121] [d32f2f]", texts(list));
        assertEquals(2, images(a));
        // Chip 1 of the now-narrowed colour row is d32f2f, which leaves one colour and one image.
        tapChip(a, 1, 1);
        assertEquals(" [Size] [l] [Color] [d32f2f]", texts(list));
        assertEquals(1, images(a));
        // Tapping each chosen chip again, now at index 0 in its row, restores the full list and
        // all three images.
        tapChip(a, 1, 0);
        tapChip(a, 0, 0);
        assertEquals(" [Size] [S] [M] [L] [XL] [Color] [fafafa] [212121] [d32f2f]", texts(list));
        assertEquals(3, images(a));
    }

    @Test
    public void aProductWithoutAttributesShowsWithoutPickers() {
        Activity a = detail(118);
        // A product without attributes loads without the no-internet view and with the picker row
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.no_internet_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.act_product_detail_ll_product).getVisibility());
        assertEquals(1, images(a));
        assertEquals(" [Description]", texts(a.findViewById(R.id.tab_layout)));
    }

    @Test
    public void aSizeChipTappedAfterAnotherIsTheOnlyOneSelected() {
        Activity a = detail(103);
        RecyclerView chips = new RecyclerView(a);
        chips.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        chips.setAdapter(new ProductSizeAdapter(Arrays.asList("S", "M", "L"), a));
        // A standalone recycler with ProductSizeAdapter replaces the screen's content, so the
        // adapter's selection is checked on its own.
        a.setContentView(chips);
        settle(a);
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(a);
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(a);
        assertFalse(chips.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // Tapping a second chip deselects the first.
        assertTrue(chips.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }

    @Test
    public void onlyTabsWithContentShowEachWithItsOwnHtml() {
        Activity a = detail(106);
        // Tabs without content are left out, so tab indexes count only the tabs that are shown.
        assertEquals(" [Specification] [Additional information]", texts(a.findViewById(R.id.tab_layout)));
        assertEquals("<ul><li>Full-grain leather</li><li>35 x 30 x 12 cm</li></ul>", tabHtml(a, 0));
        assertEquals("<p>Clean with a dry cloth.</p>", tabHtml(a, 1));
        Activity b = detail(104);
        assertEquals(" [Description] [Additional information]", texts(b.findViewById(R.id.tab_layout)));
        // For product 104, index 1 is Additional information, because Specification is missing.
        assertEquals("<p>Slim fit.</p>", tabHtml(b, 1));
        Activity c = detail(109);
        assertEquals(" [Description]", texts(c.findViewById(R.id.tab_layout)));
        assertEquals("<p>Straight-leg chinos in stretch twill.</p>", tabHtml(c, 0));
    }
}
