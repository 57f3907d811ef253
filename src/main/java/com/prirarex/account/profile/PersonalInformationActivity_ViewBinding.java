/*
 * Connects PersonalInformationActivity's six text view fields to their layout views and later
 * detaches them. The constructor looks up each view id under the source view and assigns it to the
 * matching field. unbind nulls every field and forgets the target.
 */
package com.prirarex.account.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a BaseTextView; the
        // quoted text names the field in that error.
        target.mCustomerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'mCustomerNameTv'", BaseTextView.class);
        target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTv'", BaseTextView.class);
        target.mMobileNumberTv = Utils.findRequiredViewAsType(source, R.id.mobile_number_tv, "field 'mMobileNumberTv'", BaseTextView.class);
        target.mAlterNativeMobileNumberTv = Utils.findRequiredViewAsType(source, R.id.alter_native_mobile_number_tv, "field 'mAlterNativeMobileNumberTv'", BaseTextView.class);
        target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", BaseTextView.class);
        target.mDobTv = Utils.findRequiredViewAsType(source, R.id.dob_tv, "field 'mDobTv'", BaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomerNameTv = null;
        target.mEmailTv = null;
        target.mMobileNumberTv = null;
        target.mAlterNativeMobileNumberTv = null;
        target.mGenderTv = null;
        target.mDobTv = null;
    }
}
