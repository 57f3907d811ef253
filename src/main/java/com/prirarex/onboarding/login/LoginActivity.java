/*
 * Sign-in screen. It validates an email or phone and a password, calls the login endpoint, stores
 * the returned user in the session and opens the home screen. It also offers a guest skip, a
 * forgot-password link and an inline sign-up link built as a clickable span. onCreate resolves the
 * language code and the login request sends it. mContext is set in onCreate and cleared in
 * onDestroy, and the span, skip and login callbacks use it to launch activities and build the
 * session.
 */
package com.prirarex.onboarding.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.account.AccountActivity;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseButton;
import com.prirarex.common.base.BaseEditText;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.HomeActivity;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.forgotPassword.ForgotPasswordActivity;
import com.prirarex.onboarding.register.SignUpActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.utils.Validator;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.activity_login_email_ed)
    BaseEditText mEtEmail;

    @BindView(R.id.activity_login_password_ed)
    BaseEditText mEtPassword;

    @BindView(R.id.activity_forgot_password_tv)
    BaseTextView mBtForgotPassword;

    @BindView(R.id.activity_button_login)
    BaseButton mBtLogin;

    @BindView(R.id.activity_skip_tv)
    BaseTextView mTxtSkip;

    private Context mContext;
    /**
     * Language code sent with the login request.
     */
    private String language;

    /**
     * Starts the screen with no extras. Callers decide whether to finish themselves.
     */
    public static void launchActivity(@NonNull Context fromContext) {
        Intent intent = new Intent(fromContext, LoginActivity.class);
        fromContext.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mBtLogin.setText(SiteMessages.getSiteMessages(this, getString(R.string.key_sign_in), getString(R.string.sign_in)));
        mBtLogin.setTextColor(Color.WHITE);
        // When the static flag on AccountActivity is set, the skip option is hidden, so a user
        // arriving from the account screen cannot continue as a guest from here.
        if(AccountActivity.isFromAccountActivity){
            mTxtSkip.setVisibility(View.GONE);
        }
        mBtForgotPassword.setText(SiteMessages.getSiteMessages(this, getString(R.string.key_forgot_password), getString(R.string.forgot_password)));
        UserSessionManager session = new UserSessionManager(this);
        language = getResources().getString(session.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        mContext = LoginActivity.this;
        setSignUpText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    /**
     * Bolds the sign-up word inside the sign-up sentence and makes only that word tappable. The
     * offsets come from indexOf on the raw resource text, so the sign_up string must occur within
     * sign_up_text. Otherwise indexOf returns -1 and setSpan rejects the range. Example: for the
     * text 'No account? Sign up' and the word 'Sign up', both spans cover offsets 12 to 19.
     */
    private void setSignUpText() {
        BaseTextView signUpView = findViewById(R.id.activity_sign_up_account_tv);
        String signUpText = getResources().getString(R.string.sign_up_text);
        SpannableString spannable = new SpannableString(Html.fromHtml(signUpText));
        String signUpWord = getResources().getString(R.string.sign_up);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), signUpText.indexOf(signUpWord),
                signUpText.indexOf(signUpWord) + signUpWord.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the word opens sign-up and finishes this screen. updateDrawState keeps the link
        // colour from super but turns off the underline.
        ClickableSpan click_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SignUpActivity.launchActivity(mContext);
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(click_span, signUpText.indexOf(signUpWord),
                signUpText.indexOf(signUpWord) + signUpWord.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        signUpView.setMovementMethod(LinkMovementMethod.getInstance());
        signUpView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Skip marks the session as a guest before opening home. It then finishes, so back does not
     * return to login.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.activity_skip_tv)
    public void onViewClicked() {
        new UserSessionManager(this).setGuestUser(true);
        HomeActivity.launchActivity(mContext);
        finish();
    }

    @OnClick(R.id.activity_forgot_password_tv)
    void showForgotPasswordScreen() {
        ForgotPasswordActivity.launchActivity(this);
    }

    /**
     * Checks stop at the first failing rule, in this order: both fields empty (both get an error),
     * email/phone empty, password empty, identifier format, password format. The identifier passes
     * if either isEmailValid or isValidNumber accepts the trimmed text. The API is called only
     * when every rule passes.
     */
    @OnClick(R.id.activity_button_login)
    void validateAndLogin() {
        Utils.hideKeyboard(mEtPassword);
        if (mEtEmail.isEmpty() && mEtPassword.isEmpty()) {
            mEtPassword.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_password_required), getString(R.string.password_required)));
            mEtEmail.setError(SiteMessages.getSiteMessages(LoginActivity.this,getString(R.string.key_email_phone_required),getString(R.string.email_phone_required)));
        } else if (mEtEmail.isEmpty()) {
            mEtEmail.setError(SiteMessages.getSiteMessages(LoginActivity.this,getString(R.string.key_email_phone_required),getString(R.string.email_phone_required)));
        } else if (mEtPassword.isEmpty()) {
            mEtPassword.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_password_required), getString(R.string.password_required)));
        } else if (!Validator.isEmailValid(mEtEmail.getText().toString().trim()) && !Validator.isValidNumber(mEtEmail.getText().toString().trim())) {
            mEtEmail.setError(SiteMessages.getSiteMessages(LoginActivity.this,getString(R.string.key_enter_valid_email_or_phone),getString(R.string.enter_valid_email_or_phone)));
        } else if (!Validator.isPasswordValid(mEtPassword.getText().toString())) {
            mEtPassword.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_password_invalid), getString(R.string.password_invalid)));
        } else {
            // Input is valid, call API now.
            toggleGuestModeAndLogin();
        }    }

    /**
     * With no network the request is not sent and only an error is shown. Otherwise a loading
     * indicator is shown, and both callbacks hide it again.
     */
    private void toggleGuestModeAndLogin() {
        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            showLoading(false);
            addSubscription(RetrofitHelper.makeApiCall(this,
                    RetrofitHelper.getApiService().login(getResources().getString(R.string.access_key), mEtEmail.getTrimmedText(),
                            mEtPassword.getTrimmedText(), language),
                    new Consumer<LoginResult>() {
                        @Override
                        public void accept(@NonNull LoginResult result) {
                            hideLoading();
                            // A successful login clears the guest flag before storing the user's
                            // fields as a new session, so an earlier skip does not carry over.
                            // Every field is read from result.getUser(), so this path expects the
                            // response to include a user object.
                            UserSessionManager session = new UserSessionManager(mContext);
                            session.setGuestUser(false);
                            LoginResult.User user = result.getUser();
                            session.setNewSession(user.getUserId(), user.getCustomerId(), user.getCustomerName(), user.getEmail(),
                                    user.getPhoneNumber(), user.getAlterNativePhoneNumber(),user.getGender(),
                                    user.getLastTransactionDate(), user.getTotalLifeSpendAtStore(), user.getTotalLoyaltyPoints(),
                                    user.getLoyaltyCardId(),user.getDateOfBirth());
                            // Home opens and login finishes, so back does not return to the
                            // sign-in form.
                            HomeActivity.launchActivity(mContext);
                            finish();
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onError(int errorCode, @NonNull String errorResponse) {
                            hideLoading();
                            // Shows the error text from makeApiCall. The fields keep their values
                            // so the user can retry.
                            showErrorMessage(errorResponse);
                        }
                    }));
        } else {
            showErrorMessage(SiteMessages.getSiteMessages(this, getString(R.string.key_cannot_connect_to_internet), getString(R.string.cannot_connect_to_internet)));
        }
    }
}
