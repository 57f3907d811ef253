/*
 * Shows the filter options for one product category, loaded from the API into a RecyclerView, and
 * edits a working copy of the saved filter kept in shared preferences. On start, onCreate copies
 * the saved filter into the working key, derives the category parameter from that copy and calls
 * setFilter to fetch and show the options. Apply writes the working copy back over the saved
 * filter, removes it and closes the screen. Clear removes only the working copy, resets the static
 * request parameters and reloads. The filter parameters live in static fields, so they outlast
 * this screen and are shared with other code, including the application class that sets language.
 */
package com.prirarex.Filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.Filter.adapter.Attributes;
import com.prirarex.Filter.adapter.FilterListAdapter;
import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productList.CategoryWiseProductActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.main_rl)
    public RelativeLayout mMainRl;
    @BindView(R.id.progress_rl)
    public RelativeLayout mProgressRl;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.filterRecyclerView)
    RecyclerView mFilterRecyclerView;
    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;
    @BindView(R.id.no_connection_text)
    BaseTextView mTvNoConnection;
    public FilterListAdapter mFilterListAdapter;
    /**
     * Comma-joined category ids with a trailing comma, as built by selectedCategories, or "0"
     * after a clear; sent as the category parameter of the filter request.
     */
    public static String category;
    private Context mContext;
    /**
     * Intent extra key for the category id; onCreate closes the screen when it is absent.
     */
    private static final String CATEGORY_ID = "category_id";
    /**
     * Size, color and brand request parameters, shared statically; they start at 0 or null and
     * only onClearApplyClick sets them here, to 0 or "0".
     */
    public static int pa_size;
    public static String pa_color;
    public static int pa_brand;
    /**
     * Set to true by onApplyClick; nothing in this class sets it back to false.
     */
    public static boolean isFromFilter = false;
    /**
     * Refreshed from the intent on every setFilter call, falling back to 0 when the extra is
     * missing.
     */
    public static int categoryId;
    /**
     * Language string sent with the filter request; JamboApplication also writes it at startup and
     * onCreate overwrites it from the session.
     */
    public static String language;

    /*
   *  filter by Brand -> pa_brand
   *  filter by Color -> pa_color
   *  filter by Size -> pa_size
   *  category -> category
   * */
    public static void launchActivity(Context context, int catId) {
        // The category id travels as an int extra, which onCreate requires before it loads
        // anything.
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(CATEGORY_ID, catId);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before the activity inflates anything,
        // so its resources and strings use that locale.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        mContext = this;
        initToolbar(R.string.filter_activity_title, true);
        UserSessionManager manager = new UserSessionManager(this);
        // Only shows or hides the offline banner; onCreate carries on and setFilter still sends
        // the request when offline.
        checkConnection();
        language = getResources().getString(manager.getLanguage().equals(
                UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        // Without a category id there is nothing to filter, so an error is shown and the screen
        // finishes; the else branch keeps the loading steps from running.
        if (!getIntent().hasExtra(CATEGORY_ID)) {
            showErrorMessage(getResources().getString(R.string.cannot_start_activity));
            finish();
        } else {
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            SharedPrefsProvider sharedPrefsProvider = new SharedPrefsProvider(this);

            // Copies the saved filter into the working key, so choices made here do not alter the
            // saved filter until Apply copies them back.
            sharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY,
                    sharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.SAVED_FILTER_KEY));

            // Must run after the copy above, because selectedCategories reads the working key.
            category = selectedCategories(sharedPrefsProvider);

            setFilter();
            mToolbar.setNavigationOnClickListener(this);
        }

    }

    /**
     * Selected category ids of the working copy, joined with a trailing comma. For example, ids 12
     * and 15 give "12,15,". No selection gives an empty string.
     */
    public static String selectedCategories(SharedPrefsProvider sharedPrefsProvider) {
        StringBuilder selectCategory = new StringBuilder();
        List<Attributes> selectedFilter = CategoryWiseProductActivity.getSelectedFilter(sharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY);
        for (int i = 0; i < selectedFilter.size(); i++) {
            if (selectedFilter.get(i).getAttributeName().equals("product_cat")) {
                selectCategory.append(selectedFilter.get(i).getAttributeId()).append(",");
            }

        }
        return selectCategory.toString();
    }

    /**
     * Shows the offline banner when there is no network and hides it otherwise.
     */
    private void checkConnection() {

        if (!Utils.isNetworkAvailable(FilterActivity.this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else
            mNoInternetLl.setVisibility(View.GONE);
    }

    @OnClick({R.id.activity_apply_btn})
    public void onApplyClick() {
        SharedPrefsProvider sharedPrefsProvider = new SharedPrefsProvider(this);
        // Commits the working copy as the saved filter, then deletes the working key so that
        // onCreate starts from the saved one next time.
        sharedPrefsProvider.savePreferences(CategoryWiseProductActivity.SAVED_FILTER_KEY,
                sharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.FILTER_KEY));
        sharedPrefsProvider.removePreferences(CategoryWiseProductActivity.FILTER_KEY);
        isFromFilter = true;
        finish();
    }


    @OnClick({R.id.activity_clear_btn})
    public void onClearApplyClick() {
        SharedPrefsProvider sharedPrefsProvider = new SharedPrefsProvider(this);
        // Only the working copy is removed, so leaving without Apply keeps the saved filter as it
        // was.
        sharedPrefsProvider.removePreferences(CategoryWiseProductActivity.FILTER_KEY);
        pa_color = "0";
        pa_size = 0;
        pa_brand = 0;
        // "0" is sent as the category parameter instead of the empty string that an empty
        // selection would give.
        category = "0";
        setFilter();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing uses the same slide animations as the opening.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    @Override
    public void onClick(View v) {
        // Toolbar navigation handler set in onCreate; it closes the screen like Back, with the
        // same animations.
        finish();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public void setFilter() {
        // The list stays hidden behind the progress view until the response arrives.
        mMainRl.setVisibility(View.GONE);
        mProgressRl.setVisibility(View.VISIBLE);
        // A new adapter is attached on each call, so a reload after Clear or Retry replaces the
        // earlier list instead of adding to it.
        mFilterListAdapter = new FilterListAdapter(this);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFilterRecyclerView.setAdapter(mFilterListAdapter);
        categoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
        // The request is registered through addSubscription; the success callback fills the
        // adapter and the error callback shows the banner.
        addSubscription(RetrofitHelper.makeApiCall(this, RetrofitHelper.getApiService()
                        .filterList(getResources().getString(R.string.access_key), categoryId, category, pa_color,
                                pa_size, pa_brand, language),
                new Consumer<FilterResult>() {

                    @Override
                    public void accept(@NonNull FilterResult response) {
                        mMainRl.setVisibility(View.VISIBLE);
                        mProgressRl.setVisibility(View.GONE);
                        // The adapter receives response.getResult() as is, which stays null if the
                        // reply had no "result" field.
                        mFilterListAdapter.setFilterList(response.getResult());

                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(int errorCode, @android.support.annotation.NonNull String errorText) {
                        // On failure the progress view is hidden but the main layout stays hidden,
                        // leaving only the banner and its retry button.
                        mProgressRl.setVisibility(View.GONE);
                        showErrorMessage(errorText);
                        // The banner text depends on the network at failure time: the
                        // request-failed text when online, the no-internet text when offline.
                        mTvNoConnection.setText(Utils.isNetworkAvailable(FilterActivity.this)
                                ? R.string.request_cannot_fulfilled : R.string.cannot_connect_to_internet);
                        mNoInternetLl.setVisibility(View.VISIBLE);
                    }
                }));
    }

    @OnClick(R.id.retryBtn)
    public void onRetryClicked() {
        // Retry sends the request again only when the network is up; offline it just refreshes the
        // banner.
        if (!Utils.isNetworkAvailable(this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
            return;
        }
        mNoInternetLl.setVisibility(View.GONE);
        setFilter();
    }
}
