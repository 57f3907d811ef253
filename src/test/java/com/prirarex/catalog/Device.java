package com.prirarex.catalog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarex.R;
import com.prirarex.host.AppHost;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.productList.CategoryWiseProductActivity;
import com.prirarex.utils.UserSessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps a person takes on the device, on top of AppHost: screens are laid out and drawn each step. */
final class Device {
    private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(480, 2400, Bitmap.Config.ARGB_8888));

    private Device() {
    }

    /**
     * The app's start, English picked, with a saved session of the user (null: as a guest, from the
     * sign-in screen); Home as the app reaches it.
     */
    static Activity home(String userId) {
        new UserSessionManager(RuntimeEnvironment.getApplication()).setLanguage(UserSessionManager.LANGUAGE_ENGLISH);
        if (userId == null) {
            Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            login.findViewById(R.id.activity_skip_tv).performClick();
        } else {
            new UserSessionManager(RuntimeEnvironment.getApplication()).setNewSession(userId, "C-10" + userId,
                    "Test User", "user" + userId + "@example.com", "555000" + userId, "", "", "", "", "", "", "");
            AppHost.launch();
        }
        return AppHost.next(10000);
    }

    private static NetworkInfo network;

    /** Takes the device off the network, so that requests reach no shop; or brings it back. */
    static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
        String shop = AppHost.server().baseUrl();
        try (ServerSocket closed = new ServerSocket(0)) {
            ReflectionHelpers.setStaticField(RetrofitHelper.class, "BASE_URL",
                    on ? shop : shop.replaceAll(":\\d+/$", ":" + closed.getLocalPort() + "/"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the device (looper, layout and drawing) until the condition holds; false when time is up. */
    static boolean until(Activity activity, Callable<Boolean> condition) {
        return AppHost.idleUntil(() -> {
            draw(activity);
            return condition.call();
        }, 10000);
    }

    static void settle(Activity activity, long millis) {
        AppHost.idleUntil(() -> {
            draw(activity);
            return false;
        }, millis);
    }

    private static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        if (attachInfo != null) {
            // A frame's time, as the device's view root sets it before drawing (view animations run on it).
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        decor.draw(CANVAS);
    }

    static String texts(Activity activity) {
        return AppHost.screen(activity);
    }

    /** Waits for the app to start an activity of the type and starts it, keeping its controller. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent started = nextIntent();
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + started);
        }
        return AppHost.controller(started);
    }

    /** The intent of the next activity the app starts, without starting it. */
    static Intent nextIntent() {
        return AppHost.nextIntent(10000);
    }

    /** The device puts the screen in the background (another one opened over it), or brings it back. */
    static void leave(ActivityController<?> screen) {
        screen.pause().stop();
    }

    static void returnTo(ActivityController<?> screen) {
        screen.restart().resume();
    }

    /** Opens the drawer and taps a top category's name; its product list starts. */
    static ActivityController<CategoryWiseProductActivity> category(Activity home, int position) {
        tapToolbarIcon(home);
        RecyclerView categories = home.findViewById(R.id.category_rv);
        row(home, categories, position).itemView.findViewById(R.id.category_tv).performClick();
        return next(CategoryWiseProductActivity.class);
    }

    /** The product names of a list's rows, as laid out. */
    static List<String> names(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.product_name_tv)).getText().toString());
        }
        return names;
    }

    /** Taps the visible text (a name, a check box) that reads exactly so. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " on " + texts(activity));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the product list's page to its top, then to its end, as a finger does. */
    static void scrollToEnd(Activity list) {
        ScrollView page = list.findViewById(R.id.my_scroll_view);
        page.scrollTo(0, 0);
        page.scrollTo(0, page.getChildAt(0).getHeight());
    }

    /** The tile of the list whose product is named so, once it shows. */
    static RecyclerView.ViewHolder tile(Activity activity, int listId, String name) {
        if (!until(activity, () -> names(activity, listId).contains(name))) {
            throw new AssertionError("no " + name + " on " + texts(activity));
        }
        return row(activity, activity.findViewById(listId), names(activity, listId).indexOf(name));
    }

    static RecyclerView.ViewHolder row(Activity activity, RecyclerView list, int position) {
        until(activity, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Whether a product tile's heart is the filled one. */
    static boolean heartOn(RecyclerView.ViewHolder tile) {
        ImageView heart = tile.itemView.findViewById(R.id.wish_list_iv);
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_wishlist_active;
    }

    static void tapToolbarIcon(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
