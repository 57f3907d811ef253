/*
 * Shows one filter group's colors as a horizontal row of swatches and keeps the tapped colors in
 * the shared-preferences filter array under CategoryWiseProductActivity.FILTER_KEY. Binding reads
 * that array to mark swatches. A tap toggles the swatch, adds or removes its term id in the array,
 * rebuilds FilterActivity.pa_color from the stored color ids and reruns the filter request. The
 * response replaces FilterActivity's filter list, which rebuilds this adapter. The array holds
 * objects with attribute and term_id keys, written by attributesToJson and shared with
 * OptionFilterAdapter.
 */
package com.prirarex.Filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.Filter.FilterActivity;
import com.prirarex.Filter.FilterResult;
import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productDetail.ColorView;
import com.prirarex.productList.CategoryWiseProductActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FilterColorAdapter extends BaseRecyclerViewAdapter<FilterColorAdapter.ViewHolder> {

    private List<FilterResult.Option> mOptionList;
    private Context mContext;
    private SharedPrefsProvider mSharedPrefsProvider;

    FilterColorAdapter(List<FilterResult.Option> mOptionList, Context mContext) {
        super(mOptionList);
        this.mOptionList = mOptionList;
        this.mContext = mContext;
        mSharedPrefsProvider = new SharedPrefsProvider(mContext);
    }

    /**
     * Writes the entries in list order as a JSON array of objects with attribute and term_id keys;
     * an empty list gives an empty array. Example: one entry (pa_color, 12) becomes
     * [{"attribute":"pa_color","term_id":"12"}]. If a JSONException occurs, the entries put so far
     * are kept and the rest are dropped.
     */
    static String attributesToJson(List<Attributes> list) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        try {
            for (int i = 0; i < list.size(); i++) {
                jsonObject = new JSONObject();
                jsonObject.put("attribute", list.get(i).getAttributeName());
                jsonObject.put("term_id", list.get(i).getAttributeId());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.color_list, parent, false));
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        FilterResult.Option option = mOptionList.get(position);
        // A blank code leaves the swatch's color unchanged, so a recycled swatch keeps its earlier
        // color. A non-blank code must be one that Color.parseColor accepts after a '#', or it
        // throws.
        if (!option.getColorCode().trim().isEmpty()) {
            holder.mColorView.setColor(Color.parseColor("#" + option.getColorCode()));
        }
        // Marks the swatch when its term id matches a stored pa_color entry, compared as strings
        // ignoring case; a recycled swatch starts unmarked.
        holder.mColorView.setSelected(false);
        // The stored array is read and parsed again on every bind.
        List<Attributes> list = getSelectedColor();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getAttributeId())) {
                if (String.valueOf(option.getTermId()).equalsIgnoreCase(list.get(i).getAttributeId())) {
                    holder.mColorView.setSelected(true);
                }
            }
        }
    }

    /**
     * Returns only entries whose attribute is exactly pa_color, case-sensitive. An empty or absent
     * stored value gives an empty list. A parse failure, or an object missing either key, ends the
     * loop and returns the entries found before it.
     */
    private List<Attributes> getSelectedColor() {
        List<Attributes> list = new ArrayList<>();
        if (TextUtils.isEmpty(mSharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.FILTER_KEY, ""))) {
            return new ArrayList<>();
        } else {
            String filterValue = mSharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.FILTER_KEY, "");
            try {
                JSONArray jsonArray = new JSONArray(filterValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String keyValue = jsonObject.getString("attribute");
                    if (keyValue.equals("pa_color")) {
                        list.add(new Attributes(jsonObject.getString("attribute"), jsonObject.getString("term_id")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Appends to a copy of the stored selection and writes the whole array back. There is no
     * duplicate check, so an id already stored is added again; removeSelectedColor later drops
     * every copy.
     */
    private void setSelectedColor(FilterResult.Option option) {
        List<Attributes> list = new ArrayList<>(CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY));
        list.add(new Attributes("pa_color", String.valueOf(option.getTermId())));
        mSharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY, attributesToJson(list));
    }

    /**
     * Joins the pa_color term ids with commas, in array order. Example: entries (pa_color,12),
     * (pa_size,3), (pa_color,40) give "12,40". An array with no color entries gives an empty
     * string. An empty array, text that is not a JSON array, or an object missing a key gives
     * null.
     */
    public String getFilterKey(String filterValue) {
        String keyValue;
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(filterValue);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    keyValue = jsonObject.getString("attribute");
                    if (keyValue.equals("pa_color")) {
                        list.add(jsonObject.getString("term_id"));
                    }
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return TextUtils.join(",", list);
    }

    /**
     * Reruns the filter request with the current FilterActivity statics and redraws that screen.
     * The first casts need mContext to be a FilterActivity and throw otherwise.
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

                // On success the whole filter list is replaced. That rebinds every group and
                // builds new child adapters, including a new instance of this one.
                if (mContext instanceof FilterActivity) {
                    ((FilterActivity) mContext).mMainRl.setVisibility(View.VISIBLE);
                    ((FilterActivity) mContext).mMainRl.setEnabled(true);
                    ((FilterActivity) mContext).mProgressRl.setVisibility(View.GONE);

                    ((FilterActivity) mContext).mFilterListAdapter.setFilterList(filterResult.getResult());
                }
            }
        };

        // On failure only the overlay is hidden and the message shown; the filter list keeps its
        // old content.
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String errorMessage) {
                ((FilterActivity) mContext).mProgressRl.setVisibility(View.GONE);
                ((FilterActivity) mContext).showErrorMessage(errorMessage);
            }
        };

        addDisposable(RetrofitHelper.makeApiCall(mContext, filterResultObservable, filterResultConsumer, errorListener));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.color_view)
        ColorView mColorView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.color_view)
        public void onViewClicked() {
            // The position is read at click time, so it follows any later changes in this adapter.
            FilterResult.Option option = mOptionList.get(getAdapterPosition());
            // The swatch's selected flag decides whether this tap adds or removes the color, and
            // the flag is flipped before the store is written.
            if (mColorView.isSelected()) {
                mColorView.setSelected(false);
                removeSelectedColor(option);
            } else {
                mColorView.setSelected(true);
                setSelectedColor(option);
            }
            // Rebuilt only after the store is written, so it includes this tap.
            FilterActivity.pa_color = getFilterKey(mSharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.FILTER_KEY, ""));
            updateFilter();
        }
    }

    /**
     * Drops every stored entry whose term id matches the option's, whatever its attribute. The i--
     * makes the loop revisit the slot the next entry shifted into. Example: ids [5, 5, 7] with 5
     * removed leaves [7].
     */
    public void removeSelectedColor(FilterResult.Option option) {
        List<Attributes> attributesList = new ArrayList<>(CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY));

        for (int i = 0; i < attributesList.size(); i++) {
            if (attributesList.get(i).getAttributeId().equalsIgnoreCase(String.valueOf(option.getTermId()))) {
                attributesList.remove(i--);
            }
        }
        mSharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY, attributesToJson(attributesList));
    }
}
