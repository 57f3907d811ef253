/*
 * Shows the products of one category, passed in the launching intent, as a paged two-column grid
 * or a list with a banner above it. setRecyclerView builds a request URL from the category, the
 * filter saved in shared preferences, the language, the sort order and the page number. Its
 * success handler either replaces the list on page 1 or appends to it through
 * loadCategoryWiseData. The fields page, isLoading and hasNext are shared: the scroll listener
 * advances page, sorting and onRestart reset it to 1, and each then calls setRecyclerView again.
 */
package com.prirarex.productList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.prirarex.Filter.FilterActivity;
import com.prirarex.Filter.adapter.Attributes;
import com.prirarex.R;
import com.prirarex.account.AccountActivity;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.common.base.BaseGridLayoutManager;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productList.Adapter.CategoryWiseProductAdapter;
import com.prirarex.search.SearchActivity;
import com.prirarex.storeLocation.StoreLocationActivity;
import com.prirarex.utils.EndlessRecyclerViewScrollListener;
import com.prirarex.utils.EndlessScrollView;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.RecyclerViewScrollListener;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryWiseProductActivity extends BaseActivity {

  /**
   * Intent extra keys; launchActivity writes them and onCreate and setRecyclerView read them, so
   * both sides must use these same constants.
   */
  private static final String CATEGORY_NAME = "name";
  private static final String CATEGORY_ID = "category_id";
  /**
   * SAVED_FILTER_KEY is the preference parsed into the query by getSelectedFilter; both keys are
   * cleared whenever this screen is created.
   */
  public static final String SAVED_FILTER_KEY = "SAVED_FILTER_KEY";
  public static final String FILTER_KEY = "FILTER_KEY";
  /**
   * Static, so every instance of this screen shares it; onCreate sets it back to false, so each
   * new screen starts as a two-column grid.
   */
  public static boolean isListLayout;
  /**
   * Values sent as orderby: isSortByDate true sends "id", false sends "date".
   */
  private static final String SORT_POPULARITY = "date";
  private static final String SORT_LATEST = "id";
  @BindView(R.id.category_banner_iv) BaseImageView mCategoryBannerIv;
  @BindView(R.id.all_product_rv) RecyclerView mAllProductRv;
  @BindView(R.id.main_rl) RelativeLayout mMainRl;
  @BindView(R.id.category_container) RelativeLayout mCategoryContainer;
  @BindView(R.id.no_products) BaseTextView mNoProductsTv;
  @BindView(R.id.empty_ll) LinearLayout mEmptyLl;
  @BindView(R.id.filter_fab_btn) FloatingActionButton mFilterFabBtn;
  @BindView(R.id.no_internet_ll) LinearLayout mNoInternetLl;
  @BindView(R.id.progress_rl) RelativeLayout mProgressRl;
  @BindView(R.id.no_connection_text) BaseTextView mTvNoconnection;
  @BindView(R.id.category_banner_card) CardView mCategoryBannerCard;
  private CategoryWiseProductAdapter mAdapter;
  private ArrayList<CategoryWiseProductListResult> mCategoryWiseProductListResults;
  private Context mContext;
  private SharedPrefsProvider mSharedPrefsProvider;
  /**
   * 1-based page of 10 products requested next.
   */
  private int page = 1;
  /**
   * True after a non-empty page arrived; the scroll listener asks for more only while it holds.
   */
  private boolean hasNext = false;
  private boolean isSortByDate = true;
  /**
   * Starts true, so scrolling requests nothing before the first page has loaded.
   */
  private boolean isLoading = true;
  private EndlessRecyclerViewScrollListener endLessScrollListener;
  private String language;
  /**
   * Set by a sort menu choice so the next setRecyclerView hides the list behind the progress view;
   * setRecyclerView clears it again.
   */
  private boolean isSort = false;
  /**
   * Read from the intent at the start of each setRecyclerView, with 0 when absent; the banner
   * request and the filter button also use it.
   */
  private int categoryID;

  @Override protected void attachBaseContext(Context newBase) {
    // The base context is wrapped in the stored language before anything else runs, so every
    // string resource this screen reads comes in that language.
    super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_wise_product);
    ButterKnife.bind(this);
    String categoryName = getIntent().getStringExtra(CATEGORY_NAME);

    isListLayout = false;

    mContext = this;
    initToolbar(categoryName);

    UserSessionManager userSessionManager = new UserSessionManager(this);
    // Language code sent with every request: the french_lang string if the session language is
    // French, otherwise english_lang.
    language = getResources().getString(
        userSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang
            : R.string.english_lang);

    mSharedPrefsProvider = new SharedPrefsProvider(this);
    // A freshly created screen starts unfiltered: the saved filter and the filter screen's static
    // selections are cleared here, whereas onRestart keeps them.
    mSharedPrefsProvider.removePreferences(FILTER_KEY);
    mSharedPrefsProvider.removePreferences(SAVED_FILTER_KEY);
    FilterActivity.pa_color = "0";
    FilterActivity.pa_size = 0;
    FilterActivity.pa_brand = 0;
    FilterActivity.category = "0";

    // Nested scrolling is off; paging is driven by the outer EndlessScrollView's listener below.
    mAllProductRv.setNestedScrollingEnabled(false);
    mCategoryWiseProductListResults = new ArrayList<>();
    LinearLayoutManager mLayoutManager = new BaseLinearLayoutManager(getApplicationContext());
    RecyclerView.LayoutManager mGridLayoutManger =
        new BaseGridLayoutManager(getApplicationContext(), 2);
    mAllProductRv.setLayoutManager(isListLayout ? mLayoutManager : mGridLayoutManger);

    EndlessScrollView mScrollView = findViewById(R.id.my_scroll_view);
    mScrollView.setScrollViewListener(new EndlessScrollView.EndlessScrollListener() {
      @Override
      public void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldX,
          int oldY) {
        // Guards against duplicate requests: isLoading is true while a page is in flight, and
        // hasNext is false once a page came back empty.
        if (!isLoading && hasNext) {
          // Distance from the visible bottom to the end of the content; for example, content
          // bottom 2000, height 1200 and scrollY 780 leave 20 px, which is within 30, so the next
          // page loads.
          if ((scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (
              scrollView.getHeight() + scrollView.getScrollY())) <= 30) {
            page++;
            setRecyclerView(isListLayout, isSortByDate);
          }
        }
      }
    });

    // The adapter and mSharedPrefsProvider must exist before this first setRecyclerView, which
    // reads the saved filter and fills the adapter on success.
    mAdapter = new CategoryWiseProductAdapter(mCategoryWiseProductListResults, this);
    checkConnection();
    setRecyclerView(isListLayout, isSortByDate);
    mAllProductRv.setAdapter(mAdapter);
  }

  @OnClick(R.id.filter_fab_btn) public void onFilterClicked() {
    // categoryID was already set by the setRecyclerView call in onCreate, so the filter screen
    // receives this screen's category.
    FilterActivity.launchActivity(this, categoryID);
  }

  private void checkConnection() {
    // Only shows or hides the offline panel and starts no reload; reloading is left to the retry
    // button.
    if (!Utils.isNetworkAvailable(this)) {
      mTvNoconnection.setText(R.string.cannot_connect_to_internet);
      mNoInternetLl.setVisibility(View.VISIBLE);
    } else {
      mNoInternetLl.setVisibility(View.GONE);
    }
  }

  /**
   * Coming back reloads from the first page and re-reads the saved filter, so a filter chosen
   * meanwhile applies.
   */
  @Override protected void onRestart() {
    super.onRestart();
    page = 1;
    mMainRl.setVisibility(View.GONE);
    mProgressRl.setVisibility(View.VISIBLE);
    setRecyclerView(isListLayout, isSortByDate);
  }

  @Override public void onResume() {
    super.onResume();
    checkConnection();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        SearchActivity.launchActivity(this);
        break;
      case R.id.action_wish_list:
        WishListActivity.launchActivity(this);
        break;
      case R.id.action_location:
        StoreLocationActivity.launchActivity(this);
        break;
      case R.id.action_list_grid:
        // Each toggle builds a fresh layout manager and sets the adapter again; the icon switches
        // to the other layout's icon.
        isListLayout = !isListLayout;
        RecyclerView.LayoutManager mGridLayoutManger =
            new BaseGridLayoutManager(getApplicationContext(), 2);
        mAllProductRv.setLayoutManager(
            isListLayout ? new BaseLinearLayoutManager(getApplicationContext())
                : mGridLayoutManger);
        mAllProductRv.setAdapter(mAdapter);
        item.setIcon(isListLayout ? R.drawable.ic_grid : R.drawable.ic_list);
        return true;
      case R.id.action_profile:
        AccountActivity.launchActivity(this);
        break;
      case R.id.action_sort_date:
        // Sorting acts only when products are loaded and the choice differs from the current
        // order; page then goes back to 1, so the result replaces the list.
        if (mCategoryWiseProductListResults.size() != 0) {
          if (!isSortByDate) {
            isSort = true;
            page = 1;
            isSortByDate = !isSortByDate;
            setRecyclerView(isListLayout, isSortByDate);
          }
        }
        break;
      case R.id.action_sort_popularity:
        // Same rule as the date case: this switches only while the list is sorted by date.
        if (mCategoryWiseProductListResults.size() != 0) {
          if (isSortByDate) {
            isSort = true;
            page = 1;
            isSortByDate = !isSortByDate;
            setRecyclerView(isListLayout, isSortByDate);
          }
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // Wishlist, location and profile are hidden and disabled on this screen, while both sort
    // entries are shown.
    menu.findItem(R.id.action_wish_list).setVisible(false).setEnabled(false);
    menu.findItem(R.id.action_location).setVisible(false).setEnabled(false);
    menu.findItem(R.id.action_profile).setVisible(false).setEnabled(false);
    menu.findItem(R.id.action_sort_date).setVisible(true).setEnabled(true);
    menu.findItem(R.id.action_sort_popularity).setVisible(true).setEnabled(true);
    MenuItem itemListGrid = menu.findItem(R.id.action_list_grid);
    itemListGrid.setIcon(isListLayout ? R.drawable.ic_grid : R.drawable.ic_list);
    return super.onPrepareOptionsMenu(menu);
  }

  RecyclerViewScrollListener recyclerViewScrollListener = new RecyclerViewScrollListener() {
    @Override public void onScrollDown() {

    }

    @Override public void onScrollUp() {

    }

    @Override public void onLoadMore() {
      if (Utils.isNetworkAvailable(mContext)) {
        page++;
        setRecyclerView(isListLayout, isSortByDate);
      }
    }
  };

  /**
   * Requests one page of products. The Boolean parameters shadow the fields of the same names, and
   * loadCategoryWiseData still reads the isListLayout field.
   */
  private void setRecyclerView(Boolean isListLayout, Boolean isSortByDate) {
    // Must run before loadCategoryBanner below, which sends categoryID.
    categoryID = getIntent().getIntExtra(CATEGORY_ID, 0);
    mProgressRl.setVisibility(View.VISIBLE);
    // An empty list marks a load with nothing shown yet; only then is the banner fetched again and
    // the list hidden behind the progress view.
    if (mCategoryWiseProductListResults.size() == 0) {
      loadCategoryBanner();
      mMainRl.setVisibility(View.GONE);
      mProgressRl.setVisibility(View.VISIBLE);
    }
    if (isSort) {
      mMainRl.setVisibility(View.GONE);
      mProgressRl.setVisibility(View.VISIBLE);
      isSort = false;
    }
    // Read fresh on every call, so later pages keep applying the filter chosen on the filter
    // screen.
    List<Attributes> attributeList =
        getSelectedFilter(mSharedPrefsProvider, SAVED_FILTER_KEY);

    String newUrl = getString(R.string.base_url_product_filter);
    StringBuilder query = new StringBuilder();
    // Selected product categories replace the activity's own category in the query
    boolean hasCategory = true;
    for (int i = 0; i < attributeList.size(); i++) {
      // product_cat terms go under category=, and every other attribute goes under
      // attribute=<name>&attribute_term=.
      boolean isCategory = attributeList.get(i).getAttributeName().equalsIgnoreCase("product_cat");
      String key = isCategory ? "category="
          : "attribute=" + attributeList.get(i).getAttributeName() + "&attribute_term=";
      int at = query.indexOf(key);
      if (isCategory) {
        hasCategory = false;
      }
      if (at >= 0) {
        // A further term of a name already in the query joins that name's comma list, wherever it
        // stands. Example: category 12, size 2, category 15 give "category=12,15&…attribute_term=2".
        int end = query.indexOf("&", at + key.length());
        query.insert(end < 0 ? query.length() : end, "," + attributeList.get(i).getAttributeId());
      } else if (isCategory) {
        // The first category term gets a leading & only when the query already holds something.
        query.append(query.length() > 0 ? "&" : "").append("category=")
            .append(attributeList.get(i).getAttributeId());
      } else {
        // The first term of a new attribute is appended as a pair; for example, pa_size with id 2
        // adds "&attribute=pa_size&attribute_term=2".
        query.append("&")
            .append("attribute")
            .append("=")
            .append(attributeList.get(i).getAttributeName())
            .append("&")
            .append("attribute_term")
            .append("=")
            .append(attributeList.get(i).getAttributeId());
      }
    }
    String url;
    // Example with no filter, categoryID 7, date sort and page 1: category=7, then the end_url
    // resource, &lang=…, then &orderby=id&per_page=10&page=1.
    if (hasCategory) {
      url = newUrl += "category"
          + "="
          + categoryID
          + query.toString()
          + getString(R.string.end_url_product_filter)
          + "&lang"
          + "="
          + language
          + "&orderby"
          + "="
          + (isSortByDate ? SORT_LATEST : SORT_POPULARITY)
          + "&per_page=10"
          + "&page"
          + "="
          + page;
    } else {
      url = newUrl += query.toString()
          + getString(R.string.end_url_product_filter)
          + "&lang"
          + "="
          + language
          + "&orderby"
          + "="
          + (isSortByDate ? SORT_LATEST : SORT_POPULARITY)
          + "&per_page=10"
          + "&page"
          + "="
          + page;
    }
    // user_id is appended last, after the page parameter, in both URL forms.
    url += "&user_id=" + new UserSessionManager(this).getUserId();

    Observable<List<CategoryWiseProductListResult>> observable =
        RetrofitHelper.getApiService().productsFilter(url);
    // Set just before subscribing, so the scroll listener cannot start a second request for the
    // same page.
    isLoading = true;
    Consumer<List<CategoryWiseProductListResult>> onSuccess =
        new Consumer<List<CategoryWiseProductListResult>>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull List<CategoryWiseProductListResult> result) {
            mMainRl.setVisibility(View.VISIBLE);
            mProgressRl.setVisibility(View.GONE);
            if (result.size() > 0) {
              // Page 1 replaces the list: it is cleared before appending, so a sort, onRestart or
              // filter change does not stack on old results.
              if (page == 1) {
                mCategoryContainer.setVisibility(View.VISIBLE);
                mEmptyLl.setVisibility(View.GONE);
                mFilterFabBtn.setVisibility(View.VISIBLE);
                mCategoryWiseProductListResults.clear();
                mFilterFabBtn.setVisibility(View.VISIBLE);
              }
              loadCategoryWiseData(result);
            } else if (page == 1 || mCategoryWiseProductListResults.size() == 0) {
              // An empty first page, also after a filter that matches nothing, hides the list; the
              // filter button stays while a filter is applied, so it can be changed.
              mCategoryContainer.setVisibility(View.GONE);
              mEmptyLl.setVisibility(View.VISIBLE);
              mNoProductsTv.setText(SiteMessages.getSiteMessages(CategoryWiseProductActivity.this,
                  getString(R.string.key_no_products_found),
                  getString(R.string.no_products_found)));
              mFilterFabBtn.setVisibility(attributeList.isEmpty() ? View.GONE : View.VISIBLE);
            }
            // Only a success clears this, so after an error scrolling requests no further pages;
            // after an empty page neither.
            isLoading = false;
            // A short page still counts: if page 3 brings 4 products, hasNext stays true and
            // scrolling asks for page 4; only an empty reply stops it.
            hasNext = result.size() > 0;
          }
        };
    ErrorListener onError = new ErrorListener() {
      @Override public void onError(int errorCode, @NonNull String errorMsg) {
        // The main layout keeps whatever visibility it had; when nothing is loaded, the panel with
        // the request-failed text is shown instead.
        mProgressRl.setVisibility(View.GONE);
        showErrorMessage(errorMsg);
        if (mCategoryWiseProductListResults.size() <= 0) {
          mNoInternetLl.setVisibility(View.VISIBLE);
          mTvNoconnection.setText(R.string.request_cannot_fulfilled);
        }
      }
    };
    // onSuccess and onError go to RetrofitHelper.makeApiCall together with the request, and its
    // return value goes to addSubscription.
    addSubscription(RetrofitHelper.makeApiCall(getApplicationContext(), observable, onSuccess,
        onError));
  }

  /**
   * Fetches the banners for categoryID in the current language with the access_key resource, and
   * loads a top image into the banner view.
   */
  private void loadCategoryBanner() {
    Observable<CategoryBannerResult> categoryBannerObservable =
        RetrofitHelper.getApiService()
            .categoryBanner(getResources().getString(R.string.access_key), categoryID, language);
    Consumer<CategoryBannerResult> success = new Consumer<CategoryBannerResult>() {
      @Override public void accept(@io.reactivex.annotations.NonNull CategoryBannerResult results) {
        ArrayList<CategoryBannerResult.CategoryBanner> categoryBannerArrayList =
            new ArrayList<>(results.getCategoryBanners());
        // Each banner writes to the same view, so the last one decides: with a first banner that
        // has an image and a second with an empty top, the card ends hidden, and nothing here
        // shows it again.
        for (int j = 0; j < categoryBannerArrayList.size(); j++) {
          if (categoryBannerArrayList.get(j).getCategoryBannerTop().equals("") || categoryBannerArrayList.get(j).getCategoryBannerTop().isEmpty()) {
            mCategoryBannerIv.setVisibility(View.GONE);
            mCategoryBannerCard.setVisibility(View.GONE);
          } else {
            // The image request carries an Authorization header built by BasicAuthentication from
            // the user_id and pwd string resources.
            GlideUrl glideUrl = new GlideUrl(categoryBannerArrayList.get(j).getCategoryBannerTop(),
                new LazyHeaders.Builder().addHeader("Authorization",
                    new BasicAuthentication(getResources().getString(R.string.user_id),
                        getResources().getString(R.string.pwd))).build());
            if (!TextUtils.isEmpty(categoryBannerArrayList.get(j).getCategoryBannerTop()))
              Glide.with(CategoryWiseProductActivity.this)
                  .setDefaultRequestOptions(
                      new RequestOptions().placeholder(R.drawable.placeholder))
                  .load(glideUrl)
                  .into(mCategoryBannerIv);
          }
        }
      }
    };

    ErrorListener error = new ErrorListener() {
      @Override public void onError(int errorCode, @NonNull String errorMsg) {
        // A banner failure also hides the progress view, even while the products request may still
        // be running.
        mProgressRl.setVisibility(View.GONE);
        showErrorMessage(errorMsg);
      }
    };
    addSubscription(
        RetrofitHelper.makeApiCall(getApplicationContext(), categoryBannerObservable, success,
            error));
  }

  /**
   * Retry repeats the current page without resetting it, so after a failed page 3 it asks for page
   * 3 again.
   */
  @OnClick(R.id.retryBtn) public void onRetryClicked() {
    if (!Utils.isNetworkAvailable(this)) {
      mTvNoconnection.setText(R.string.cannot_connect_to_internet);
      mNoInternetLl.setVisibility(View.VISIBLE);
    } else {
      mNoInternetLl.setVisibility(View.GONE);
      setRecyclerView(isListLayout, isSortByDate);
    }
  }

  private void loadCategoryWiseData(List<CategoryWiseProductListResult> result) {
    // Rows are added only when the adapter exists; onCreate creates it before the first request.
    if (mAdapter != null) {
      // A new layout manager matching the isListLayout field is set on every page that arrives.
      RecyclerView.LayoutManager mLayoutManager = new BaseLinearLayoutManager(getApplicationContext());
      RecyclerView.LayoutManager mGridLayoutManger =
          new BaseGridLayoutManager(getApplicationContext(), 2);
      mAllProductRv.setLayoutManager(isListLayout ? mLayoutManager : mGridLayoutManger);
      mCategoryWiseProductListResults.addAll(result);
      mAdapter.notifyDataSetChanged();
    }
    // The filter button is shown whenever products arrive, also after an empty filtered result had
    // hidden it.
    mFilterFabBtn.setVisibility(View.VISIBLE);
  }

  /**
   * Starts this screen for one category: categoryName goes to initToolbar, and categoryId goes
   * into every products and banner request.
   */
  public static void launchActivity(@NonNull Context context, int categoryId, String categoryName) {
    Intent intent = new Intent(context, CategoryWiseProductActivity.class);
    intent.putExtra(CATEGORY_ID, categoryId);
    intent.putExtra(CATEGORY_NAME, categoryName);
    context.startActivity(intent);
  }

  /**
   * Parses the JSON array stored under filterKey, one Attributes per object from its "attribute"
   * and "term_id" strings. A missing or empty value gives an empty list; for example,
   * [{"attribute":"pa_size","term_id":"2"}] gives one entry.
   */
  public static List<Attributes> getSelectedFilter(SharedPrefsProvider sharedPrefsProvider,
      String filterKey) {
    List<Attributes> attributes = new ArrayList<>();
    if (sharedPrefsProvider.getStringFromPreferences(filterKey, "").equals("")) {
      return new ArrayList<>();
    } else {
      String filterJson = sharedPrefsProvider.getStringFromPreferences(filterKey, "");
      try {
        JSONArray jsonArray = new JSONArray(filterJson);
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonobject = jsonArray.getJSONObject(i);
          Attributes attribute = new Attributes(jsonobject.getString("attribute"),
              jsonobject.getString("term_id"));
          attributes.add(attribute);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return attributes;
  }

}
