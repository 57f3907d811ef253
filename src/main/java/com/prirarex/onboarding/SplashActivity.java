/*
 * Shows the splash layout, applies the saved French or English locale, then fetches the server's
 * site message text before sending the user onward. onCreate resolves the language string and
 * stores it in a field that downloadSiteMessages sends with the request, so it must run first. The
 * success callback and the failure callback both end in initializeApplication. That method opens
 * the home screen for a logged-in session and the welcome walkthrough otherwise, so a failed
 * download never blocks start-up.
 */
package com.prirarex.onboarding;

import android.os.Bundle;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.HomeActivity;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.walkthrough.WelcomeActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SplashActivity extends BaseActivity {

    /**
     * Language code sent with the site-messages request. onCreate sets it from the French or
     * English string resource, chosen by the session's stored language.
     */
    private String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        UserSessionManager session = new UserSessionManager(this);
        language = getResources().getString(session.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        LocaleHelper.setLocale(this, language);
        setFullScreen();
        downloadSiteMessages();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void downloadSiteMessages() {
        // The request runs on a new thread. Both callbacks run on the main thread because they
        // show messages and start activities. The subscription is registered through
        // addSubscription from the base activity.
        addSubscription(RetrofitHelper.getApiService().getSiteMessages(getResources().getString(R.string.access_key), language)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody responseBody) throws IOException {
                        // The whole body is read into one string and stored through SiteMessages
                        // before routing, so later getSiteMessages lookups see the downloaded
                        // text.
                        String response = Utils.getStringFromStream(responseBody.byteStream());
                        SiteMessages.saveSiteMessages(SplashActivity.this, response);
                        initializeApplication();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // The connection-error text still goes through getSiteMessages with its
                        // key and local string resources, and routing continues afterwards.
                        showErrorMessage(SiteMessages.getSiteMessages(SplashActivity.this, SplashActivity.this.getString(R.string.key_cannot_connect_to_internet), SplashActivity.this.getString(R.string.cannot_connect_to_internet)));
                        initializeApplication();
                    }
                }));
    }

    private void initializeApplication() {
        // If we're logged in, then open HomeActivity, else, open WelcomeActivity.
        UserSessionManager session = new UserSessionManager(this);
        if (session.isUserLoggedIn()) {
            HomeActivity.launchActivity(SplashActivity.this);
        } else {
            WelcomeActivity.launchActivity(SplashActivity.this);
        }
    }
}
