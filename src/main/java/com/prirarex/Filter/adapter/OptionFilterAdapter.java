/*
 * Shows one non-color filter group as a vertical list of checkboxes and keeps the checked terms in
 * the shared-preferences filter array under CategoryWiseProductActivity.FILTER_KEY, in the format
 * FilterColorAdapter.attributesToJson writes. Binding checks a box when any stored entry has its
 * term id. A tap adds or removes the entry, updates FilterActivity's brand, size and category
 * statics, and reruns the filter request. The result replaces FilterActivity's filter list and so
 * rebuilds this adapter.
 */
package com.prirarex.Filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.Filter.FilterActivity;
import com.prirarex.Filter.FilterResult;
import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.utils.Utils;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productList.CategoryWiseProductActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class OptionFilterAdapter extends BaseRecyclerViewAdapter<OptionFilterAdapter.ViewHolder> {

    private List<FilterResult.Option> mOptionList;
    private Context mContext;
    private SharedPrefsProvider mSharedPrefsProvider;

    OptionFilterAdapter(List<FilterResult.Option> mOptionList, Context mContext) {
        super(mOptionList);
        this.mOptionList = mOptionList;
        this.mContext = mContext;
        mSharedPrefsProvider = new SharedPrefsProvider(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.filter_view_checkbox, parent, false));
    }

    /**
     * Removes every stored entry with the option's term id, whatever its attribute. The i-- makes
     * the loop revisit the slot the next entry shifted into. Example: ids [8, 3, 8] with 8 removed
     * leaves [3].
     */
    private void removeSelectedOption(FilterResult.Option option) {
        List<Attributes> attributesList = new ArrayList<>(CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY));

        for (int i = 0; i < attributesList.size(); i++) {
            if (attributesList.get(i).getAttributeId().equalsIgnoreCase(String.valueOf(option.getTermId()))) {
                attributesList.remove(i--);
            }
        }
        mSharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY, FilterColorAdapter.attributesToJson(attributesList));
    }

    /**
     * Stores the option's own attribute name with its term id, appended to a copy of the stored
     * array; an entry that is already there is added again.
     */
    private void setSelectedOption(FilterResult.Option option) {
        List<Attributes> list = new ArrayList<>(CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY));
        list.add(new Attributes(option.getAttribute(), String.valueOf(option.getTermId())));
        mSharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY, FilterColorAdapter.attributesToJson(list));
    }

    /**
     * Same request and screen updates as in FilterColorAdapter: mContext must be a FilterActivity
     * for the first casts, the overlay shows during the call, and a success replaces the whole
     * filter list.
     */
    private void updateFilter() {
        ((FilterActivity) mContext).mMainRl.setClickable(false);
        ((FilterActivity) mContext).mProgressRl.setBackgroundColor(Color.parseColor("#80000000"));
        ((FilterActivity) mContext).mProgressRl.setVisibility(View.VISIBLE);

        Observable<FilterResult> filterResultObservable = RetrofitHelper.getApiService()
                .filterList(mContext.getResources().getString(R.string.access_key), FilterActivity.categoryId,
                        FilterActivity.category, FilterActivity.pa_color, FilterActivity.pa_size,
                        FilterActivity.pa_brand, FilterActivity.language);
        Consumer<FilterResult> filterResultConsumer = new Consumer<FilterResult>() {
            @Override
            public void accept(@NonNull FilterResult filterResult) {

                if (mContext instanceof FilterActivity) {
                    ((FilterActivity) mContext).mMainRl.setEnabled(true);
                    ((FilterActivity) mContext).mMainRl.setVisibility(View.VISIBLE);
                    ((FilterActivity) mContext).mProgressRl.setVisibility(View.GONE);

                    ((FilterActivity) mContext).mFilterListAdapter.setFilterList(filterResult.getResult());
                }
            }
        };

        // On failure the overlay hides and the message shows; the list is left as it was.
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String errorMessage) {
                ((FilterActivity) mContext).mProgressRl.setVisibility(View.GONE);
                ((FilterActivity) mContext).showErrorMessage(errorMessage);
            }
        };

        addDisposable(RetrofitHelper.makeApiCall(mContext, filterResultObservable, filterResultConsumer, errorListener));
    }

    @Override
    public void bindView(ViewHolder viewHolder, int position) {
        FilterResult.Option option = mOptionList.get(position);
        // The view id becomes the term id. The click listener stays attached, because the binding
        // holds the view object, not its id.
        viewHolder.mFilterCb.setId(option.getTermId());
        viewHolder.mFilterCb.setText(Utils.replaceAmp(option.getName()));
        // Checks the box when a stored entry of any attribute has the same term id, compared as
        // strings ignoring case; a recycled box starts unchecked.
        viewHolder.mFilterCb.setChecked(false);
        // Unlike FilterColorAdapter, entries of every attribute are compared here, not just
        // pa_color.
        List<Attributes> list = CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY);

        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getAttributeId())) {
                if (String.valueOf(option.getTermId()).equalsIgnoreCase(list.get(i).getAttributeId())) {
                    viewHolder.mFilterCb.setChecked(true);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filterCb)
        CheckBox mFilterCb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.filterCb)
        public void changedCheck() {
            // Taps are ignored while the selection is written and the request is started; clicking
            // is turned back on once updateFilter returns.
            mFilterCb.setClickable(false);
            FilterResult.Option option = mOptionList.get(getAdapterPosition());

            // The CheckBox has already toggled itself before this runs, so isChecked is the state
            // this tap produced.
            if (mFilterCb.isChecked()) {
                setSelectedOption(option);
                // Only brand, category and size set FilterActivity statics: brand and size each to
                // the latest checked term, cleared when that term is unchecked; category to every
                // checked category. Other attributes change only the stored array.
                if (option.getAttribute().equalsIgnoreCase("pa_brand")) {
                    FilterActivity.pa_brand = option.getTermId();
                } else if (option.getAttribute().equalsIgnoreCase("pa_size")) {
                    FilterActivity.pa_size = option.getTermId();
                }
            } else {
                removeSelectedOption(option);
                // Each static is cleared only if it holds this term, so unchecking a different
                // brand leaves the current one set.
                if (FilterActivity.pa_brand == option.getTermId()) FilterActivity.pa_brand = 0;
                if (FilterActivity.pa_size == option.getTermId()) FilterActivity.pa_size = 0;
            }
            // Recomputed after the store write above, so this tap is counted; pa_color is not
            // touched here.
            FilterActivity.category = FilterActivity.selectedCategories(mSharedPrefsProvider);
            // Runs after the statics are updated, because the request reads them.
            updateFilter();
            mFilterCb.setClickable(true);
        }
    }
}
