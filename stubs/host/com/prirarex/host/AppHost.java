package com.prirarex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ShopServer;

/**
 * Stand-in for the Android device that hosts the app, run under Robolectric: it starts the shop
 * server's replacement, points the app at it, launches the manifest's launcher activity, starts
 * each activity the app then starts, and idles the main looper as the device would until the app
 * waits for the user. Its run prints each screen reached; the tests use the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static ShopServer server;

    /** The replacement server, started once on a free loopback port; the app is pointed at it. */
    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.base_url", server.baseUrl());
        }
        return server;
    }

    /** Starts the launcher activity, as a device does when the app's icon is tapped. */
    public static Activity launch() {
        server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        return start(intent.setClassName(RuntimeEnvironment.getApplication(), name));
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        return controller(intent).get();
    }

    /**
     * Creates, starts and resumes the activity an intent names, returning its controller so a test
     * can drive its lifecycle further. ButterKnife's click debouncing is a static flag that a
     * main-looper post turns back on; Robolectric drops that post at the end of a test while the
     * classes live on, so it is turned on here as a fresh process would have it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(Intent intent) {
        server();
        try {
            Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debouncing.setAccessible(true);
            debouncing.setBoolean(null, true);
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, 100 ms of device time a step, until the condition holds or time is up. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) return true;
                if (System.nanoTime() > end) return false;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity and starts it; null when it starts none in time. */
    public static Activity next(long millis) {
        Intent started = nextIntent(millis);
        return started == null ? null : start(started);
    }

    /** Waits for the app to start an activity and returns its intent, not started; null when none. */
    public static Intent nextIntent(long millis) {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        }, millis);
        return started[0];
    }

    /** The activity's name and the texts a person sees on it. */
    public static String screen(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + ":" + texts;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void run() {
        Activity activity = launch();
        while (activity != null) {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return false;
                }
            }, 1500);
            System.out.println("Screen " + screen(activity));
            activity = next(3000);
        }
    }
}
