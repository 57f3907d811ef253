/*
 * Connects ForgotPasswordActivity's annotated fields and its submit-click handler to the views of
 * its layout, and undoes that in unbind. The one-argument constructor uses the window's decor view
 * as the search root, and the two-argument constructor does the lookups. A lookup fails with the
 * quoted field description when a required view is missing or has the wrong type. unbind may run
 * only once; a second call throws.
 */
package com.prirarex.onboarding.forgotPassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseButton;
import com.prirarex.common.base.BaseEditText;
import com.prirarex.common.base.BaseTextView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * Keeps the submit view so unbind can remove its click listener.
     */
    private View view2131230789;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.activity_forgot_submit, "field 'mBtSubmit' and method 'sendForgotPasswordRequest'");
        target.mBtSubmit = Utils.castView(view, R.id.activity_forgot_submit, "field 'mBtSubmit'", BaseButton.class);
        view2131230789 = view;
        // Debouncing listener: repeated taps that arrive together collapse into one call of
        // sendForgotPasswordRequest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendForgotPasswordRequest();
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.activity_forgot_email_ed, "field 'etEmail'", BaseEditText.class);
        target.mTxtLostPassword = Utils.findRequiredViewAsType(source, R.id.lost_password_tv, "field 'mTxtLostPassword'", BaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Because target is cleared first, any later unbind call fails fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtSubmit = null;
        target.etEmail = null;
        target.mTxtLostPassword = null;

        view2131230789.setOnClickListener(null);
        view2131230789 = null;
    }
}
