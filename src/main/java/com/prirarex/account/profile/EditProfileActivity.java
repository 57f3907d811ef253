/*
 * Lets the user edit profile fields and posts all of them through the API service's
 * editPersonalInfo. onCreate binds six BaseEditText fields, fills them from the intent's User when
 * there is one, and wires the save button to saveProfile. saveProfile takes the user id and
 * language from the session, shows the loading view and sends every field trimmed. On success it
 * sets RESULT_OK and finishes; on error the screen stays open and shows the message.
 */
package com.prirarex.account.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseEditText;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishlistModel;

import io.reactivex.functions.Consumer;

/**
 * Edits the User passed as "arg_data" and sends it; on success it returns to the personal
 * information screen, which reloads.
 */
public class EditProfileActivity extends BaseActivity {
    private BaseEditText mFirstName;
    private BaseEditText mLastName;
    private BaseEditText mEmail;
    private BaseEditText mAlternativePhone;
    private BaseEditText mGender;
    private BaseEditText mDob;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setToolbar(R.string.personal_information, true);
        mFirstName = findViewById(R.id.edit_first_name_ed);
        mLastName = findViewById(R.id.edit_last_name_ed);
        mEmail = findViewById(R.id.edit_email_ed);
        mAlternativePhone = findViewById(R.id.edit_alternative_phone_ed);
        mGender = findViewById(R.id.edit_gender_ed);
        mDob = findViewById(R.id.edit_dob_ed);
        // Without a User in "arg_data" the fields keep their layout contents, and saving still
        // sends them.
        User user = getIntent().getParcelableExtra("arg_data");
        if (user != null) {
            // The name is one field in User: its first word is the first name, the rest the last.
            String name = user.getCustomerName() == null ? "" : user.getCustomerName().trim();
            // The name is split at its first space after trimming: "Marie Dubois" gives "Marie"
            // and "Dubois", "Jean Paul Roy" gives "Jean" and "Paul Roy", and "Cher" gives "Cher"
            // with an empty last name.
            int space = name.indexOf(' ');
            mFirstName.setText(space < 0 ? name : name.substring(0, space));
            // This trim removes extra spaces after the split: "Ana  Lee" would otherwise give the
            // last name " Lee".
            mLastName.setText(space < 0 ? "" : name.substring(space + 1).trim());
            mEmail.setText(user.getEmail());
            mAlternativePhone.setText(user.getAlterNativeNumber());
            mGender.setText(user.getGender());
            mDob.setText(user.getDateOfBirth());
        }
        findViewById(R.id.edit_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });
    }

    private void saveProfile() {
        UserSessionManager session = new UserSessionManager(this);
        // The language is read from the session each time the user saves.
        String language = getString(session.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        showLoading(false);
        // Every field is sent, changed or not. The reply is typed as WishlistModel, and the
        // success path only reacts to its arrival without reading its content.
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService().editPersonalInfo(
                getString(R.string.access_key), session.getUserId(), mFirstName.getTrimmedText(),
                mLastName.getTrimmedText(), mEmail.getTrimmedText(), mAlternativePhone.getTrimmedText(),
                mGender.getTrimmedText(), mDob.getTrimmedText(), language), new Consumer<WishlistModel>() {
            @Override
            public void accept(@NonNull WishlistModel result) {
                hideLoading();
                // The result is set before finish so that the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrorListener() {
            @Override
            public void onError(int code, @NonNull String message) {
                // On error nothing is cleared, so the user can retry with the same input.
                hideLoading();
                showErrorMessage(message);
            }
        }));
    }
}
