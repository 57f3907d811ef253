/*
 * Shows a signed-in customer's loyalty summary: customer id, loyalty card id, points, lifetime
 * spend and last transaction date. onCreate binds the views, then fills the toolbar title and the
 * headings through SiteMessages lookups, each given a bundled string as its default argument. It
 * then picks a source for the values. With a network, orderRewardApiCall asks the server; without
 * one, setUserData reads the same five values from UserSessionManager. Both paths and the error
 * callback end with the main layout shown and the progress layout hidden, and every empty value
 * appears as the N/A site message.
 */
package com.prirarex.account.OrderReward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.functions.Consumer;

/**
 * Holds no data of its own beyond the bound views; everything it shows comes from the server
 * response or the session, so it needs no Intent extras.
 */
public class OrderRewardActivity extends BaseActivity {

    /**
     * The five value views are filled by both loading paths, while the heading views declared
     * further down are set only once in onCreate.
     */
    @BindView(R.id.customer_id_tv)
    BaseTextView mCustomerId;

    @BindView(R.id.loyalty_card_id_tv)
    BaseTextView mLoyaltyCard;

    @BindView(R.id.total_loyalty_points_tv)
    BaseTextView mTotalLoyaltyPoints;

    @BindView(R.id.total_life_spend_at_store_tv)
    BaseTextView mTotalLifeSpendAtStore;

    @BindView(R.id.last_transaction_date_tv)
    BaseTextView mLastTransactionDate;

    /**
     * mMainLl and mProgressRl are toggled as a pair: the content is hidden while the request runs,
     * then shown with the progress layout hidden once data or an error arrives.
     */
    @BindView(R.id.main_ll)
    LinearLayout mMainLl;

    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;

    @BindView(R.id.customer_id_heading_tv)
    BaseTextView mCustomerIdHeadingTv;

    @BindView(R.id.loyalty_card_id_heading_tv)
    BaseTextView mLoyaltyCardIdHeadingTv;

    @BindView(R.id.total_loyalty_points_heading_tv)
    BaseTextView mTotalLoyaltyPointsHeadingTv;

    @BindView(R.id.total_life_spend_at_store_heading_tv)
    BaseTextView mTotalLifeSpendAtStoreHeadingTv;

    @BindView(R.id.last_transaction_date_heading_tv)
    BaseTextView mLastTransactionDateHeadingTv;

    /**
     * Set to this in onCreate so the anonymous callbacks can hand the activity to SiteMessages
     * without writing OrderRewardActivity.this.
     */
    private Context mContext;
    /**
     * Created in onCreate before either loading path runs; both read the user id, language and
     * cached values from it, so neither may be called before it is set.
     */
    private UserSessionManager mSessionManager;

    /**
     * Starts the screen with a plain Intent; nothing is passed, because the activity takes the
     * user from the session.
     */
    public static void launchActivity(@NonNull Context context) {
        Intent intent = new Intent(context, OrderRewardActivity.class);
        context.startActivity(intent);
    }

    /**
     * attach base context to support selected language
     * @param newBase real base context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap runs here, before onCreate, so the resources read later in this activity come
        // from a context set to the stored language type.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reward);
        // Must follow setContentView: the generated binding searches the window's decor view,
        // which holds the layout only after it is set.
        ButterKnife.bind(this);
        mContext = this;

        // Each visible text is looked up in SiteMessages by a key string, with the bundled string
        // from resources as the default argument.
        setToolbar(SiteMessages.getSiteMessages(mContext, getString(R.string.key_order_n_reward),
                getString(R.string.order_n_reward)), true);
        mSessionManager = new UserSessionManager(this);

        mCustomerIdHeadingTv.setText(SiteMessages.getSiteMessages(mContext, getString(R.string.key_customer_id_text),getString(R.string.customer_id_text)));
        mLoyaltyCardIdHeadingTv.setText(SiteMessages.getSiteMessages(mContext, getString(R.string.key_loyalty_card_id_text),getString(R.string.loyalty_card_id_text)));
        mTotalLoyaltyPointsHeadingTv.setText(SiteMessages.getSiteMessages(mContext, getString(R.string.key_total_loyalty_points_text),getString(R.string.total_loyalty_points_text)));
        mTotalLifeSpendAtStoreHeadingTv.setText(SiteMessages.getSiteMessages(mContext, getString(R.string.key_total_life_spend_at_store_text),getString(R.string.total_life_spend_at_store_text)));
        mLastTransactionDateHeadingTv.setText(SiteMessages.getSiteMessages(mContext, getString(R.string.key_last_transaction_date_tv),getString(R.string.last_transaction_date_tv)));

        // Offline, no request is made and the last values held in the session are shown instead.
        if (Utils.isNetworkAvailable(this))
            orderRewardApiCall();
        else setUserData();

    }

    /**
     * Requests the summary for the session user and fills the five value views from the reply. The
     * language argument is the french_lang string when the session language equals
     * LANGUAGE_FRENCH, and english_lang for any other value.
     */
    private void orderRewardApiCall() {
        // Content stays hidden until one of the two callbacks below shows it again.
        mMainLl.setVisibility(View.GONE);
        String lang = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);

        // The call goes to BaseActivity's addSubscription; RetrofitHelper.makeApiCall is handed a
        // Consumer for the typed response and an ErrorListener for failures.
        addSubscription(RetrofitHelper.makeApiCall(this,
                RetrofitHelper.getApiService().orderReward(
                        getResources().getString(R.string.access_key),
                        mSessionManager.getUserId(),
                        lang),
                new Consumer<OrderRewardResponse>() {
                    @Override
                    public void accept(@NonNull OrderRewardResponse response) {

                        mMainLl.setVisibility(View.VISIBLE);
                        mProgressRl.setVisibility(View.GONE);

                        // Each field follows the same rule: a null or empty string, as judged by
                        // TextUtils.isEmpty, becomes the N/A site message, and anything else is
                        // shown as sent. For example, a customer_id of "" shows N/A, while "0"
                        // shows 0.
                        mCustomerId.setText(TextUtils.isEmpty(response.getOrderAndReward().getCustomerId()) ?
                                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                                : response.getOrderAndReward().getCustomerId());
                        mLoyaltyCard.setText(TextUtils.isEmpty(response.getOrderAndReward().getLoyaltyCardId()) ?
                                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                                : response.getOrderAndReward().getLoyaltyCardId());
                        mTotalLoyaltyPoints.setText(TextUtils.isEmpty(response.getOrderAndReward().getTotalLoyaltyPoints()) ?
                                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                                : response.getOrderAndReward().getTotalLoyaltyPoints());
                        mTotalLifeSpendAtStore.setText(TextUtils.isEmpty(response.getOrderAndReward().getTotalLifeSpendAtStore()) ?
                                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                                : response.getOrderAndReward().getTotalLifeSpendAtStore());
                        mLastTransactionDate.setText(TextUtils.isEmpty(response.getOrderAndReward().getLastTransactionDate()) ?
                                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                                : response.getOrderAndReward().getLastTransactionDate());
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(int errorCode, @NonNull String message) {
                        // On failure the content is shown with whatever the views already hold,
                        // and the message is passed to BaseActivity's showErrorMessage.
                        mProgressRl.setVisibility(View.GONE);
                        mMainLl.setVisibility(View.VISIBLE);
                        showErrorMessage(message);
                    }
                }));
    }

    /**
     * when network is not available show data from session
     */
    private void setUserData() {
        // Reveals the content at once, since there is no request. The empty-to-N/A rule matches
        // the online path, so both sources look the same to the user.
        mMainLl.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.GONE);

        mCustomerId.setText(TextUtils.isEmpty(mSessionManager.getCustomerId()) ?
                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                : mSessionManager.getCustomerId());
        mLoyaltyCard.setText(TextUtils.isEmpty(mSessionManager.getLoyaltyCardId()) ?
                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                : mSessionManager.getLoyaltyCardId());
        mTotalLoyaltyPoints.setText(TextUtils.isEmpty(mSessionManager.getTotalLoyaltyPoints()) ?
                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                : mSessionManager.getTotalLoyaltyPoints());
        mTotalLifeSpendAtStore.setText(TextUtils.isEmpty(mSessionManager.getTotalLifeSpendAtStore()) ?
                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                : mSessionManager.getTotalLifeSpendAtStore());
        mLastTransactionDate.setText(TextUtils.isEmpty(mSessionManager.getLastTransDate()) ?
                SiteMessages.getSiteMessages(mContext, getString(R.string.key_n_a),getString(R.string.n_a))
                : mSessionManager.getLastTransDate());
    }
}
