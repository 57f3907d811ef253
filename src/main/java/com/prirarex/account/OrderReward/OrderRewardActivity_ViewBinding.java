/*
 * Wires the twelve views of the reward screen into OrderRewardActivity's fields by id and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view, so
 * the layout must already be set. The two-argument constructor looks up each id under the given
 * view and fails if one is absent or of the wrong type. unbind may run only once: it drops the
 * target reference first, then nulls every bound field, and a second call throws
 * IllegalStateException.
 */
package com.prirarex.account.OrderReward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.common.base.BaseTextView;

public class OrderRewardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null here to detect a repeated
     * call.
     */
    private OrderRewardActivity target;

    @UiThread
    public OrderRewardActivity_ViewBinding(OrderRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderRewardActivity_ViewBinding(OrderRewardActivity target, View source) {
        this.target = target;

        // The description string names the field in the failure message when a lookup fails, so it
        // must match the field being assigned.
        target.mCustomerId = Utils.findRequiredViewAsType(source, R.id.customer_id_tv, "field 'mCustomerId'", BaseTextView.class);
        target.mLoyaltyCard = Utils.findRequiredViewAsType(source, R.id.loyalty_card_id_tv, "field 'mLoyaltyCard'", BaseTextView.class);
        target.mTotalLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.total_loyalty_points_tv, "field 'mTotalLoyaltyPoints'", BaseTextView.class);
        target.mTotalLifeSpendAtStore = Utils.findRequiredViewAsType(source, R.id.total_life_spend_at_store_tv, "field 'mTotalLifeSpendAtStore'", BaseTextView.class);
        target.mLastTransactionDate = Utils.findRequiredViewAsType(source, R.id.last_transaction_date_tv, "field 'mLastTransactionDate'", BaseTextView.class);
        target.mMainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mMainLl'", LinearLayout.class);
        target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
        target.mCustomerIdHeadingTv = Utils.findRequiredViewAsType(source, R.id.customer_id_heading_tv, "field 'mCustomerIdHeadingTv'", BaseTextView.class);
        target.mLoyaltyCardIdHeadingTv = Utils.findRequiredViewAsType(source, R.id.loyalty_card_id_heading_tv, "field 'mLoyaltyCardIdHeadingTv'", BaseTextView.class);
        target.mTotalLoyaltyPointsHeadingTv = Utils.findRequiredViewAsType(source, R.id.total_loyalty_points_heading_tv, "field 'mTotalLoyaltyPointsHeadingTv'", BaseTextView.class);
        target.mTotalLifeSpendAtStoreHeadingTv = Utils.findRequiredViewAsType(source, R.id.total_life_spend_at_store_heading_tv, "field 'mTotalLifeSpendAtStoreHeadingTv'", BaseTextView.class);
        target.mLastTransactionDateHeadingTv = Utils.findRequiredViewAsType(source, R.id.last_transaction_date_heading_tv, "field 'mLastTransactionDateHeadingTv'", BaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRewardActivity target = this.target;
        // The check comes before any field is touched, so a repeated unbind leaves the activity's
        // fields as they are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity must not touch any bound view; a late callback that does would
        // meet a null field.
        target.mCustomerId = null;
        target.mLoyaltyCard = null;
        target.mTotalLoyaltyPoints = null;
        target.mTotalLifeSpendAtStore = null;
        target.mLastTransactionDate = null;
        target.mMainLl = null;
        target.mProgressRl = null;
        target.mCustomerIdHeadingTv = null;
        target.mLoyaltyCardIdHeadingTv = null;
        target.mTotalLoyaltyPointsHeadingTv = null;
        target.mTotalLifeSpendAtStoreHeadingTv = null;
        target.mLastTransactionDateHeadingTv = null;
    }
}
