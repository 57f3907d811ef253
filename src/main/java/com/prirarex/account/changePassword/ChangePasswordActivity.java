/*
 * Lets a signed-in user change their password. onCreate reads the stored language and sets the
 * toolbar, field hints and button text. Clicking save checks the input in a fixed order: all
 * fields empty, each field empty, confirmation not matching, then new password equal to current.
 * The first failed check marks a field with an error. Only input that passes every check shows
 * loading and sends the changePassword request through RetrofitHelper. Success clears the fields
 * and shows the server's message, and failure shows the error message.
 */
package com.prirarex.account.changePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseButton;
import com.prirarex.common.base.BaseEditText;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.functions.Consumer;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.activity_current_password_ed)
    BaseEditText mCurrentPassword;
    @BindView(R.id.activity_new_password_ed)
    BaseEditText mNewPassword;
    @BindView(R.id.activity_confirm_password_ed)
    BaseEditText mConfirmPassword;
    @BindView(R.id.activity_save_changes_button)
    BaseButton mActivitySaveChangesButton;

    @BindView(R.id.activity_current_password_label)
    TextInputLayout mActivityCurrentPasswordLabel;
    @BindView(R.id.activity_new_password_label)
    TextInputLayout mActivityNewPasswordLabel;
    @BindView(R.id.activity_confirm_password_label)
    TextInputLayout mActivityConfirmPasswordLabel;

    /**
     * Language code sent with the request. onCreate sets it from the french_lang or english_lang
     * string resource.
     */
    private String language;
    private UserSessionManager mSessionManager;
    private Context mContext;

    public static void launchActivity(@NonNull Context context){
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base, LocaleHelper.getLanguageType(base)));
    }

    @OnClick(R.id.activity_save_changes_button)
    public void onClick() {
        // When all three fields are empty, every field gets its error at once. This branch has no
        // return, but no code follows the chain, so no request is sent.
        if(TextUtils.isEmpty(mCurrentPassword.getText()) && TextUtils.isEmpty(mNewPassword.getText()) && TextUtils.isEmpty(mConfirmPassword.getText())){
            mConfirmPassword.setError(SiteMessages.getSiteMessages(mContext,getString(R.string.key_enter_confirm_password),getResources().getString(R.string.enter_confirm_password)));
            mNewPassword.setError(SiteMessages.getSiteMessages(mContext,getString(R.string.key_enter_new_password),getResources().getString(R.string.enter_new_password)));
            mCurrentPassword.setError(SiteMessages.getSiteMessages(mContext,getString(R.string.key_enter_current_password),getResources().getString(R.string.enter_current_password)));
        }
        else if (TextUtils.isEmpty(mCurrentPassword.getText())) {
            mCurrentPassword.setError(SiteMessages.getSiteMessages(mContext, getString(R.string.key_enter_current_password), getResources().getString(R.string.enter_current_password)));
            return;
        } else if (TextUtils.isEmpty(mNewPassword.getText())) {
            mNewPassword.setError(SiteMessages.getSiteMessages(mContext, getString(R.string.key_enter_new_password), getResources().getString(R.string.enter_new_password)));
            return;
        } else if (TextUtils.isEmpty(mConfirmPassword.getText())) {
            mConfirmPassword.setError(SiteMessages.getSiteMessages(mContext, getString(R.string.key_enter_confirm_password), getResources().getString(R.string.enter_confirm_password)));
            return;
        } else if (!mConfirmPassword.getText().toString().equals(mNewPassword.getText().toString())) {
            mConfirmPassword.setError(SiteMessages.getSiteMessages(mContext, getString(R.string.key_password_not_match), getResources().getString(R.string.password_not_match)));
            return;
        } else if (mCurrentPassword.getText().toString().equals(mNewPassword.getText().toString())) {
            mConfirmPassword.setError(SiteMessages.getSiteMessages(mContext, getString(R.string.key_entered_same_password), getResources().getString(R.string.entered_same_password)));
            return;
        } else {
            showLoading(false);
            // A fresh session manager supplies the user id at the moment of sending.
            mSessionManager = new UserSessionManager(this);
            // The request goes out with the access key, user id, both trimmed passwords and the
            // language. makeApiCall is given a success consumer and an ErrorListener, and the
            // returned subscription is passed to addSubscription.
            addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().changePassword(
                    getResources().getString(R.string.access_key),
                    mSessionManager.getUserId(),
                    mCurrentPassword.getTrimmedText(),
                    mNewPassword.getTrimmedText(),
                    language), new Consumer<ChangePasswordResult>() {
                @Override
                public void accept(@NonNull ChangePasswordResult changePasswordResult) {
                    // Clearing the fields means that pressing save again fails the all-empty check
                    // instead of sending the same request twice.
                    mCurrentPassword.setText("");
                    mNewPassword.setText("");
                    mConfirmPassword.setText("");

                    // Both the success and error paths call hideLoading, pairing with the
                    // showLoading above.
                    hideLoading();
                    showMessage(changePasswordResult.getMessage());
                }
            }, new ErrorListener() {
                @Override
                public void onError(int code, @NonNull String message) {
                    hideLoading();
                    showErrorMessage(message);
                }
            }));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mContext = this;
        setToolbar(SiteMessages.getSiteMessages(mContext,getString(R.string.key_change_password_text),getString(R.string.change_password_text)), true);
        mSessionManager = new UserSessionManager(this);
        // Any stored value other than the French constant sends the English code.
        language = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);

        mActivityCurrentPasswordLabel.setHint(SiteMessages.getSiteMessages(mContext,getString(R.string.key_current_password_hint),getString(R.string.current_password_hint)));
        mActivityNewPasswordLabel.setHint(SiteMessages.getSiteMessages(mContext,getString(R.string.key_new_password_hint),getString(R.string.new_password_hint)));
        mActivityConfirmPasswordLabel.setHint(SiteMessages.getSiteMessages(mContext,getString(R.string.key_confirm_password_hint),getString(R.string.confirm_password_hint)));

        mActivitySaveChangesButton.setText(SiteMessages.getSiteMessages(mContext,getString(R.string.key_save_changes),getString(R.string.save_changes)));

        ButterKnife.bind(this);
    }
}
