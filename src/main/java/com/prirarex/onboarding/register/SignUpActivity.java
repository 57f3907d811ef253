/*
 * Sign-up screen that collects an email and a phone number, checks them in a fixed order and then
 * sends one of two requests, chosen by which radio button is checked: register for new users,
 * get-access otherwise. Both successful requests lead to the login screen and close this one. The
 * skip link instead marks the session as a guest and opens home, and the bold sign-in span opens
 * login. The locale is applied in attachBaseContext before onCreate runs. onCreate fills the
 * language and mContext fields that the click handlers and network callbacks later read, and
 * onDestroy clears mContext.
 */
package com.prirarex.onboarding.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.prirarex.network.BaseResult;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.onboarding.termsCondition.WebViewLoaderActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.utils.Validator;

import io.reactivex.functions.Consumer;

/**
 * View fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
 */
public class SignUpActivity extends BaseActivity {
    @BindView(R.id.activity_select_user_type)
    RadioGroup mActivitySelectUserType;
    @BindView(R.id.activity_skip_tv)
    BaseTextView mSkip;
    @BindView(R.id.activity_select_new_user)
    AppCompatRadioButton mActivitySelectNewUser;
    @BindView(R.id.activity_select_current_buyers)
    AppCompatRadioButton mActivitySelectCurrentBuyers;
    @BindView(R.id.activity_button_sign_up)
    BaseButton mActivityButtonSignUp;
    @BindView(R.id.activity_terms_condition_tv)
    BaseTextView mTvTermsCondition;
    /**
     * Localized display name of the stored language, set in onCreate and sent only with the
     * get-access request.
     */
    private String language;
    /**
     * Set in onCreate and cleared in onDestroy; the screen launchers in click handlers and network
     * callbacks start activities from it.
     */
    private Context mContext;

    /**
     * Starts the screen with no extras; what it shows depends on the stored session language and
     * the AccountActivity flag.
     */
    public static void launchActivity(@NonNull Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds only the sign-in line, with one bold, clickable, non-underlined range located where
     * the sign_in string first occurs in sign_in_text; e.g. for "Already a member? Sign in" with
     * sub-text "Sign in", both spans cover 18 to 25.
     */
    private void setSignInAndTermsText() {
        BaseTextView signInTextView = findViewById(R.id.activity_sign_in_tv);

        String fullText = getResources().getString(R.string.sign_in_text);
        SpannableString ss = new SpannableString(Html.fromHtml(fullText));
        String subText = getResources().getString(R.string.sign_in);

        // make the sign-in part bold
        ss.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(subText), fullText.indexOf(subText) + subText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // make the sign-in part open the login screen, without underline
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // finish removes sign-up from the back stack, so Back from login does not return
                // here.
                LoginActivity.launchActivity(mContext);
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, fullText.indexOf(subText), fullText.indexOf(subText) + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and
        // the sign-in range would not react.
        signInTextView.setMovementMethod(LinkMovementMethod.getInstance());
        signInTextView.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Wrapping the base context here, before onCreate, makes every resource lookup on this screen
     * resolve in the stored language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        UserSessionManager userSessionManager = new UserSessionManager(SignUpActivity.this);
        // Only the French session value maps to french_lang; any other stored value falls back to
        // english_lang.
        language = userSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? getResources().getString(R.string.french_lang) :
                getResources().getString(R.string.english_lang);
        mContext = this;
        // When the static AccountActivity flag is set, the skip link is hidden, so the guest path
        // is not offered.
        if (AccountActivity.isFromAccountActivity) {
            mSkip.setVisibility(View.GONE);
        }
        setSignInAndTermsText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means the destroyed activity is no longer held through this
        // field.
        mContext = null;
    }

    /**
     * Only changes the button label, and only for the button that ended up checked; the actual
     * choice of request is read again from mActivitySelectNewUser in validateDetails.
     */
    @OnClick({R.id.activity_select_new_user, R.id.activity_select_current_buyers,})
    public void onRadioButtonClicked(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.activity_select_new_user:
                if (checked) {
                    mActivityButtonSignUp.setText(getResources().getString(R.string.sign_up));
                }
                break;
            case R.id.activity_select_current_buyers:
                if (checked) {
                    mActivityButtonSignUp.setText(getResources().getString(R.string.get_access_text));
                }
                break;
        }
    }

    /**
     * Skip path: sets the guest flag in the session, opens home and closes this screen, with no
     * validation or network call.
     */
    @OnClick(R.id.activity_skip_tv)
    public void onViewClicked() {
        UserSessionManager userSessionManager = new UserSessionManager(SignUpActivity.this);
        userSessionManager.setGuestUser(true);
        HomeActivity.launchActivity(mContext);
        finish();
    }

    /**
     * Opens the terms page in a web view screen titled with the terms_and_condition string.
     */
    @OnClick(R.id.activity_terms_condition_tv)
    void termsAndCondition() {
        WebViewLoaderActivity.launchActivity(mContext, R.string.terms_and_condition, false);
    }

    /**
     * The checks run top to bottom and only the first failing branch reports. E.g. email blank
     * with phone "123" only flags the email. A valid email with "123" fails the length check. A
     * valid email with an empty phone gets the phone-required error. Both valid with the box
     * unticked shows the terms message.
     */
    @OnClick(R.id.activity_button_sign_up)
    void validateDetails() {
        BaseEditText phoneBaseEditText = findViewById(R.id.activity_sign_up_phone_ed);
        BaseEditText emailBaseEditText = findViewById(R.id.activity_sign_up_email_ed);
        AppCompatCheckBox appCompatCheckBox = findViewById(R.id.checkbox_terms_condition);
        // The keyboard is hidden before any branch runs, so it is down whether an error or a
        // request follows.
        Utils.hideKeyboard(emailBaseEditText);
        // When both fields are empty, both errors are set at once; every later branch sets at most
        // one.
        if (emailBaseEditText.isEmpty() && phoneBaseEditText.isEmpty()) {
            phoneBaseEditText.setError(SiteMessages.getSiteMessages(this,
                    getString(R.string.key_enter_phone_number), getString(R.string.enter_phone_number)));
            emailBaseEditText.setError(SiteMessages.getSiteMessages(this,
                    getString(R.string.key_please_enter_email), getString(R.string.please_enter_email)));
        } else if (emailBaseEditText.isEmpty()) {
            emailBaseEditText.setError(SiteMessages.getSiteMessages(this,
                    getString(R.string.key_please_enter_email), getString(R.string.please_enter_email)));
        } else if (!Validator.isEmailValid(emailBaseEditText.getText().toString())) {
            emailBaseEditText.setError(SiteMessages.getSiteMessages(this,
                    getString(R.string.key_email_invalid), getString(R.string.email_invalid)));
        } else if (!phoneBaseEditText.isEmpty() && phoneBaseEditText.getText().length() < 4) {
            phoneBaseEditText.setError(SiteMessages.getSiteMessages(this,
                    getString(R.string.key_phone_number_validation), getString(R.string.phone_number_validation)));
        } else if (phoneBaseEditText.isEmpty()) {
            phoneBaseEditText.setError(SiteMessages.getSiteMessages(this,
                    getString(R.string.key_enter_phone_number), getString(R.string.enter_phone_number)));
        } else if (!appCompatCheckBox.isChecked()) {
            String termsMessage = SiteMessages.getSiteMessages(this, getString(R.string.key_accept_terms), getString(R.string.accept_terms));
            showErrorMessage(termsMessage);
        } else {
            // The loading indicator starts only with a connection, when a request is sent. Each
            // network callback hides it again.
            if (Utils.isNetworkAvailable(this)) {
                showLoading(false);
                // Only a checked new-user button sends register; current buyers, or neither button
                // checked, sends get-access.
                if (mActivitySelectNewUser.isChecked()) {
                    addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().register
                                    (getResources().getString(R.string.access_key), emailBaseEditText.getTrimmedText(), phoneBaseEditText.getTrimmedText()),
                            new Consumer<RegisterResult>() {
                                @Override
                                public void accept(@NonNull RegisterResult result) {
                                    // Each callback hides the loading indicator first, so it does
                                    // not stay up after a success or an error.
                                    hideLoading();
                                    String message = SiteMessages.getSiteMessages(SignUpActivity.this,
                                            getString(R.string.key_registration_successful), getString(R.string.registration_successful));
                                    showMessage(message);
                                    LoginActivity.launchActivity(mContext);
                                    finish();
                                }
                            }, new ErrorListener() {
                                @Override
                                public void onError(int code, @NonNull String responseBody) {
                                    hideLoading();
                                    String message;
                                    String alreadyRegistered = SiteMessages.getSiteMessages(SignUpActivity.this,
                                            getString(R.string.key_already_registered_text),
                                            getString(R.string.already_registered_text));

                                    // The error body must match the already-registered site
                                    // message exactly; only then is it replaced by
                                    // current_buyer_text, otherwise the raw server body is shown
                                    // and the HTTP code is ignored.
                                    if (responseBody.equals(alreadyRegistered)) {
                                        message = getResources().getString(R.string.current_buyer_text);
                                    } else {
                                        message = responseBody;
                                    }

                                    showErrorMessage(message);
                                }
                            }));
                } else {
                    // Sends the access key, the trimmed email and phone, the language name
                    // computed in onCreate and a constant 1.
                    addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().getAccess(getResources()
                                    .getString(R.string.access_key), emailBaseEditText.getTrimmedText(), phoneBaseEditText.getTrimmedText(),
                            language, 1), new Consumer<BaseResult>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseResult result) {
                            hideLoading();
                            //Reset the button text
                            mActivityButtonSignUp.setText(getResources().getString(R.string.get_access_text));
                            // Get success message from the server
                            showMessage(result.getMessage());
                            // As with register, a success leads to login and closes this screen.
                            LoginActivity.launchActivity(mContext);
                            finish();
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onError(int code, @NonNull String errorBody) {
                            hideLoading();
                            // On failure the label becomes the site-message version of the
                            // get-access text, while the success path uses the plain resource
                            // string.
                            mActivityButtonSignUp.setText(SiteMessages.getSiteMessages
                                    (SignUpActivity.this, getString(R.string.key_get_access_text), getString(R.string.get_access_text)));
                            showErrorMessage(errorBody);
                        }
                    }));
                }
            } else {
                // display error message if there is no network connectivity
                String errorMessage = SiteMessages.getSiteMessages(SignUpActivity.this,
                        getString(R.string.key_cannot_connect_to_internet), getString(R.string.cannot_connect_to_internet));
                showErrorMessage(errorMessage);
            }
        }
    }
}
