/*
 * Drives the login and forgot-password screens, reaching Login through Ui.login from the app's
 * first start, and asserts field errors, snackbar messages, the screen opened next and the saved
 * session. The shared submit helper types into one or two fields, clears earlier errors, clicks,
 * then compares each field's error, so every call checks only what that click produced. Ui.offline
 * removes the active network for the rest of a test, so it comes after every step that must reach
 * the server. UserSessionManager is read back to confirm what a step saved or left empty.
 */
package com.prirarex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirarex.R;
import com.prirarex.home.HomeActivity;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.forgotPassword.ForgotPasswordActivity;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.utils.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen's checks, continuing as a guest, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Types into the fields, clears old errors, clicks the action and checks both fields' errors. */
    private static void submit(Activity a, int action, int field1, String text1, String error1, int field2, String text2, String error2) {
        // Each error is cleared right after typing, so any error read after the click was set by
        // this click and not by an earlier submit.
        Ui.type(a, field1, text1);
        ((EditText) a.findViewById(field1)).setError(null);
        // A field2 of 0 marks a one-field form such as forgot password; text2 and error2 are then
        // ignored.
        if (field2 != 0) {
            Ui.type(a, field2, text2);
            ((EditText) a.findViewById(field2)).setError(null);
        }
        Ui.click(a, action);
        // getError can be null, so it is converted only when present; a null expectation then
        // asserts that no error is shown.
        assertEquals(error1, Ui.error(a, field1) == null ? null : Ui.error(a, field1).toString());
        if (field2 != 0) {
            assertEquals(error2, Ui.error(a, field2) == null ? null : Ui.error(a, field2).toString());
        }
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        Activity login = Ui.login(R.id.activity_select_english);
        int email = R.id.activity_login_email_ed;
        int password = R.id.activity_login_password_ed;
        int button = R.id.activity_button_login;
        submit(login, button, email, "", "Email or phone number is required.", password, "", "Password is required.");
        // A lone space is expected to count as an empty email, while the password alone passes its
        // checks.
        submit(login, button, email, " ", "Email or phone number is required.", password, "secret123", null);
        submit(login, button, email, "john@example.com", null, password, "", "Password is required.");
        submit(login, button, email, "john at example", "Please enter a valid email or phone number.", password, "secret123", null);
        // The password must have at least six characters, so "abc" (three) fails even with a valid
        // email.
        submit(login, button, email, "john@example.com", null, password, "abc", "The password must have at least 6 characters.");
        // A phone number with a wrong password passes every local check, so the refusal comes from
        // the server as a snackbar and no field shows an error.
        submit(login, button, email, "5551234567", null, password, "wrongpass", null);
        Ui.snack(login, "The password is incorrect.");
        Ui.offline();
        submit(login, button, email, "5551234567", null, password, "secret123", null);
        Ui.snack(login, "Cannot connect to the internet.");
        // After only failed attempts, no user id has been saved.
        assertNull(new UserSessionManager(login).getUserId());
    }

    @Test
    public void skipOnSignUpOrLoginContinuesAsAGuest() {
        Activity signUp = Ui.openLink(Ui.login(R.id.activity_select_english), R.id.activity_sign_up_account_tv);
        assertTrue(Ui.open(signUp, R.id.activity_skip_tv) instanceof HomeActivity);
        UserSessionManager session = new UserSessionManager(signUp);
        assertTrue(session.getGuestUser());

        // The guest flag is reset first, so the second assertion shows that skipping from Login
        // sets it again.
        session.setGuestUser(false);
        // Login is started directly here, without the first-start path.
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(Ui.open(login, R.id.activity_skip_tv) instanceof HomeActivity);
        assertTrue(session.getGuestUser());
        assertNull(session.getUserId());
    }

    @Test
    public void forgotPasswordSendsTheResetAndReturnsToLogin() {
        Activity login = Ui.login(R.id.activity_select_english);
        Activity forgot = Ui.open(login, R.id.activity_forgot_password_tv);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        Ui.type(forgot, R.id.activity_forgot_email_ed, "John@Example.com");
        Ui.click(forgot, R.id.activity_forgot_submit);
        Ui.snack(forgot, "A link to reset your password has been sent to your email.");
        // After the success snackbar, the app goes back to Login and the forgot screen finishes.
        assertTrue(AppHost.next(10000) instanceof LoginActivity);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndShowsTheServersRefusal() {
        // Opened before any site messages were fetched: the screen's own texts show.
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity forgot = Ui.open(login, R.id.activity_forgot_password_tv);
        int email = R.id.activity_forgot_email_ed;
        int submit = R.id.activity_forgot_submit;
        // The expected texts come from the screen's own string resources.
        submit(forgot, submit, email, "", forgot.getString(R.string.please_enter_email), 0, null, null);
        submit(forgot, submit, email, "john@example", forgot.getString(R.string.email_invalid), 0, null, null);
        submit(forgot, submit, email, "nobody@example.com", null, 0, null, null);
        Ui.snack(forgot, "No account is registered with this email address.");
        Ui.offline();
        submit(forgot, submit, email, "john@example.com", null, 0, null, null);
        Ui.snack(forgot, forgot.getString(R.string.cannot_connect_to_internet));
        // After the offline failure no further screen opens within 1.5 s, so the user stays on the
        // form.
        assertNull(AppHost.next(1500));
    }
}
