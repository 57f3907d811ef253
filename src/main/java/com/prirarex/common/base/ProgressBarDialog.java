/*
 * Dialog fragment that shows a progress layout and is created and shown in one step through the
 * static show.
 */
package com.prirarex.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.R;

public class ProgressBarDialog extends BaseDialog {
    public static final String TAG = "ProgressBarDialog";

    public static ProgressBarDialog show(AppCompatActivity host, boolean cancelable) {
        ProgressBarDialog dialog = new ProgressBarDialog();
        dialog.setCancelable(cancelable);
        // Adds the dialog under TAG through the host's support fragment manager, so host must not
        // be null.
        dialog.show(host.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.layout_progress_bar, container, false);
    }
}
