/*
 * Collects a contact form and posts it through RetrofitHelper's API service. onCreate binds the
 * four BaseEditText fields, fixes the language code and wires the send button to sendMessage.
 * sendMessage checks the fields in a fixed order and, if a network is present, shows the loading
 * view and registers the call with addSubscription. On success the reply's message is shown; on
 * error the message given to the ErrorListener is shown.
 */
package com.prirarex.account.contactUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseEditText;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.utils.Validator;

import io.reactivex.functions.Consumer;

/**
 * Contact form: name, email, phone and message are checked here, then sent; the server's answer
 * shows and the form is cleared.
 */
public class ContactUsActivity extends BaseActivity {
    private BaseEditText mName;
    private BaseEditText mEmail;
    private BaseEditText mPhone;
    private BaseEditText mMessage;
    /**
     * Language code sent with the form: the French resource string when the session language
     * equals LANGUAGE_FRENCH, otherwise the English one.
     */
    private String language;

    /**
     * Starts this screen from any context; it reads no extras.
     */
    public static void launchActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced before the activity looks up any resource, so every string
        // and layout on this screen follows the session's language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setToolbar(R.string.contact_us_text, true);
        // Read only once, when the screen is created, so a language changed later elsewhere
        // reaches the form only after the screen is created again.
        language = getString(new UserSessionManager(this).getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        mName = findViewById(R.id.contact_name_ed);
        mEmail = findViewById(R.id.contact_email_ed);
        mPhone = findViewById(R.id.contact_phone_ed);
        mMessage = findViewById(R.id.contact_message_ed);
        findViewById(R.id.contact_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // Hides the soft keyboard through the message field's window before any error or loading
        // view appears.
        Utils.hideKeyboard(mMessage);
        // Only the first failing check is shown.
        if (mName.isEmpty()) {
            mName.setError(getString(R.string.field_required));
        } else if (mEmail.isEmpty()) {
            mEmail.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_please_enter_email), getString(R.string.please_enter_email)));
        } else if (!Validator.isEmailValid(mEmail.getTrimmedText())) {
            mEmail.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_email_invalid), getString(R.string.email_invalid)));
        } else if (!mPhone.isEmpty() && !Validator.isValidNumber(mPhone.getTrimmedText())) {
            mPhone.setError(SiteMessages.getSiteMessages(this, getString(R.string.key_phone_number_validation), getString(R.string.phone_number_validation)));
        } else if (mMessage.isEmpty()) {
            mMessage.setError(getString(R.string.field_required));
        } else if (!Utils.isNetworkAvailable(this)) {
            showErrorMessage(SiteMessages.getSiteMessages(this, getString(R.string.key_cannot_connect_to_internet), getString(R.string.cannot_connect_to_internet)));
        } else {
            showLoading(false);
            // Every value is sent trimmed, together with the access key string and the language
            // code chosen in onCreate.
            addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().contactForm(
                    getString(R.string.access_key), mName.getTrimmedText(), mEmail.getTrimmedText(),
                    mPhone.getTrimmedText(), mMessage.getTrimmedText(), language), new Consumer<ContactUsResult>() {
                @Override
                public void accept(@NonNull ContactUsResult result) {
                    hideLoading();
                    // The fields are emptied only on success, so a failed send keeps what the user
                    // typed.
                    mName.setText("");
                    mEmail.setText("");
                    mPhone.setText("");
                    mMessage.setText("");
                    showMessage(result.getMessage());
                }
            }, new ErrorListener() {
                @Override
                public void onError(int code, @NonNull String message) {
                    // The loading view is hidden on both paths before any message is shown.
                    hideLoading();
                    showErrorMessage(message);
                }
            }));
        }
    }
}
