/*
 * Connects one list row's four text views to the holder's fields and sends taps on the row root to
 * the holder's OnItemClick. unbind nulls the fields and removes the listener. The target is
 * cleared on the first unbind, so calling it again throws.
 */
package com.prirarex.storeLocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class StoreLocationListAdapter$StoreLocationViewHolder_ViewBinding implements Unbinder {
  private StoreLocationListAdapter.StoreLocationViewHolder target;

  private View rowRootView;

  @UiThread
  public StoreLocationListAdapter$StoreLocationViewHolder_ViewBinding(final StoreLocationListAdapter.StoreLocationViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.store_title_tv, "field 'mTitleTv'", BaseTextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'mAddressTv'", BaseTextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.store_email_tv, "field 'mEmailTv'", BaseTextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.store_phone_tv, "field 'mPhoneTv'", BaseTextView.class);
    // Every list row layout must contain a row_root view, or binding fails with an exception
    // naming OnItemClick.
    view = Utils.findRequiredView(source, R.id.row_root, "method 'OnItemClick'");
    rowRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The holder then forwards its current adapter position to the activity.
        target.OnItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreLocationListAdapter.StoreLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAddressTv = null;
    target.mEmailTv = null;
    target.mPhoneTv = null;

    // Removing the listener stops a recycled row view from calling back into the cleared holder.
    rowRootView.setOnClickListener(null);
    rowRootView = null;
  }
}
