/*
 * Tests the sign-up screen that opens from Login's link. It covers both modes: a normal sign-up
 * and an access request for current buyers. It also checks field validation, the terms checkbox,
 * the terms page and the link back to Login. signUp() walks the first-start path in English each
 * time, so every test begins on a new Sign up screen. submit fills both fields, clears earlier
 * errors, sets the terms box and clicks. errors then compares both fields' error texts, with null
 * meaning no error. Server answers are read as snackbars through Ui.snack, and a successful
 * request is expected to lead on to Login within 10 s.
 */
package com.prirarex.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarex.R;
import com.prirarex.common.base.ProgressBarDialog;
import com.prirarex.host.AppHost;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.onboarding.register.SignUpActivity;
import com.prirarex.onboarding.termsCondition.WebViewLoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing up, asking for access, the terms, and the links between Login and Sign up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * These ids are shared by submit, errors and the tests that read the button's label.
     */
    private static final int EMAIL = R.id.activity_sign_up_email_ed;
    private static final int PHONE = R.id.activity_sign_up_phone_ed;
    private static final int BUTTON = R.id.activity_button_sign_up;

    /** Sign up, reached from the app's start through Login's link, in English. */
    private static Activity signUp() {
        Activity signUp = Ui.openLink(Ui.login(R.id.activity_select_english), R.id.activity_sign_up_account_tv);
        assertTrue(signUp instanceof SignUpActivity);
        return signUp;
    }

    /** Fills the form, clears old errors and clicks the button. */
    private static void submit(Activity a, String email, String phone, boolean terms) {
        // Both fields are typed before their errors are cleared, so only errors raised by the
        // click below remain.
        Ui.type(a, EMAIL, email);
        Ui.type(a, PHONE, phone);
        ((EditText) a.findViewById(EMAIL)).setError(null);
        ((EditText) a.findViewById(PHONE)).setError(null);
        ((CheckBox) a.findViewById(R.id.checkbox_terms_condition)).setChecked(terms);
        Ui.click(a, BUTTON);
    }

    /**
     * getError returns a CharSequence or null, so it is converted to a String only when present.
     */
    private static void errors(Activity a, String email, String phone) {
        assertEquals(email, Ui.error(a, EMAIL) == null ? null : Ui.error(a, EMAIL).toString());
        assertEquals(phone, Ui.error(a, PHONE) == null ? null : Ui.error(a, PHONE).toString());
    }

    @Test
    public void theLinksInTheTextsOpenSignUpFromLoginAndLoginFromSignUp() {
        Activity signUp = signUp();
        assertTrue(Ui.openLink(signUp, R.id.activity_sign_in_tv) instanceof LoginActivity);
        // Opening Login from Sign up finishes Sign up instead of leaving it underneath.
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void aNewUserSignsUpAndIsSentToLogin() {
        Activity signUp = signUp();
        // Ui.freshUser derives both values from System.nanoTime, so the server gets an email and
        // phone it is unlikely to have seen before.
        String[] user = Ui.freshUser();
        submit(signUp, user[0], user[1], true);
        Ui.snack(signUp, "Registration successful. Your password has been sent by email.");
        assertTrue(AppHost.next(10000) instanceof LoginActivity);
    }

    @Test
    public void aCurrentBuyerAsksForAccessAndIsSentToLogin() {
        Activity signUp = signUp();
        // Choosing current buyers relabels the button to Get access, and the same form then sends
        // an access request.
        Ui.click(signUp, R.id.activity_select_current_buyers);
        assertEquals("Get access", ((TextView) signUp.findViewById(BUTTON)).getText().toString());
        String[] user = Ui.freshUser();
        submit(signUp, user[0], user[1], true);
        Ui.snack(signUp, "Your access request has been received. We will contact you soon.");
        assertTrue(AppHost.next(10000) instanceof LoginActivity);
    }

    @Test
    public void theTermsOpenWithTheirTitleAndContent() {
        Activity terms = Ui.open(signUp(), R.id.activity_terms_condition_tv);
        assertTrue(terms instanceof WebViewLoaderActivity);
        Ui.shows(terms, "Terms and Conditions");
        WebView web = terms.findViewById(R.id.activity_web_view_loader_web_view);
        assertTrue(web.isShown());
        // The terms are loaded into the WebView as HTML with a base URL, and the check looks for
        // one paragraph inside that data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>By using this app you agree to these terms.</p>"));
    }

    @Test
    public void signUpChecksItsFieldsTheTermsAndTheServersAnswers() {
        Activity signUp = signUp();
        submit(signUp, "", "", true);
        errors(signUp, "Please enter your email.", "Please enter your phone number.");
        submit(signUp, "", "5550001111", true);
        errors(signUp, "Please enter your email.", null);
        // A missing top-level domain fails the email format check, while the valid phone shows no
        // error.
        submit(signUp, "someone@example", "5550001111", true);
        errors(signUp, "Please enter a valid email address.", null);
        // A three-digit phone gets the format error.
        submit(signUp, "someone@example.com", "555", true);
        errors(signUp, null, "Please enter a valid phone number.");
        // An empty phone gets the required message rather than the format one, so emptiness is
        // checked first.
        submit(signUp, "someone@example.com", "", true);
        errors(signUp, null, "Please enter your phone number.");
        // With valid fields but the terms unchecked, the refusal is a snackbar rather than a field
        // error.
        submit(signUp, "someone@example.com", "5550001111", false);
        Ui.snack(signUp, "Please accept the terms and conditions.");
        // An account that already exists, sent in sign-up mode, is answered with the
        // current_buyer_text message.
        submit(signUp, "john@example.com", "5551234567", true);
        Ui.snack(signUp, signUp.getString(R.string.current_buyer_text));

        // In current-buyers mode the same account is refused as already registered, and the button
        // keeps its access label.
        Ui.click(signUp, R.id.activity_select_current_buyers);
        submit(signUp, "john@example.com", "5551234567", true);
        Ui.snack(signUp, "This email or phone number is already registered.");
        assertEquals("Get access", ((TextView) signUp.findViewById(BUTTON)).getText().toString());
    }

    @Test
    public void offlineSignUpSaysSoAndLeavesNoLoadingShown() {
        Activity signUp = signUp();
        Ui.offline();
        submit(signUp, "someone@example.com", "5550001111", true);
        Ui.snack(signUp, "Cannot connect to the internet.");
        assertNull(AppHost.next(1500));
        // After the offline failure, no progress dialog fragment remains under
        // ProgressBarDialog.TAG.
        assertNull(((AppCompatActivity) signUp).getSupportFragmentManager().findFragmentByTag(ProgressBarDialog.TAG));
    }
}
