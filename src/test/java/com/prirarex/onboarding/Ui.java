package com.prirarex.onboarding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarex.R;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.onboarding.selectLanguage.SelectLanguageActivity;
import com.prirarex.onboarding.walkthrough.WelcomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps a person takes on the onboarding screens, run through the app host. */
final class Ui {
    private Ui() {
    }

    /** Clicks a view and lets the main looper run (the bound listeners drop clicks until it has). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idleUntil(() -> true, 0);
    }

    /** Lets a second pass and draws a frame, as a device does while a view scrolls. */
    static void draw(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = a.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Clicks a view and returns the screen the app opens. */
    static Activity open(Activity a, int id) {
        click(a, id);
        return AppHost.next(10000);
    }

    /** Taps the link inside a text and returns the screen the app opens. */
    static Activity openLink(Activity a, int id) {
        TextView view = a.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        return AppHost.next(10000);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Waits until the screen shows the text. */
    static void shows(Activity a, String text) {
        assertTrue(AppHost.screen(a) + " lacks " + text, AppHost.idleUntil(() -> AppHost.screen(a).contains(text), 10000));
    }

    /** Waits until the screen's snackbar shows the text. */
    static void snack(Activity a, String text) {
        assertTrue(AppHost.screen(a) + " lacks " + text, AppHost.idleUntil(() -> {
            TextView bar = a.findViewById(R.id.snackbar_text);
            return bar != null && text.contentEquals(bar.getText());
        }, 10000));
    }

    /** From the app's first start: walkthrough skipped, the language chosen (radio id), Login reached. */
    static Activity login(int language) {
        AppHost.launch();
        Activity welcome = AppHost.next(10000);
        assertTrue(welcome instanceof WelcomeActivity);
        Activity select = open(welcome, R.id.activity_skip_tv);
        assertTrue(select instanceof SelectLanguageActivity);
        click(select, language);
        Activity login = open(select, R.id.activity_button_select_language);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A fresh email and phone number for a new account. */
    static String[] freshUser() {
        long n = System.nanoTime() % 1_000_000_000L;
        return new String[] {"user" + n + "@example.com", "55" + String.format("%09d", n)};
    }
}
