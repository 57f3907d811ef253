/*
 * Shows a product search screen that fills a result list shared with SearchProductAdapter.
 * Submitting a query resets paging to page 1 and calls searchProduct, which asks the API for ten
 * products per page. Page 1 replaces the list, and the scroll listener asks for later pages, which
 * are appended. The options menu flips the static isListLayout flag between a list and a
 * two-column grid, and the adapter reads the same flag when it inflates rows. The progress,
 * results, empty and no-connection panels are switched by visibility as requests start, succeed or
 * fail, and the retry button repeats the last query.
 */
package com.prirarex.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseGridLayoutManager;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.RecyclerViewScrollListener;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Static, so the adapter can read it when it inflates rows, and the chosen layout lasts across
     * launches of this screen within the same process. False means the two-column grid.
     */
    public static boolean isListLayout = false;
    @BindView(R.id.all_product_rv)
    RecyclerView mAllProductRv;
    @BindView(R.id.no_products)
    BaseTextView mNoProductsTv;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.main_rl)
    RelativeLayout mMainRl;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;
    @BindView(R.id.no_internet_ll)
    LinearLayout mNoInternetLl;
    @BindView(R.id.no_connection_text)
    BaseTextView mTvNoConnection;
    /**
     * The one list instance the adapter was built over in onCreate. Responses are cleared and
     * added into it rather than replacing it, so the adapter keeps seeing the current results.
     */
    private List<SearchProductResult.SearchProduct> mSearchProductResults;
    private Context mContext;
    private SearchProductAdapter mSearchProductAdapter;
    /**
     * The last submitted query, reused by retry and by load-more. It is null until the first
     * submit, so retry sends nothing before then.
     */
    private String searchQuery;
    /**
     * Set from each successful response and cleared while a later page loads. Load-more only
     * requests another page while this is true.
     */
    private boolean hasNext = false;
    /**
     * Page index sent to the API, starting at 1 for each query. Page 1 replaces the list and sets
     * the layout manager and adapter fresh; later pages are appended to the list.
     */
    private int page = 1;
    /**
     * Set by a submit so the next request shows the progress panel even when old results are still
     * in the list. searchProduct clears it.
     */
    private boolean isFromsearch = false;

    /**
     * Only toggles the no-connection panel. The submit handler still sends the search whatever the
     * result.
     */
    private void checkConnection() {
        if (!Utils.isNetworkAvailable(this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the screen with no extras; the query always comes from the search view.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before any view is built, so resources
        // resolve in the user's chosen locale.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView because it looks up views in the inflated layout;
        // every bound field is null before this.
        ButterKnife.bind(this);
        mProgressRl.setVisibility(View.GONE);
        mContext = this;
        initToolbar("");
        mSearchView.setQueryHint(getString(R.string.hint_search_products));
        mSearchLl.setVisibility(View.VISIBLE);
        mSearchProductResults = new ArrayList<>();
        // The adapter is not attached yet. The RecyclerView gets it, together with a layout
        // manager, on the first page-1 response or on a layout toggle.
        mSearchProductAdapter = new SearchProductAdapter(mSearchProductResults, mContext);
        mAllProductRv.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());

        searchView.setQueryHint(getString(R.string.hint_search_products));
        // Only a submit starts a request; typing alone does nothing. Resetting page to 1 makes the
        // response replace the list instead of appending to it.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                isFromsearch = true;
                page = 1;
                checkConnection();
                searchProduct(query);
                mSearchView.clearFocus();
                return true;
            }
        });
        // Closing the search view leaves the screen.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                finish();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button and any unlisted item both hide the keyboard and leave the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                Utils.hideKeyboard(mSearchView);
                finish();
                break;
            case R.id.action_list_grid: // user changed view
                isListLayout = !isListLayout; // switches and stores the current view of list
                // The adapter picks the row layout from isListLayout only when it creates view
                // holders, so the layout manager and adapter are set again to rebuild the rows in
                // the new style.
                mAllProductRv.setLayoutManager(
                        isListLayout ? new BaseLinearLayoutManager(getApplicationContext()) : new BaseGridLayoutManager(getApplicationContext(), 2));
                mAllProductRv.setAdapter(mSearchProductAdapter);
                // The icon shows the layout that the next tap would switch to.
                item.setIcon(isListLayout ? R.drawable.ic_grid : R.drawable.ic_list);

                break;
            default:
                Utils.hideKeyboard(mSearchView);
                finish();
                break;
        }

        return true;
    }

    @OnClick(R.id.retryBtn)
    public void onRetryClicked() {
        // When online, repeats the last query at the current page number, so a failed first page
        // is asked for again. Nothing is sent before the first submit.
        if (!Utils.isNetworkAvailable(this)) {
            mTvNoConnection.setText(R.string.cannot_connect_to_internet);
            mNoInternetLl.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLl.setVisibility(View.GONE);
            if (searchQuery != null && !searchQuery.equals("")) {
                searchProduct(searchQuery);
            }
        }
    }

    /**
     * Requests one page of results for the query: ten items at the current page, with the stored
     * user id and a language string (the French one when the session language is French, else
     * English). The two callbacks below handle the answer, and the subscription is registered with
     * the base activity.
     */
    public void searchProduct(final String searchQuery) {
        UserSessionManager preferences = new UserSessionManager(SearchActivity.this);
        String language = getResources().getString(preferences.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);

        // Progress replaces the results panel on a first search (empty list) or after a new
        // submit. A load-more page keeps the current results visible, because the list is not
        // empty and the submit flag is already cleared.
        if (mSearchProductResults.size() == 0) {
            mMainRl.setVisibility(View.GONE);
            mProgressRl.setVisibility(View.VISIBLE);
        }
        if (isFromsearch) {
            mMainRl.setVisibility(View.GONE);
            mProgressRl.setVisibility(View.VISIBLE);
            isFromsearch = false;
        }
        final Observable<SearchProductResult> observable = RetrofitHelper.getApiService()
                .searchProduct(getResources().getString(R.string.access_key), searchQuery, preferences.getUserId(),10, page, language);

        final Consumer<SearchProductResult> successConsumer = new Consumer<SearchProductResult>() {
            @Override
            public void accept(@NonNull SearchProductResult searchProductResult) {
                // The results panel comes back for any response code, so a code other than 200 or
                // 401 just leaves the earlier rows in view.
                mMainRl.setVisibility(View.VISIBLE);
                mProgressRl.setVisibility(View.GONE);
                if (searchProductResult.getCode().equals(200)) {
                    mAllProductRv.setVisibility(View.VISIBLE);
                    mEmptyLl.setVisibility(View.GONE);
                    // Page 1 builds a layout manager from the current flag, replaces the shared
                    // list's contents and attaches the adapter, which draws the new items.
                    if (page == 1) {

                        mAllProductRv.setLayoutManager(
                                isListLayout ? new BaseLinearLayoutManager(getApplicationContext()) : new BaseGridLayoutManager(getApplicationContext(), 2));
                        mSearchProductResults.clear();
                        mSearchProductResults.addAll(searchProductResult.getSearchProducts());
                        mAllProductRv.setAdapter(mSearchProductAdapter);
                    } else {
                        loadsSearchData(searchProductResult.getSearchProducts());
                    }
                    // Load-more is allowed again only if the server reports another page.
                    hasNext = searchProductResult.getHasNext();
                }
                // A 401 hides the list and shows the server's message in the empty panel.
                if (searchProductResult.getCode().equals(401)) {
                    mAllProductRv.setVisibility(View.GONE);
                    mEmptyLl.setVisibility(View.VISIBLE);
                    mNoProductsTv.setText(searchProductResult.getMessage());
                }
            }
        };
        ErrorListener commonErrorHandler = new ErrorListener() {

            @Override
            public void onError(int code, @android.support.annotation.NonNull String message) {

                mProgressRl.setVisibility(View.GONE);
                showErrorMessage(message);
                // The error panel covers the screen only when no results are shown (none yet, or a
                // new query hid them). With results shown, only the message appears, and a failed
                // later page is asked for again at the next scroll to the end.
                if (mMainRl.getVisibility() != View.VISIBLE) {
                    mTvNoConnection.setText(R.string.request_cannot_fulfilled);
                    mNoInternetLl.setVisibility(View.VISIBLE);
                } else if (page > 1) {
                    // Example: if page 3 fails while results are shown, page returns to 2 and
                    // hasNext is restored, so the next scroll to the end asks for page 3 again.
                    page--;
                    hasNext = true;
                }
            }
        };

        addSubscription(RetrofitHelper.makeApiCall(this, observable, successConsumer, commonErrorHandler));
    }

    private void loadsSearchData(List<SearchProductResult.SearchProduct> searchProducts) {

        // Appends to the shared list and redraws every row; earlier items keep their positions.
        mSearchProductResults.addAll(searchProducts);
        mMainRl.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.GONE);

        mSearchProductAdapter.notifyDataSetChanged();
    }

    /**
     * A field initializer, so it exists before onCreate registers it with the RecyclerView.
     */
    RecyclerViewScrollListener scrollListener = new RecyclerViewScrollListener() {

        @Override
        public void onLoadMore() {
            // The next page is requested only when online and the last response reported more, once
            // until its answer comes. The page number is advanced before the request.
            if (Utils.isNetworkAvailable(mContext) && hasNext) {
                hasNext = false;
                page++;
                searchProduct(searchQuery);
            }
        }

        // Scrolling up or down needs no action here; only reaching the end matters.
        @Override
        public void onScrollDown() {

        }

        @Override
        public void onScrollUp() {


        }
    };
}
