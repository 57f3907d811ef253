/*
 * Lets a user request a password reset by email. attachBaseContext wraps the base context in the
 * stored language before onCreate runs, so layout and string resources resolve in that language.
 * onCreate then binds views, titles the toolbar, sets the email hint and stores the language code
 * sent with the request. The submit click validates the field, checks connectivity and calls the
 * forgotPassword endpoint with a loading indicator shown. On success it shows the server's message
 * and moves to the login screen one second later.
 */
package com.prirarex.onboarding.forgotPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseButton;
import com.prirarex.common.base.BaseEditText;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.BaseResult;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.utils.Validator;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ForgotPasswordActivity extends BaseActivity{

    @BindView(R.id.activity_forgot_submit)
    BaseButton mBtSubmit;

    @BindView(R.id.activity_forgot_email_ed)
    BaseEditText etEmail;

    @BindView(R.id.lost_password_tv)
    BaseTextView mTxtLostPassword;
    private Context mContext;
    /**
     * Language code passed to the forgotPassword API, derived from the session's stored language
     * as in the splash screen.
     */
    private String language;

    /**
     * Static entry point so callers need no Intent details. It starts the screen with no extras.
     */
    public static void launchActivity(@NonNull Context fromContext) {
        Intent i = new Intent(fromContext, ForgotPasswordActivity.class);
        fromContext.startActivity(i);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(ForgotPasswordActivity.this);
        mContext = ForgotPasswordActivity.this;
        setToolbar(SiteMessages.getSiteMessages(this, getString(R.string.title_forgot_password), getString(R.string.title_forgot_password)), true);
        UserSessionManager session = new UserSessionManager(this);
        language = getResources().getString(session.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        //Set Hint
        TextInputLayout emailInputLayout = findViewById(R.id.activity_forgot_ed_email_indicator);
        emailInputLayout.setHint(SiteMessages.getSiteMessages(this, getString(R.string.key_hint_email), getString(R.string.hint_email)));
    }
    @OnClick(R.id.activity_forgot_submit)
    void sendForgotPasswordRequest(){
        Utils.hideKeyboard(etEmail);
        if (etEmail.isEmpty()) {
            etEmail.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_please_enter_email), getString(R.string.please_enter_email)));
        } else {
            if (!Validator.isEmailValid(etEmail.getTrimmedText())) {
                etEmail.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_email_invalid), getString(R.string.email_invalid)));
            } else {
                // Email is valid, call API now.
                if(Utils.isNetworkAvailable(ForgotPasswordActivity.this)){
                    // Both the success and the error callback hide the loading indicator, so every
                    // sent request clears it.
                    showLoading(false);
                    addSubscription(RetrofitHelper.makeApiCall(this,
                            RetrofitHelper.getApiService().forgotPassword(getResources().getString(R.string.access_key), etEmail.getTrimmedText().toLowerCase(),
                                    language), new Consumer<BaseResult>() {
                                @Override
                                public void accept(@NonNull BaseResult baseResult) {
                                    hideLoading();
                                    showMessage(baseResult.getMessage());
                                    // The 1000 ms delay keeps the success message visible before
                                    // login opens and this screen finishes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoginActivity.launchActivity(ForgotPasswordActivity.this);
                                            finish();
                                        }
                                    },1000);

                                }
                            }, new ErrorListener() {
                                @Override
                                public void onError(int errorCode, @android.support.annotation.NonNull String errorResponse) {
                                    hideLoading();
                                    // Shows the error text that makeApiCall hands to the error
                                    // listener. The user stays on this screen and can retry.
                                    showErrorMessage(errorResponse);
                                }
                            }));
                }
                else {
                    // With no network nothing is sent and no loading state is shown.
                    showErrorMessage(SiteMessages.getSiteMessages(this, getString(R.string.key_cannot_connect_to_internet), getString(R.string.cannot_connect_to_internet)));
                }
            }
        }
    }
}
