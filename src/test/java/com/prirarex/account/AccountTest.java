/*
 * Robolectric tests that drive the account screens through AppHost, which launches the app,
 * returns the next started activity and idles until a condition holds or time runs out. The
 * account helper writes a session, opens home and then the account menu, and keeps both
 * controllers in fields. Tests later stop, restart and resume them to imitate returning to a
 * screen. Most tests click a view, wait for text with shows, then check field texts, errors or the
 * saved session. The two tests that change user 12's profile or password restore it in finally
 * blocks.
 */
package com.prirarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarex.R;
import com.prirarex.account.OrderReward.OrderRewardActivity;
import com.prirarex.account.changeLanguage.ChangeLanguageActivity;
import com.prirarex.account.changePassword.ChangePasswordActivity;
import com.prirarex.account.contactUs.ContactUsActivity;
import com.prirarex.account.profile.EditProfileActivity;
import com.prirarex.account.profile.PersonalInformationActivity;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.onboarding.termsCondition.WebViewLoaderActivity;
import com.prirarex.utils.UserSessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs, from the app's start and its home menu, against the shop server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Session writes and reads in these tests go through this application context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept by account() so that a test can later pause, stop or restart home or the account
     * screen.
     */
    private ActivityController<Activity> home;
    private ActivityController<Activity> account;

    /** Lets the bound views' click debouncing re-enable itself before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in as user 11 or 12 (the session as the login saves it, language English), starts the
     * app and opens the account menu from home, which then stops as on a device.
     */
    private Activity account(String uid) {
        // Any id other than "11" gets the second user's name, email, phone and gender.
        String[] u = uid.equals("11") ? new String[] {"John Smith", "john@example.com", "5551234567", "Male"}
                : new String[] {"Marie Dubois", "marie@example.com", "5557654321", "Female"};
        UserSessionManager s = new UserSessionManager(ctx);
        s.setNewSession(uid, "", u[0], u[1], u[2], "", u[3], "", "", "", "", "");
        // English is set every time, so the expected English texts hold whatever an earlier test
        // saved.
        s.setLanguage("english");
        AppHost.launch();
        home = started();
        // The launched app must arrive at HomeActivity first.
        assertTrue(home.get() instanceof HomeActivity);
        // Fires the toolbar menu's profile action, which must start the account screen.
        shadowOf(home.get()).clickMenuItem(R.id.action_profile);
        account = started();
        assertTrue(account.get() instanceof AccountActivity);
        // Stopping home lets the language test restart it later and watch it reload.
        home.pause().stop();
        return account.get();
    }

    /** Starts the activity the app started next, keeping its controller to drive it afterwards. */
    private ActivityController<Activity> started() {
        // Waits up to 10 s for an activity start, and a null result fails the test here.
        Intent next = AppHost.nextIntent(10000);
        assertNotNull(next);
        // A controller is returned instead of the activity so the caller can drive its lifecycle.
        return AppHost.controller(next);
    }

    /**
     * Clicks the view and returns the activity started within 5 s; it is used where a click opens
     * a screen.
     */
    private static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return AppHost.next(5000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The field's error text, or null when no error is set.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * True once the text appears in what AppHost.screen collects for the activity, idling for up
     * to 10 s.
     */
    private static boolean shows(Activity a, String text) {
        return AppHost.idleUntil(() -> AppHost.screen(a).contains(text), 10000);
    }

    /**
     * Clears the active network, so Utils.isNetworkAvailable reports offline for the rest of the
     * test.
     */
    private void offline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Signed in, the full menu layout is visible and the guest layout is hidden. About us opens
     * the shared WebViewLoaderActivity.
     */
    @Test
    public void signedInTheFullMenuOpensEachScreen() {
        Activity account = account("11");
        assertEquals(View.VISIBLE, account.findViewById(R.id.root_ll).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.empty_ll).getVisibility());
        assertTrue(click(account, R.id.personal_information) instanceof PersonalInformationActivity);
        assertTrue(click(account, R.id.order_n_reward) instanceof OrderRewardActivity);
        assertTrue(click(account, R.id.change_password_tv) instanceof ChangePasswordActivity);
        assertTrue(click(account, R.id.change_language_tv) instanceof ChangeLanguageActivity);
        assertTrue(click(account, R.id.about_us_tv) instanceof WebViewLoaderActivity);
        assertTrue(click(account, R.id.contact_us_tv) instanceof ContactUsActivity);
    }

    @Test
    public void asAGuestTheShortMenuOpensEachScreen() {
        // No session is written here: skipping login reaches home as a guest, and the account
        // screen shows only the empty layout with its own item ids.
        Activity login = AppHost.start(new Intent(ctx, LoginActivity.class));
        Activity home = click(login, R.id.activity_skip_tv);
        assertTrue(home instanceof HomeActivity);
        shadowOf(home).clickMenuItem(R.id.action_profile);
        Activity account = AppHost.next(5000);
        assertEquals(View.GONE, account.findViewById(R.id.root_ll).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.empty_ll).getVisibility());
        assertTrue(click(account, R.id.log_in_tv) instanceof LoginActivity);
        assertTrue(click(account, R.id.change_language_tv_empty) instanceof ChangeLanguageActivity);
        assertTrue(click(account, R.id.about_us_tv_empty) instanceof WebViewLoaderActivity);
        assertTrue(click(account, R.id.contact_us_tv_empty) instanceof ContactUsActivity);
    }

    @Test
    public void personalInformationShowsTheServersCopyAndSavesItForTheSessionCopy() {
        Activity account = account("11");
        Activity info = click(account, R.id.personal_information);
        // account() never writes "5559876543" or "1985-04-12", so their appearance shows the reply
        // was loaded; both must then also be in the session.
        assertTrue(shows(info, "5559876543"));
        assertEquals("1985-04-12", text(info, R.id.dob_tv));
        assertEquals("John Smith", text(info, R.id.customer_name_tv));
        assertEquals("john@example.com", text(info, R.id.email_tv));
        UserSessionManager s = new UserSessionManager(ctx);
        assertEquals("5559876543", s.getAlterNativeMobileNumber());
        assertEquals("1985-04-12", s.getDob());
        // Offline, reopening the screen still shows both values, which must now come from the
        // session copy.
        offline();
        info = click(account, R.id.personal_information);
        assertEquals("5559876543", text(info, R.id.alter_native_mobile_number_tv));
        assertEquals("1985-04-12", text(info, R.id.dob_tv));
        // Editing needs the network, so the edit action only shows the offline message.
        shadowOf(info).clickMenuItem(R.id.action_edit);
        assertTrue(shows(info, "Cannot connect to the internet."));
    }

    @Test
    public void editingThePersonalInformationSendsItAndTheScreenReloads() {
        // The info controller is kept because the edit result has to be delivered to it by hand.
        account("12").findViewById(R.id.personal_information).performClick();
        ActivityController<Activity> info = started();
        assertTrue(shows(info.get(), "1990-11-03"));
        shadowOf(info.get()).clickMenuItem(R.id.action_edit);
        Activity edit = AppHost.next(5000);
        assertTrue(edit instanceof EditProfileActivity);
        // "Dubois" shows the name split: the last name is everything after the first space of
        // "Marie Dubois".
        assertEquals("Dubois", text(edit, R.id.edit_last_name_ed));
        assertEquals("1990-11-03", text(edit, R.id.edit_dob_ed));
        // Info is stopped as if hidden behind the edit screen, so the restart below runs the path
        // where it reloads.
        info.pause().stop();
        type(edit, R.id.edit_last_name_ed, "Martin");
        type(edit, R.id.edit_alternative_phone_ed, "5550001111");
        try {
            edit.findViewById(R.id.edit_save_button).performClick();
            assertTrue(AppHost.idleUntil(edit::isFinishing, 10000));
            // Robolectric does not pass results between activities by itself, so the edit screen's
            // result code is handed to info with the intent it started.
            shadowOf(info.get()).receiveResult(shadowOf(info.get()).getNextStartedActivityForResult().intent,
                    shadowOf(edit).getResultCode(), null);
            info.restart().resume();
            assertTrue(shows(info.get(), "5550001111"));
            // Both the screen and the session show the first name joined with the new last name.
            assertEquals("Marie Martin", text(info.get(), R.id.customer_name_tv));
            assertEquals("Marie Martin", new UserSessionManager(ctx).getCustomerName());
        } finally {
            // Puts back the old last name and an empty alternate number. The fixed 1 s idle gives
            // the save time to finish, and its outcome is not checked.
            type(edit, R.id.edit_last_name_ed, "Dubois");
            type(edit, R.id.edit_alternative_phone_ed, "");
            edit.findViewById(R.id.edit_save_button).performClick();
            AppHost.idleUntil(() -> false, 1000);
        }
    }

    @Test
    public void changingThePasswordShowsTheServersAnswerAndOnlyTheNewOneSignsIn() {
        Activity screen = click(account("12"), R.id.change_password_tv);
        String[][] steps = {{"wrong-one", "The current password is incorrect."},
                {"motdepasse1", "Your password has been changed."}};
        for (String[] step : steps) {
            type(screen, R.id.activity_current_password_ed, step[0]);
            type(screen, R.id.activity_new_password_ed, "nouveau123");
            type(screen, R.id.activity_confirm_password_ed, "nouveau123");
            screen.findViewById(R.id.activity_save_changes_button).performClick();
            assertTrue(shows(screen, step[1]));
        }
        try {
            // After the change the current and confirm fields are emptied.
            assertEquals("", text(screen, R.id.activity_current_password_ed));
            assertEquals("", text(screen, R.id.activity_confirm_password_ed));
            // Login must now refuse the old password and let the new one reach home.
            assertTrue(shows(signIn("motdepasse1"), "The password is incorrect."));
            signIn("nouveau123");
            assertTrue(AppHost.next(10000) instanceof HomeActivity);
        } finally {
            // Changes the password back to "motdepasse1" so later runs sign user 12 in as before,
            // and asserts that this succeeded.
            type(screen, R.id.activity_current_password_ed, "nouveau123");
            type(screen, R.id.activity_new_password_ed, "motdepasse1");
            type(screen, R.id.activity_confirm_password_ed, "motdepasse1");
            screen.findViewById(R.id.activity_save_changes_button).performClick();
            assertTrue(shows(screen, "Your password has been changed."));
        }
    }

    /**
     * Starts login directly and submits user 12's email with the given password, returning the
     * login screen so its messages can be read.
     */
    private Activity signIn(String password) {
        Activity login = AppHost.start(new Intent(ctx, LoginActivity.class));
        type(login, R.id.activity_login_email_ed, "marie@example.com");
        type(login, R.id.activity_login_password_ed, password);
        login.findViewById(R.id.activity_button_login).performClick();
        return login;
    }

    @Test
    public void changePasswordChecksItsFields() {
        Activity screen = click(account("11"), R.id.change_password_tv);
        int current = R.id.activity_current_password_ed, next = R.id.activity_new_password_ed,
                confirm = R.id.activity_confirm_password_ed, save = R.id.activity_save_changes_button;
        // An empty form sets all three errors at once, whereas the contact form shows only the
        // first failing field.
        screen.findViewById(save).performClick();
        assertEquals("Please enter your current password.", error(screen, current));
        assertEquals("Please enter a new password.", error(screen, next));
        assertEquals("Please confirm your password.", error(screen, confirm));
        // Each case gives the current, new and confirm values, then the field that must carry the
        // error and its text. The last case expects a new password equal to the current one to be
        // refused.
        String[][] cases = {{"", "abc123", "abc123", "current", "Please enter your current password."},
                {"secret123", "", "abc123", "next", "Please enter a new password."},
                {"secret123", "abc123", "", "confirm", "Please confirm your password."},
                {"secret123", "abc123", "abc124", "confirm", "The passwords do not match."},
                {"secret123", "secret123", "secret123", "confirm", "The new password must differ from the current one."}};
        for (String[] c : cases) {
            // Errors are cleared first, so an error left from the previous case cannot make this
            // case's assertion pass.
            for (int id : new int[] {current, next, confirm}) {
                ((EditText) screen.findViewById(id)).setError(null);
            }
            type(screen, current, c[0]);
            type(screen, next, c[1]);
            type(screen, confirm, c[2]);
            AppHost.idleUntil(() -> true, 0); // lets the save button's debouncing re-enable it
            screen.findViewById(save).performClick();
            // Any field name other than "current" or "next" maps to the confirm field.
            int field = c[3].equals("current") ? current : c[3].equals("next") ? next : confirm;
            assertEquals(c[4], error(screen, field));
        }
        // No case may reach a successful change: the success text must not appear within one
        // second.
        assertFalse(AppHost.idleUntil(() -> AppHost.screen(screen).contains("password has been changed"), 1000));
    }

    @Test
    public void changingTheLanguageSavesItAndAccountAndHomeReloadInIt() {
        Activity language = click(account("11"), R.id.change_language_tv);
        // The product name is checked in English before the change and in French after the
        // restarts, which shows home reloading in the saved language.
        assertTrue(shows(home.get(), "Floral Summer Dress"));
        // Account is stopped as if hidden behind the language screen, and it is restarted only
        // after the save.
        account.pause().stop();
        language.findViewById(R.id.activity_select_french).performClick();
        language.findViewById(R.id.activity_save_changes_button).performClick();
        assertTrue(language.isFinishing());
        assertEquals("french", new UserSessionManager(ctx).getLanguage());
        account.restart().resume();
        // Checks the resources' locale rather than any text, so this step does not depend on
        // translations.
        assertEquals("fr", account.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The toolbar's up button must finish the account screen, leaving home to be restarted.
        shadowOf(account.get()).clickMenuItem(android.R.id.home);
        assertTrue(account.get().isFinishing());
        account.pause().stop().destroy();
        home.restart().resume();
        assertTrue(shows(home.get(), "Robe d'été fleurie"));
    }

    @Test
    public void orderAndRewardShowsTheServersFigures() {
        Activity rewards = click(account("11"), R.id.order_n_reward);
        // The loyalty card number appearing marks the reply as loaded, and each figure is then
        // read from its own view.
        assertTrue(shows(rewards, "LC-100245"));
        assertEquals("CUST-1001", text(rewards, R.id.customer_id_tv));
        assertEquals("320", text(rewards, R.id.total_loyalty_points_tv));
        assertEquals("1500", text(rewards, R.id.total_life_spend_at_store_tv));
        assertEquals("2024-05-18", text(rewards, R.id.last_transaction_date_tv));
    }

    @Test
    public void aboutUsShowsTheServersContentAsGivenInEachLanguage() {
        Activity account = account("11");
        // The language is switched in the session before each opening, so the same account screen
        // fetches English and then French content. The French case expects the raw HTML markup to
        // reach the WebView.
        for (String[] c : new String[][] {{"english", "We are a family fashion store"}, {"french", "<h2>À propos</h2>"}}) {
            new UserSessionManager(ctx).setLanguage(c[0]);
            Activity about = click(account, R.id.about_us_tv);
            WebView web = about.findViewById(R.id.activity_web_view_loader_web_view);
            // Waits until loadDataWithBaseURL has been called on this WebView's shadow.
            assertTrue(AppHost.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(c[1]));
            assertEquals(View.VISIBLE, about.findViewById(R.id.main_rl).getVisibility());
        }
    }

    @Test
    public void contactUsSendsTheFormAndShowsTheAnswer() {
        // A fully valid form gets the server's thanks, and after success the message and name
        // fields are empty.
        Activity contact = click(account("11"), R.id.contact_us_tv);
        type(contact, R.id.contact_name_ed, "John Smith");
        type(contact, R.id.contact_email_ed, "john@example.com");
        type(contact, R.id.contact_phone_ed, "5551234567");
        type(contact, R.id.contact_message_ed, "Where is my order?");
        contact.findViewById(R.id.contact_send_button).performClick();
        assertTrue(shows(contact, "Thank you, your message has been sent."));
        assertEquals("", text(contact, R.id.contact_message_ed));
        assertEquals("", text(contact, R.id.contact_name_ed));
    }

    @Test
    public void contactUsChecksItsForm() {
        Activity contact = click(account("11"), R.id.contact_us_tv);
        int name = R.id.contact_name_ed, email = R.id.contact_email_ed, phone = R.id.contact_phone_ed,
                message = R.id.contact_message_ed;
        // Each case fills name, email, phone and message, then names the field that must carry the
        // error. Only one field fails per case, so the first-failure order in sendMessage decides
        // which one. A message of a single space must count as empty.
        String[][] cases = {{"", "a@b.co", "", "Hi", "name", "This field is required"},
                {"Jo", "", "", "Hi", "email", "Please enter your email."},
                {"Jo", "not-an-email", "", "Hi", "email", "Please enter a valid email address."},
                {"Jo", "a@b.co", "12ab", "Hi", "phone", "Please enter a valid phone number."},
                {"Jo", "a@b.co", "5551234567", " ", "message", "This field is required"}};
        for (String[] c : cases) {
            int[] ids = {name, email, phone, message};
            for (int i = 0; i < 4; i++) {
                ((EditText) contact.findViewById(ids[i])).setError(null);
                type(contact, ids[i], c[i]);
            }
            contact.findViewById(R.id.contact_send_button).performClick();
            int field = ids[java.util.Arrays.asList("name", "email", "phone", "message").indexOf(c[4])];
            assertEquals(c[5], error(contact, field));
        }
        // The last case left a valid name, email and phone, and the message is refilled, so only
        // the network check can fail.
        offline();
        type(contact, message, "Hi");
        contact.findViewById(R.id.contact_send_button).performClick();
        assertTrue(shows(contact, "Cannot connect to the internet."));
    }

    @Test
    public void logOutAsksThenOpensLoginAndClearsTheSessionKeepingLanguageAndMessages() {
        Activity account = account("11");
        // Logging out must first ask for confirmation in an AlertDialog, and only the positive
        // button goes on.
        account.findViewById(R.id.log_out_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to sign out?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.next(10000) instanceof LoginActivity);
        UserSessionManager s = new UserSessionManager(ctx);
        // This waits instead of checking at once, since the session may be cleared after login has
        // opened.
        assertTrue(AppHost.idleUntil(() -> !s.isUserLoggedIn(), 5000));
        assertNull(s.getCustomerEmail());
        assertEquals("english", s.getLanguage());
        // The cached site messages, read straight from "app_prefs", must still contain the
        // logout_confirmation key.
        assertTrue(ctx.getSharedPreferences("app_prefs", 0).getString("SITE_MESSAGES", "").contains("logout_confirmation"));
    }
}
