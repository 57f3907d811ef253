/*
 * Account screen that shows either the signed-in menu (root_ll) or the guest menu (empty_ll),
 * chosen by UserSessionManager.isUserLoggedIn, and opens another screen for each tapped item. It
 * keeps a language string resource matching the session language, sends it with the logout request
 * and uses it as the locale when the language changes. Two static flags are shared with other
 * screens. isFromAccountActivity is raised just before opening login and lowered on every resume,
 * and languageChanged is raised when the screen restarts after ChangeLanguageActivity reported a
 * switch. On such a restart the locale is reapplied and the layout and bindings rebuilt.
 */
package com.prirarex.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.account.OrderReward.OrderRewardActivity;
import com.prirarex.account.changeLanguage.ChangeLanguageActivity;
import com.prirarex.account.changePassword.ChangePasswordActivity;
import com.prirarex.account.contactUs.ContactUsActivity;
import com.prirarex.account.profile.PersonalInformationActivity;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.onboarding.login.LoginActivity;
import com.prirarex.onboarding.termsCondition.WebViewLoaderActivity;
import com.prirarex.storeLocation.StoreLocationActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public class AccountActivity extends BaseActivity {

    /**
     * Only set to true in this class, in onRestart after a language switch.
     */
    public static boolean languageChanged;
    @BindView(R.id.root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyView;
    private UserSessionManager mSessionManager;
    /**
     * French or English language string resource, set in onCreate and again in onRestart.
     */
    private String language;
    private Context mContext;
    public static boolean isFromAccountActivity;

    public static void launchActivity(Context context) {
        // Starts the screen from the given context with a plain intent and no extras.
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language type so this activity's resources use
        // that language from creation.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @OnClick(R.id.log_in_tv)
    public void launchLogin() {
        // Raised just before login opens; onResume lowers it again when this screen comes back to
        // the front.
        isFromAccountActivity = true;
        LoginActivity.launchActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is this activity; the click handlers and the logout dialog use it.
        mContext = this;
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        setToolbar(R.string.title_account, true);

        mSessionManager = new UserSessionManager(this);
        String lang = mSessionManager.getLanguage();
        // Any stored language other than LANGUAGE_FRENCH maps to the English string.
        language = getResources().getString(lang.equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);

        // The two layouts are exclusive: exactly one of them is visible.
        if (!mSessionManager.isUserLoggedIn()) {
            mRootLl.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRootLl.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Home closes the screen, and location, profile and wish list open their screens, profile
     * starting a new instance of this same activity. Any other item id also finishes the activity,
     * and every path reports the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_location:
                StoreLocationActivity.launchActivity(this);
                return true;
            case R.id.action_profile:
                AccountActivity.launchActivity(this);
                return true;
            case R.id.action_wish_list:
                WishListActivity.launchActivity(this);
                return true;
        }
        finish();
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after ChangeLanguageActivity raised its flag; the flag is cleared at the end
        // so later restarts skip this block.
        if (ChangeLanguageActivity.languageChanged) {
            languageChanged = true;
            String lang = mSessionManager.getLanguage();
            language = getResources().getString(lang.equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
            LocaleHelper.setLocale(getApplicationContext(), language);
            // mContext is still this activity here, so these are the activity's own resources and
            // configuration object.
            Resources resources = mContext.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The locale is built from the language string resource value and also sets the layout
            // direction.
            Locale locale = new Locale(language);
            configuration.setLayoutDirection(locale);
            // API 24 and later take a LocaleList, which also becomes the process-wide default
            // list; older versions set a single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
            } else {
                configuration.setLocale(locale);
            }
            mContext.createConfigurationContext(configuration);
            // updateConfiguration applies the locale to the activity's resources, so strings
            // loaded afterwards use the new language.
            resources.updateConfiguration(configuration, displayMetrics);
            // Reloading the layout replaces every view, so ButterKnife.bind must run again to
            // repoint the fields and click listeners, and the toolbar and visibility are set up
            // again as in onCreate.
            setContentView(R.layout.activity_account);
            mContext = this;
            ButterKnife.bind(this);
            setToolbar(R.string.title_account, true);
            if (!mSessionManager.isUserLoggedIn()) {
                mRootLl.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRootLl.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            ChangeLanguageActivity.languageChanged = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume, so the flag holds only from launchLogin until this screen
        // resumes.
        isFromAccountActivity = false;
    }

    /**
     * The signed-in and guest versions of about us, contact us and change language open the same
     * screens.
     */
    @OnClick({R.id.personal_information, R.id.order_n_reward, R.id.change_password_tv
            , R.id.change_language_tv, R.id.about_us_tv, R.id.contact_us_tv, R.id.log_out_tv
            ,R.id.about_us_tv_empty,R.id.contact_us_tv_empty,R.id.change_language_tv_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_information:
                PersonalInformationActivity.launchActivity(mContext);
                break;
            case R.id.order_n_reward:
                OrderRewardActivity.launchActivity(mContext);
                break;
            case R.id.change_password_tv:
                ChangePasswordActivity.launchActivity(mContext);
                break;
            case R.id.change_language_tv:
                ChangeLanguageActivity.launchActivity(mContext);
                break;
            case R.id.change_language_tv_empty:
                ChangeLanguageActivity.launchActivity(mContext);
                break;
            case R.id.about_us_tv:
                WebViewLoaderActivity.launchActivity(mContext, R.string.about_us_text, true);
                break;
            case R.id.contact_us_tv:
                ContactUsActivity.launchActivity(mContext);
                break;
            case R.id.about_us_tv_empty:
                WebViewLoaderActivity.launchActivity(mContext, R.string.about_us_text, true);
                break;
            case R.id.contact_us_tv_empty:
                ContactUsActivity.launchActivity(mContext);
                break;
            // Logout runs only after confirmation. The session is cleared only when the server
            // answers code "200"; finishAffinity then closes every activity in this task. Any
            // other code hides the loading and shows the server's message.
            case R.id.log_out_tv:
                // The dialog's title, message and button labels come from SiteMessages, each
                // looked up by a key string resource together with a second string resource.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(SiteMessages.getSiteMessages(mContext,getResources().getString(R.string.key_sign_out_text),getResources().getString(R.string.sign_out_text)));
                alertDialogBuilder.setMessage(SiteMessages.getSiteMessages(mContext,getResources().getString(R.string.key_logout_confirmation),getResources().getString(R.string.logout_confirmation)));
                alertDialogBuilder.setPositiveButton(SiteMessages.getSiteMessages(mContext,getResources().getString(R.string.key_ok),getResources().getString(R.string.ok)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shows the loading indicator before the logout request starts.
                                showLoading(false);
                                UserSessionManager userSessionManager=new UserSessionManager(mContext);
                                // The request sends the access key, the stored user id and the
                                // language string held by this screen.
                                Observable<LogoutResult> logoutResultObservable=RetrofitHelper.getApiService().logout(getResources().getString(R.string.access_key)
                                        ,userSessionManager.getUserId(),language);
                                Consumer<LogoutResult> consumer=new Consumer<LogoutResult>() {
                                    @Override
                                    public void accept(@NonNull LogoutResult logoutResult) {
                                        if (logoutResult.getCode().equals("200")){
                                            UserSessionManager.logout(mContext);
                                            hideLoading();
                                            finishAffinity();
                                        } else {
                                            hideLoading();
                                            showErrorMessage(logoutResult.getMessage());
                                        }
                                    }
                                };
                                ErrorListener errorListener=new ErrorListener() {
                                    @Override
                                    public void onError(int errorCode, @NonNull String message) {
                                        hideLoading();
                                        showErrorMessage(message);
                                    }
                                };
                                // The subscription is handed to addSubscription from the base
                                // activity.
                                addSubscription(RetrofitHelper.makeApiCall(mContext,logoutResultObservable,consumer,errorListener));
                            }
                        }
                ).setNegativeButton(SiteMessages.getSiteMessages(mContext,getResources().getString(R.string.key_cancel),getResources().getString(R.string.cancel)),
                        new DialogInterface.OnClickListener() {
                            // Cancel does nothing more; the dialog closes on its own when either
                            // button is pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                ).create().show();
                break;


        }
    }


}
