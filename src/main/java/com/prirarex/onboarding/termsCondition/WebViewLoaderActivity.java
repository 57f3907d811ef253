/*
 * Shows server-provided HTML in a WebView: either the about-us page or the terms and conditions.
 * launchActivity packs a title resource and an about-us flag into the intent. onCreate reads them,
 * derives the language code from the stored session language, and starts the matching API call,
 * which onRetryClicked repeats. Each call shows a progress layout until RetrofitHelper delivers a
 * result, whose HTML is loaded, or an error, which is shown and followed by a network check that
 * may reveal the no-internet layout.
 */
package com.prirarex.onboarding.termsCondition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.account.aboutUs.AboutUsResult;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.functions.Consumer;

public class WebViewLoaderActivity extends BaseActivity {

    /**
     * The title of the webview
     */
    private static final String ARG_TITLE = "title";

    /**
     * Whether the about us content is shown instead of the terms and conditions
     */
    private static final String ARG_ABOUT_US = "about_us";

    /**
     * Whether we have to proceed for about us api or not.
     */
    private boolean aboutUs;

    /**
     * The terms and condition id.
     */
    private final int TERMS_AND_CONDITION_ID = 2895;
    /**
     * The context used to look up the language type.
     */
    private Context mContext;
    @BindView(R.id.activity_web_view_loader_web_view)
    WebView mWebView;
    @BindView(R.id.web_view_switcher)
    ViewFlipper mSwitcher;
    @BindView(R.id.main_rl)
    RelativeLayout mMainRl;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;
    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;

    /**
     * The language in which this activity will be seen.
     */
    private String language;

    /**
     * Shows the no internet view when the network is not available
     */
    private void checkConnection() {
        // Visibility follows the network state at call time, so a failed request made while
        // connected leaves the no-internet layout hidden.
        mNoInternetLl.setVisibility(Utils.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
    }

    // API called for about us api
    private void getAboutUs() {
        mMainRl.setVisibility(View.GONE);
        mProgressRl.setVisibility(View.VISIBLE);
        // The subscription goes to BaseActivity's addSubscription; language is set in onCreate, so
        // this must not run before that.
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().getAboutUs(getResources().getString(R.string.access_key), language),
                new Consumer<AboutUsResult>() {
                    @Override
                    public void accept(@NonNull AboutUsResult aboutUsResult) {
                        mMainRl.setVisibility(View.VISIBLE);
                        mProgressRl.setVisibility(View.GONE);
                        // With null base and history URLs, the HTML is loaded as inline data
                        // decoded as UTF-8.
                        mWebView.loadDataWithBaseURL(null, aboutUsResult.getContent(), "text/html",
                                "UTF-8", null);
                    }

                }, new ErrorListener() {
                    @Override
                    public void onError(int code, @NonNull String message) {
                        // On failure the main content stays hidden; only the progress layout is
                        // removed before the message appears.
                        mProgressRl.setVisibility(View.GONE);
                        showErrorMessage(message);
                        checkConnection();
                    }
                }));
    }

   /* This will call the API of terms and conditions*/

    private void getTermsAndConditionApiCall() {
        mMainRl.setVisibility(View.GONE);
        mProgressRl.setVisibility(View.VISIBLE);
        // Terms requests always send the fixed TERMS_AND_CONDITION_ID together with the access key
        // and the language.
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().getTermsAndCondition(getResources().getString(R.string.access_key), TERMS_AND_CONDITION_ID, language),
                new Consumer<TermsAndConditionResult>() {
                    @Override
                    public void accept(@NonNull TermsAndConditionResult termsAndConditionResult) {
                        mMainRl.setVisibility(View.VISIBLE);
                        mProgressRl.setVisibility(View.GONE);
                        // The server's title replaces the title that onCreate set from the intent.
                        setToolbar(termsAndConditionResult.getTitle(), true);
                        mWebView.loadDataWithBaseURL(null, termsAndConditionResult.getContent(), "text/html",
                                "UTF-8", null);
                    }

                }, new ErrorListener() {
                    @Override
                    public void onError(int code, @NonNull String message) {
                        mProgressRl.setVisibility(View.GONE);
                        // Unlike the about-us path, errors here go to a Toast instead of
                        // showErrorMessage.
                        Toast.makeText(WebViewLoaderActivity.this, message, Toast.LENGTH_SHORT).show();
                        checkConnection();
                    }
                }));
    }

    /**
     * Static method to get the instance of this class
     *
     * @param context - {@link Context}
     * @param isAboutUs - boolean flag to decide if the about us content is shown instead of the terms and conditions
     * @param titleStringId - String Resource id of the title
     */
    public static void launchActivity(@NonNull Context context, @StringRes int titleStringId, boolean isAboutUs) {
        Intent intent = new Intent(context, WebViewLoaderActivity.class);
        // The title travels as a resource id, not text; onCreate reads it with 0 as the default.
        intent.putExtra(ARG_TITLE, titleStringId);
        intent.putExtra(ARG_ABOUT_US,isAboutUs);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the stored language type makes resources resolve in that
        // locale before onCreate inflates the layout.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_loader);
        ButterKnife.bind(this);
        setToolbar(getIntent().getIntExtra(ARG_TITLE, 0), true);
        mContext = this;
        UserSessionManager userSessionManager=new UserSessionManager(this);
        // Any value other than LANGUAGE_FRENCH maps to english_lang. getLanguage must not return
        // null, or equals throws.
        language=getResources().getString(userSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH)?R.string.french_lang:R.string.english_lang);
        // A missing extra defaults to false, so a launch without the flag shows the terms and
        // conditions.
        aboutUs=getIntent().getBooleanExtra(ARG_ABOUT_US,false);
        checkConnection();
        if(aboutUs){
            getAboutUs();
        }
        else {
            getTermsAndConditionApiCall();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.retryBtn)
    public void onRetryClicked() {
        // The no-internet layout is hidden before retrying; a failing request calls
        // checkConnection again, which may show it again.
        mNoInternetLl.setVisibility(View.GONE);
        if(aboutUs){
            getAboutUs();
        }
        else {
            getTermsAndConditionApiCall();
        }
    }
}
