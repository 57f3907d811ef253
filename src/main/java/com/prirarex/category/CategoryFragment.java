/*
 * Shows a vertical menu of product categories in a RecyclerView. With no category id it lists
 * top-level categories through CategoryAdapter; otherwise it lists the sub-categories of one
 * category through SubCategoriesAdapter. loadCategory runs from both onCreateView and onResume. It
 * first shows a top-level list cached in a file for up to 72 hours, then issues the network
 * request, whose consumer replaces the list. For top-level data it also rewrites the cache file
 * and its timestamp, both keyed by language. Cached and fresh top-level data meet in the static
 * CategoryCache.sCategoryList, and row taps come back through CategoryClickListener to close the
 * HomeActivity drawer or scroll to an expanded row.
 */
package com.prirarex.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prirarex.R;
import com.prirarex.category.verticalMenu.CategoryAdapter;
import com.prirarex.category.verticalMenu.CategoryCache;
import com.prirarex.category.verticalMenu.SubCategoriesAdapter;
import com.prirarex.category.verticalMenu.SubCategoriesResult;
import com.prirarex.category.verticalMenu.VerticalMenuResult;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseFragment;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.home.HomeActivity;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryFragment extends BaseFragment implements CategoryAdapter.CategoryClickListener {


    public static final String TAG = CategoryFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance(int, String) and read back in loadCategory.
     */
    public static final String EXTRA_CATEGORY_ID = "extraCategoryID";
    public static final String EXTRA_CATEGORY_NAME = "extraCategoryName";

    @BindView(R.id.category_rv)
    RecyclerView mCategoryRv;
    Unbinder unbinder;

    private Context mContext;

    private CategoryAdapter mCategoryAdapter;
    private SubCategoriesAdapter mSubCategoriesAdapter;

    private List<SubCategoriesResult.SubCategory> mSubCategories;
    private List<VerticalMenuResult.Category> mCategories;
    private SharedPrefsProvider mSharedPrefsProvider;

    /**
     * Zero selects the top-level request and hides the back button. It stays 0 when there are no
     * arguments; an explicit id of 0 also loads top-level categories but shows the passed name as
     * the title.
     */
    private int categoryID = 0;

    @BindView(R.id.imgBack)
    ImageButton mImgBack;

    @BindView(R.id.txtCategoryName)
    BaseTextView mTxtCategoryName;

    @BindView(R.id.main_ll)
    LinearLayout mMainLl;

    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;

    private UserSessionManager mSessionManager;
    private String language;

    /**
     * Without arguments, loadCategory shows the categories title, hides the back button and
     * requests top-level categories.
     */
    public static CategoryFragment newInstance() {

        return new CategoryFragment();
    }

    /**
     * Used by MenuAdapter for rows with children; a non-zero id shows the back button and requests
     * that category's sub-categories.
     */
    public static CategoryFragment newInstance(int id, String name) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CATEGORY_ID, id);
        args.putString(EXTRA_CATEGORY_NAME, name);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_category, container, false);
        mSessionManager = new UserSessionManager(mContext);
        // Any stored language other than LANGUAGE_FRENCH selects the English string resource.
        language = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        LocaleHelper.setLocale(mContext, language);
        // Binding must happen before loadCategory, which writes to mTxtCategoryName and mImgBack.
        unbinder = ButterKnife.bind(this, myView);
        loadCategory();
        return myView;
    }

    private void loadCategory() {

        // Null arguments mean the top-level screen, so the title comes from resources instead.
        if (getArguments() != null) {
            categoryID = getArguments().getInt(EXTRA_CATEGORY_ID);
            String categoryName = getArguments().getString(EXTRA_CATEGORY_NAME);

            mTxtCategoryName.setText(categoryName);
        } else {
            mTxtCategoryName.setText(getResources().getString(R.string.categories_text));
        }
        mSessionManager = new UserSessionManager(getContext());
        // Recomputed here because onResume also calls this method, so a language change since
        // creation reaches both the request and the cache keys.
        language = getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);

        mImgBack.setVisibility(categoryID == 0 ? View.GONE : View.VISIBLE);

        // New lists and adapters are built on every call, so each resume starts from empty
        // adapters.
        mCategories = new ArrayList<>();
        mSubCategories = new ArrayList<>();

        mSubCategoriesAdapter = new SubCategoriesAdapter(getContext(), mSubCategories);

        mCategoryAdapter = new CategoryAdapter(getContext(), mCategories, this);

        // top-level categories or the sub categories of the given category
        Observable verticalMenuResultObservable;

        // The id-less overload returns top-level categories; the consumer chosen below must match
        // whichever overload runs here.
        if (categoryID == 0) {
            verticalMenuResultObservable = RetrofitHelper.getApiService().getVerticalMenu(getResources().getString(R.string.access_key), language);

        } else {
            verticalMenuResultObservable = RetrofitHelper.getApiService().getVerticalMenu(getResources().getString(R.string.access_key),
                    categoryID, language);
        }

        mSharedPrefsProvider = new SharedPrefsProvider(mContext);
        // The timestamp key is "last_cached_time_category_<language>", so each language keeps its
        // own cache age and file.
        if (!TextUtils.isEmpty(mSharedPrefsProvider.getStringFromPreferences(CategoryCache.LAST_CACHED_TIME + "_" + language))) {
            try {
                // The timestamp was written by toLocaleString (date and time) and is parsed in
                // that format. A string that does not parse skips the cache through the catch below.
                DateFormat df = DateFormat.getDateTimeInstance(); // Use the default Locale and TimeZone
                Date cachedDate = df.parse(mSharedPrefsProvider.getStringFromPreferences(CategoryCache.LAST_CACHED_TIME + "_" + language));
                Date currentDate = new Date();

                long diff = currentDate.getTime() - cachedDate.getTime();
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;

                // Integer division truncates: 72 h 59 min gives 262,740,000 / 3,600,000 = 72,
                // which is still fresh, while 73 h gives 73 and skips the cache. A timestamp in
                // the future gives a negative value and counts as fresh.
                long elapsedHours = diff / hoursInMilli;

                // Fresh cached data is shown at once, and the request below still runs and
                // replaces it. A missing or unreadable file skips the cache.
                Object cached = elapsedHours <= 72 ? SharedPrefsProvider.readCachedFile(mContext, CategoryCache.CATEGORIES + "_" + language) : null;
                if (cached != null) {
                    CategoryCache.sCategoryList.clear();
                    // The file must hold a List of Category, as the request below writes it.
                    CategoryCache.sCategoryList.addAll((List<VerticalMenuResult.Category>) cached);
                    // An empty cached list leaves the progress view up until the response arrives.
                    if (CategoryCache.sCategoryList.size() > 0)
                        loadCategoryData(CategoryCache.sCategoryList);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Raw Consumer and Observable types leave the pairing with the request unchecked by the
        // compiler, so each branch's consumer must accept the type its request emits.
        Consumer resultConsumer;

        ErrorListener errorListener;

        if (categoryID == 0) {
            resultConsumer = new Consumer<VerticalMenuResult>() {
                @Override
                public void accept(@NonNull VerticalMenuResult verticalMenuResult) {
                    // Refills the shared static list first, because the cache file is written from
                    // that list.
                    CategoryCache.sCategoryList.clear();
                    CategoryCache.sCategoryList.addAll(verticalMenuResult.getCategories());
                    // cache the categories and the time they were saved
                    try {
                        mSharedPrefsProvider.createCachedFile(mContext, CategoryCache.CATEGORIES + "_" + language, CategoryCache.sCategoryList);
                        // This string must stay parseable by the DateFormat.getDateTimeInstance()
                        // parse above, or the cache is never used.
                        mSharedPrefsProvider.savePreferences(CategoryCache.LAST_CACHED_TIME + "_" + language, new Date().toLocaleString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    loadCategoryData(verticalMenuResult.getCategories());
                }
            };

            errorListener = new ErrorListener() {
                @Override
                public void onError(int errorCode, @NonNull String errorDescription) {
                    // Only the progress view is hidden; mMainLl keeps its state, so any cached
                    // list shown earlier stays on screen.
                    mProgressRl.setVisibility(View.GONE);
                    showErrorMessage(errorDescription);
                }
            };
        } else {
            resultConsumer = new Consumer<SubCategoriesResult>() {
                @Override
                public void accept(@NonNull SubCategoriesResult subCategoriesResult) {
                    mMainLl.setVisibility(View.VISIBLE);
                    mProgressRl.setVisibility(View.GONE);

                    mSubCategories.clear();
                    mSubCategories.addAll(subCategoriesResult.getSubCategories());

                    mSubCategoriesAdapter.setCategoryList(subCategoriesResult.getSubCategories());

                    // The layout manager and adapter are set on each response, swapping out any
                    // top-level adapter set from the cache.
                    mCategoryRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    mCategoryRv.setAdapter(mSubCategoriesAdapter);
                }
            };

            errorListener = new ErrorListener() {
                @Override
                public void onError(int errorCode, @NonNull String errorDescription) {
                    mProgressRl.setVisibility(View.GONE);
                    showErrorMessage(errorDescription);
                }
            };
        }


        // The subscription is handed to BaseFragment through addSubscription.
        addSubscription(RetrofitHelper.makeApiCall(mContext, verticalMenuResultObservable, resultConsumer, errorListener));
    }

    /**
     * Shared by the cache path and the top-level response. The adapter receives the list passed
     * in, which on the cache path is CategoryCache.sCategoryList itself, not the copy in
     * mCategories.
     */
    private void loadCategoryData(@NonNull List<VerticalMenuResult.Category> categories) {
        mMainLl.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.GONE);

        mCategories.clear();
        mCategories.addAll(categories);

        mCategoryAdapter.setCategoryList(categories);

        mCategoryRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mCategoryRv.setAdapter(mCategoryAdapter);

    }

    /**
     * The button is visible only on sub-category screens, which MenuAdapter adds with
     * addToBackStack, so popping returns to the menu beneath.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    private void closeDrawer() {
        // The host must be a HomeActivity or the cast throws; a null activity, as when detached,
        // is skipped.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            if (activity.getDrawer() != null && activity.getDrawer().isDrawerOpen(Gravity.START)) {
                activity.getDrawer().closeDrawer(Gravity.START);
            }
        }
    }

    @Override
    public void onMenuItemClicked() {
        closeDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the whole load, including the cache read and a new request.
        loadCategory();
    }

    @Override
    public void onSubMenuItemClicked(int position) {
        mCategoryRv.scrollToPosition(position);
    }
}
