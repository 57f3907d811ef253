/*
 * Shows the signed-in customer's personal details and lets them open the edit screen. onCreate
 * first fills the views from the session, then, if the network is up, fetches the profile from the
 * server. A successful reply overwrites the views, writes the values back to the session and
 * replaces mUser. Choosing edit passes mUser to EditProfileActivity with request code 1. A saved
 * edit sets dataChanged, which onResume consumes to redraw from the session and fetch again.
 */
package com.prirarex.account.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.functions.Consumer;

public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.alter_native_mobile_number_tv)
    BaseTextView mAlterNativeMobileNumberTv;
    @BindView(R.id.customer_name_tv)
    BaseTextView mCustomerNameTv;
    @BindView(R.id.dob_tv)
    BaseTextView mDobTv;
    @BindView(R.id.email_tv)
    BaseTextView mEmailTv;
    @BindView(R.id.gender_tv)
    BaseTextView mGenderTv;
    @BindView(R.id.mobile_number_tv)
    BaseTextView mMobileNumberTv;
    /**
     * Language value sent with the profile request. onCreate picks the French string resource when
     * the session language is LANGUAGE_FRENCH, and the English one otherwise.
     */
    private String language;
    private Context mContext;
    /**
     * Set by onActivityResult and consumed once by onResume. It is reset before reloading, so a
     * later resume without a new edit does not fetch again.
     */
    private boolean dataChanged = false;
    private UserSessionManager mSessionManager;
    /**
     * Profile handed to the edit screen. It starts as session values in setUserData and is
     * replaced by the server's user object when a fetch succeeds.
     */
    private User mUser;

    /**
     * Starts this screen with no extras; all data comes from the session and the server.
     */
    public static void launchActivity(@NonNull Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Call Web Service API to Retrieve Profile Data
     */
    private void getProfileData() {
        mSessionManager = new UserSessionManager(PersonalInformationActivity.this);
        // The request carries the access key resource, the session user id and the language.
        // Registering it through addSubscription ties it to the base activity.
        addSubscription(RetrofitHelper.makeApiCall(PersonalInformationActivity.this, RetrofitHelper.getApiService().personalInfo(getResources().getString(R.string.access_key),
                mSessionManager.getUserId(),
                language), new Consumer<PersonalResponse>() {
            @Override
            public void accept(@NonNull PersonalResponse response) {
                // Each view shows the server value, or the n/a string when the value is null or
                // empty, since TextUtils.isEmpty covers both. For example, an empty email shows
                // n/a.
                mCustomerNameTv.setText(TextUtils.isEmpty(response.getUser().getCustomerName()) ?
                        getString(R.string.n_a) : response.getUser().getCustomerName());
                // Update User Details In Session
                mSessionManager.updateUserDetailProfile(response.getUser().
                        getCustomerName(), response.getUser()
                        .getDateOfBirth(), response.getUser().getRegPhoneNum(), response.getUser()
                        .getGender(), response.getUser().
                        getAlterNativeNumber());
                mEmailTv.setText(TextUtils.isEmpty(response.getUser().getEmail()) ? getString(R.string.n_a) :
                        response.getUser().getEmail());
                mMobileNumberTv.setText(TextUtils.isEmpty(response.getUser().getRegPhoneNum()) ?
                        getString(R.string.n_a) : response.getUser().getRegPhoneNum());
                mAlterNativeMobileNumberTv.setText(TextUtils.isEmpty(response.getUser().getAlterNativeNumber()) ?
                        getString(R.string.n_a) : response.getUser().getAlterNativeNumber());
                mGenderTv.setText(TextUtils.isEmpty(response.getUser().getGender()) ? getString(R.string.n_a) :
                        response.getUser().getGender());
                mDobTv.setText(TextUtils.isEmpty(response.getUser().getDateOfBirth()) ? getString(R.string.n_a) :
                        response.getUser().getDateOfBirth());
                // Storing the server copy means the edit screen receives its email too, which the
                // session update above is not given.
                mUser = response.getUser();
            }
        }, new ErrorListener() {
            @Override
            public void onError(int errorCode, @NonNull String message) {
                // On failure the views keep the session values already shown; only the message is
                // displayed.
                showErrorMessage(message);
            }
        }));
    }

    /**
     * Set user Data from Session
     */
    private void setUserData() {
        // Arguments follow User's public constructor order: alternate number, gender, then date of
        // birth.
        mUser = new User(mSessionManager.getCustomerName(), mSessionManager.getCustomerEmail()
                , mSessionManager.getCustomerPhone(), mSessionManager.getAlterNativeMobileNumber()
                , mSessionManager.getGender(), mSessionManager.getDob());
        mCustomerNameTv.setText(mSessionManager.getCustomerName());
        mEmailTv.setText(mSessionManager.getCustomerEmail());
        mMobileNumberTv.setText(mSessionManager.getCustomerPhone());
        mAlterNativeMobileNumberTv.setText(mSessionManager.getAlterNativeMobileNumber());
        mGenderTv.setText(mSessionManager.getGender());
        mDobTv.setText(mSessionManager.getDob());
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the stored language so that resources resolve in that locale
        // before onCreate reads any strings.
        super.attachBaseContext(MyContextWrapper.wrap(context, LocaleHelper.getLanguageType(context)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit profile screen; only a saved edit reloads
        dataChanged = requestCode == 1 && resultCode == RESULT_OK;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        mContext = PersonalInformationActivity.this;
        initToolbar(R.string.personal_information, true);
        mSessionManager = new UserSessionManager(this);
        // getLanguage() must return a non-null value here, because equals is called on it.
        language = mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ?
                getResources().getString(R.string.french_lang) :
                getResources().getString(R.string.english_lang);
        // Session values are drawn first so the screen is filled even offline. The fetch below
        // then overwrites them.
        setUserData();
        if (Utils.isNetworkAvailable(this)) {
            getProfileData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit opens only when online. mUser travels as the Parcelable extra arg_data, and request
        // code 1 routes the result to onActivityResult.
        if (item.getItemId() == R.id.action_edit) {
            if (Utils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, EditProfileActivity.class);
                intent.putExtra("arg_data", mUser);
                startActivityForResult(intent, 1);
            } else {
                // When offline, an error is shown that is built from the connection message key
                // and its default text resource.
                showErrorMessage(SiteMessages.getSiteMessages(this, getResources().
                                getString(R.string.key_cannot_connect_to_internet),
                        getResources().getString(R.string.cannot_connect_to_internet)));
            }
        }
        // Every item, edit included, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so the flag is already set when
        // returning from a saved edit.
        if (dataChanged) {
            dataChanged = false;
            setUserDetail();
            getProfileData();
        }
    }

    /**
     * Redraws name, email, phone and date of birth from the session. The alternate number and
     * gender views change only when the following server reply arrives.
     */
    public void setUserDetail() {
        mCustomerNameTv.setText(mSessionManager.getCustomerName());
        mEmailTv.setText(mSessionManager.getCustomerEmail());
        mMobileNumberTv.setText(mSessionManager.getCustomerPhone());
        mDobTv.setText(mSessionManager.getDob());
    }
}
