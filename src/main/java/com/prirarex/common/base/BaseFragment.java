/*
 * Base fragment matching the activity base. It keeps the attached context, collects RxJava
 * subscriptions for disposal in onDestroy, binds ButterKnife views once its view exists, and shows
 * snackbars and a reused loading dialog. The loading helpers go through getParent, so they need
 * the host activity to be an AppCompatActivity.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.common.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {
    /**
     * Set in onAttach and null before the first attach.
     */
    public Context mContext;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private ProgressBar mProgressBar;

    private ProgressBarDialog progressBarDialog;

    private void showSnackbar(boolean error, String message) {
        // Needs the fragment's view, so call this only while that view exists.
        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(error ? android.R.color.holo_red_dark : R.color.colorAccent));
        snackbar.show();
    }

    protected final void addSubscription(@Nullable Disposable disposable) {
        if (disposable == null) return;
        mCompositeDisposable.add(disposable);
    }

    public AppCompatActivity getParent() {
        if (getActivity() instanceof AppCompatActivity) {
            return (AppCompatActivity) getActivity();
        }
        // Null when the fragment is not attached or when the host is not an AppCompatActivity.
        return null;
    }

    public void hideLoading() {
        // A dialog whose show is still pending is dismissed too; dismissing twice does nothing.
        if (this.progressBarDialog != null) {
            this.progressBarDialog.dismiss();
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every subclass takes part in options menus. Views are bound against the fragment's own
        // view rather than the activity's.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
    }

    public void showErrorMessage(String message) {
        showSnackbar(true, message);
    }

    public void showLoading(boolean touchable) {
        showLoading(null, touchable);
    }

    public void showLoading(String message, boolean touchable) {
        // As in the activity, the first call creates the dialog with the given cancelability.
        // Later calls dismiss the same instance and show it again.
        if (progressBarDialog == null) {
            progressBarDialog = ProgressBarDialog.show(getParent(), touchable);
        } else {
            progressBarDialog.dismiss();
            progressBarDialog.show(getParent().getSupportFragmentManager(), ProgressBarDialog.TAG);
        }
    }

    public void showMessage(String message) {
        showSnackbar(false, message);
    }
}
