/*
 * Launches the app and checks where the splash screen routes. It runs against the stub ShopServer.
 * On a first run the splash goes to the walkthrough, and it still does when the server is
 * unreachable. With a saved session it opens Home with its toolbar, drawer and home fragment. A
 * sign-in through Login is also tested: its result is read back from UserSessionManager and the
 * app's shared preferences. The unreachable-server test stops the shared server and restarts it on
 * the same port in a finally block.
 */
package com.prirarex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import com.prirarex.R;
import com.prirarex.home.HomeActivity;
import com.prirarex.home.HomeFragment;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.walkthrough.WelcomeActivity;
import com.prirarex.utils.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

/**
 * The app's start from its launcher, and signing in, against the shop server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFirstRunFetchesTheSiteMessagesAndOpensTheWalkthrough() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        // Up to 10 s is allowed for the splash to fetch and route.
        Activity next = AppHost.next(10000);
        assertTrue(next instanceof WelcomeActivity);
        // A successful fetch must leave no no-connection message on the splash.
        assertFalse(AppHost.screen(splash).contains(splash.getString(R.string.cannot_connect_to_internet)));
        // The fetched messages are kept under SITE_MESSAGES in app_prefs; only the presence of the
        // site_messages key is checked.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0)
                .getString("SITE_MESSAGES", "").contains("site_messages"));
    }

    @Test
    public void withTheServerUnreachableTheBundledMessageShowsAndTheStartStillRoutes() {
        ShopServer server = AppHost.server();
        int port = Integer.parseInt(server.baseUrl().replaceAll("\\D+$", "").replaceAll("^.*:", ""));
        server.stop();
        try {
            Activity splash = AppHost.launch();
            String text = splash.getString(R.string.cannot_connect_to_internet);
            // The bundled no-connection text must appear on the splash within 10 s.
            assertTrue(AppHost.idleUntil(() -> AppHost.screen(splash).contains(text), 10000));
            assertTrue(AppHost.next(10000) instanceof WelcomeActivity);
        } finally {
            // Restarting on the same port lets later tests reach the server at the address they
            // read from AppHost.server.
            ShopServer.start(port);
        }
    }

    @Test
    public void withASavedSessionTheStartOpensHomeWithItsToolbarDrawerAndHomeScreen() {
        // The saved session holds a user id, a customer code, a name, an email and a phone; the
        // remaining profile fields are mostly empty.
        new UserSessionManager(RuntimeEnvironment.getApplication()).setNewSession("11", "C-1001",
                "John Smith", "john@example.com", "5551234567", "", "male", "", "", "", "", "");
        AppHost.launch();
        Activity home = AppHost.next(10000);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(home.findViewById(R.id.toolbar));
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }

    @Test
    public void signingInSavesTheSessionAndOpensHome() {
        Activity login = Ui.login(R.id.activity_select_english);
        ((EditText) login.findViewById(R.id.activity_login_email_ed)).setText("john@example.com");
        ((EditText) login.findViewById(R.id.activity_login_password_ed)).setText("secret123");
        login.findViewById(R.id.activity_button_login).performClick();
        assertTrue(AppHost.next(10000) instanceof HomeActivity);
        UserSessionManager session = new UserSessionManager(login);
        assertEquals("11", session.getUserId());
        assertEquals("john@example.com", session.getCustomerEmail());
        assertEquals("John Smith", session.getCustomerName());
        assertEquals("5551234567", session.getCustomerPhone());
        // The loyalty card id was never arranged here, so it can only come from the server's
        // sign-in answer.
        assertEquals("LC-100245", session.getLoyaltyCardId());
        // A real sign-in clears the guest flag.
        assertFalse(session.getGuestUser());
    }
}
