/*
 * Binds SignUpActivity's annotated fields and click handlers. The constructor looks up each view
 * by id, casts it to the field's type, keeps a reference to it and attaches a debouncing listener
 * that forwards the click to the matching activity method. unbind reverses this, clearing the
 * activity's fields and detaching every listener, and may be called only once.
 */
package com.prirarex.onboarding.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseButton;
import com.prirarex.common.base.BaseTextView;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are active; unbind sets it to null.
     */
    private SignUpActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131230812;

    private View view2131230806;

    private View view2131230802;

    private View view2131230769;

    private View view2131230813;

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        // The radio group is only stored in a field; it gets no click listener.
        target.mActivitySelectUserType = Utils.findRequiredViewAsType(source, R.id.activity_select_user_type, "field 'mActivitySelectUserType'", RadioGroup.class);
        // A missing id makes the lookup fail with an exception whose text names the field and
        // method involved.
        view = Utils.findRequiredView(source, R.id.activity_skip_tv, "field 'mSkip' and method 'onViewClicked'");
        target.mSkip = Utils.castView(view, R.id.activity_skip_tv, "field 'mSkip'", BaseTextView.class);
        view2131230812 = view;
        // The debouncing listener suppresses a second click that arrives in quick succession, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_select_new_user, "field 'mActivitySelectNewUser' and method 'onRadioButtonClicked'");
        target.mActivitySelectNewUser = Utils.castView(view, R.id.activity_select_new_user, "field 'mActivitySelectNewUser'", AppCompatRadioButton.class);
        view2131230806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to RadioButton, letting both radio buttons share
                // onRadioButtonClicked, which tells them apart by id.
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_select_current_buyers, "field 'mActivitySelectCurrentBuyers' and method 'onRadioButtonClicked'");
        target.mActivitySelectCurrentBuyers = Utils.castView(view, R.id.activity_select_current_buyers, "field 'mActivitySelectCurrentBuyers'", AppCompatRadioButton.class);
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_button_sign_up, "field 'mActivityButtonSignUp' and method 'validateDetails'");
        target.mActivityButtonSignUp = Utils.castView(view, R.id.activity_button_sign_up, "field 'mActivityButtonSignUp'", BaseButton.class);
        view2131230769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The sign-up button runs the whole validation and request chain.
                target.validateDetails();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_terms_condition_tv, "field 'mTvTermsCondition' and method 'termsAndCondition'");
        target.mTvTermsCondition = Utils.castView(view, R.id.activity_terms_condition_tv, "field 'mTvTermsCondition'", BaseTextView.class);
        view2131230813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.termsAndCondition();
            }
        });
    }

    /**
     * Clears every field set by the constructor and detaches all five click listeners; a second
     * call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call hits the exception above.
        this.target = null;

        target.mActivitySelectUserType = null;
        target.mSkip = null;
        target.mActivitySelectNewUser = null;
        target.mActivitySelectCurrentBuyers = null;
        target.mActivityButtonSignUp = null;
        target.mTvTermsCondition = null;

        view2131230812.setOnClickListener(null);
        view2131230812 = null;
        view2131230806.setOnClickListener(null);
        view2131230806 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
        view2131230769.setOnClickListener(null);
        view2131230769 = null;
        view2131230813.setOnClickListener(null);
        view2131230813 = null;
    }
}
