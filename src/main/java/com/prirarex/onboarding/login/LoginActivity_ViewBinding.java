/*
 * Binds LoginActivity's five annotated view fields and three click handlers to its layout, and
 * releases them in unbind. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up each required view by ID and casts it to the field's type. It
 * fails with the quoted field description if a view is absent or of another type. unbind works
 * once and throws on a second call.
 */
package com.prirarex.onboarding.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Keeps the three clickable views (login button, skip text, forgot-password text) so unbind
     * can detach their listeners. The two text fields need no such reference.
     */
    private View view2131230767;
    private View view2131230812;
    private View view2131230788;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.activity_button_login, "field 'mBtLogin' and method 'validateAndLogin'");
        target.mBtLogin = Utils.castView(view, R.id.activity_button_login, "field 'mBtLogin'", BaseButton.class);
        view2131230767 = view;
        // Each listener debounces, so taps that arrive together call validateAndLogin,
        // onViewClicked or showForgotPasswordScreen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validateAndLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_skip_tv, "field 'mTxtSkip' and method 'onViewClicked'");
        target.mTxtSkip = Utils.castView(view, R.id.activity_skip_tv, "field 'mTxtSkip'", BaseTextView.class);
        view2131230812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_forgot_password_tv, "field 'mBtForgotPassword' and method 'showForgotPasswordScreen'");
        target.mBtForgotPassword = Utils.castView(view, R.id.activity_forgot_password_tv, "field 'mBtForgotPassword'", BaseTextView.class);
        view2131230788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showForgotPasswordScreen();
            }
        });
        // The edit texts are bound last and have no click handlers.
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.activity_login_email_ed, "field 'mEtEmail'", BaseEditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password_ed, "field 'mEtPassword'", BaseEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind hit the exception above.
        this.target = null;

        target.mBtLogin = null;
        target.mTxtSkip = null;
        target.mBtForgotPassword = null;
        target.mEtEmail = null;
        target.mEtPassword = null;

        // Removing the listeners stops the views from calling the activity's handlers after
        // unbinding.
        view2131230767.setOnClickListener(null);
        view2131230767 = null;
        view2131230812.setOnClickListener(null);
        view2131230812 = null;
        view2131230788.setOnClickListener(null);
        view2131230788 = null;
    }
}
