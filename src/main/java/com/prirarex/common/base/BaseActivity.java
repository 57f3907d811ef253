/*
 * Base activity that screens extend for toolbar, loading-dialog, snackbar and toast helpers.
 * RxJava subscriptions added through addSubscription are collected in one composite and disposed
 * when the activity is destroyed. Each resume and pause writes a foreground flag to shared
 * preferences. setContentView binds ButterKnife views right after inflating, and the toolbar
 * helpers expect initToolbar to install the layout's toolbar first.
 */
package com.prirarex.common.base;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds every subscription added by this activity. Once it is disposed in onDestroy, RxJava
     * disposes anything added later at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private ProgressBar mProgressBar;
    private ProgressBarDialog progressBarDialog;
    
    public final void addSubscription(@Nullable Disposable disposable) {
        // Null disposables are skipped, so callers can pass a result that may be absent.
        if (disposable == null) return;
        mCompositeDisposable.add(disposable);
    }

    public void hideLoading() {
        // The dialog field is kept after dismissing so a later showLoading reuses the same
        // instance. A dialog whose show is still pending is dismissed too; dismissing twice does
        // nothing.
        if (this.progressBarDialog != null) {
            this.progressBarDialog.dismiss();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow hides the soft keyboard for the focused view, if there is one,
        // and then finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            if (null != getCurrentFocus()) Utils.hideKeyboard(getCurrentFocus());
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        // Set to false here and true in onResume, so the stored flag reflects the latest of these
        // two lifecycle calls.
        new SharedPrefsProvider(this).savePreferences(SharedPrefsProvider.IS_IN_FOREGROUND, false);
    }

    @Override public void onResume() {
        super.onResume();
        new SharedPrefsProvider(this).savePreferences(SharedPrefsProvider.IS_IN_FOREGROUND, true);
    }

    @Override public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView lets ButterKnife find the inflated views. In this
        // class, only this layout-ID overload binds.
        ButterKnife.bind(this);
    }

    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void setToolbar(@StringRes int titleId, boolean visibility) {
        setToolbar(getString(titleId), visibility);
    }

    public final void setToolbar(@NonNull String title, boolean visibility) {
        // getSupportActionBar returns null until an action bar exists, so call this after
        // initToolbar or under a theme that supplies one.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(visibility);
        getSupportActionBar().setHomeButtonEnabled(visibility);
        getSupportActionBar().setHomeAsUpIndicator(com.common.R.drawable.ic_chevron_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(visibility);
    }

    protected final void initToolbar(@StringRes int titleId, boolean visibility) {
        // Installs the layout's R.id.toolbar as the support action bar, so the layout must contain
        // that view.
        setSupportActionBar(findViewById(R.id.toolbar));
        setToolbar(getString(titleId), visibility);
    }

    protected final void initToolbar(@NonNull String title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        setToolbar(title, true);
    }

    public void showErrorMessage(String message) {
        showSnackbar(true, message);
    }

    public void showLoading(boolean touchable) {
        showLoading(null, touchable);
    }

    public void showLoading(String message, boolean touchable) {
        // The first call creates and shows a dialog whose cancelability comes from touchable.
        // Later calls dismiss that same instance and show it again with its original setting.
        if (progressBarDialog == null) {
            progressBarDialog = ProgressBarDialog.show(this, touchable);
        } else {
            progressBarDialog.dismiss();
            progressBarDialog.show(getSupportFragmentManager(), ProgressBarDialog.TAG);
        }
    }

    public void showMessage(String message) {
        showSnackbar(false, message);
    }

    public void showSnackbar(boolean error, String message) {
        View contentView = findViewById(android.R.id.content);
        // If no content view is found, the message is dropped without showing anything.
        if (contentView == null) return;

        Snackbar snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_LONG);
        // Errors get a dark red background and other messages get the accent colour.
        snackbar.getView().setBackgroundColor(getResources().getColor(error ? android.R.color.holo_red_dark
                : com.common.R.color.colorAccent));
        snackbar.show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
