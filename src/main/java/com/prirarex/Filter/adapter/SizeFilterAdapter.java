/*
 * Lists the size options of a filter result in a RecyclerView and keeps the user's chosen sizes as
 * "pa_size" entries in a JSON list stored in shared preferences under
 * CategoryWiseProductActivity.FILTER_KEY. bindView reads that list through getSelectedSize to mark
 * matching options. A click toggles the view, adds or removes the stored entry, updates
 * FilterActivity.pa_size and calls updateFilter. updateFilter requests a fresh filter list from
 * the API and hands it to the host FilterActivity. The context given to the constructor must be a
 * FilterActivity, because updateFilter casts it without a check.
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
import com.prirarex.productDetail.SizeView;
import com.prirarex.productList.CategoryWiseProductActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SizeFilterAdapter extends BaseRecyclerViewAdapter<SizeFilterAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The same list is passed to the base adapter; bindView and the click handler read options
     * from it by position.
     */
    private List<FilterResult.Option> mOptionList;
    private SharedPrefsProvider mSharedPrefsProvider;


    public SizeFilterAdapter(List<FilterResult.Option> optionList, Context context) {
        super(optionList);
        this.mOptionList=optionList;
        this.mContext=context;
        this.mSharedPrefsProvider = new SharedPrefsProvider(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.size_list,parent,false));
    }

    @Override
    public void bindView(ViewHolder holder, int position) {

        final FilterResult.Option option=mOptionList.get(position);
        holder.mSizeView.setSize(option.getName());

        // Parses the stored JSON again on every bind, keeping only "pa_size" entries.
        List<Attributes> selectedFilterList = getSelectedSize();

        //if item is selected
        String sizeColor="#CCCCCC";
        // The colour is chosen from the selected state the view has before the reset below.
        if(holder.mSizeView.isSelected()){
            sizeColor="#F78B28";
        }
        holder.mSizeView.setSizeColor(sizeColor);

        // Stored entries with an empty id are skipped. Selection starts off, since a recycled
        // holder may show another size's; a stored "pa_size" id equal to this option's term id
        // (ignoring case) turns it on.
        holder.mSizeView.setSelected(false);
        for(int i=0;i<selectedFilterList.size();i++){
            if(!TextUtils.isEmpty(selectedFilterList.get(i).getAttributeId())) {
                // The int term id is compared as text, so term id 42 matches a stored id of "42".
                if (String.valueOf(option.getTermId()).equalsIgnoreCase(selectedFilterList.get(i).getAttributeId())) {
                    holder.mSizeView.setSelected(true);
                }
            }
        }
    }

    /**
     * Non-static inner class, so each holder reads the adapter's mOptionList and calls its private
     * filter helpers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.size_view)
        SizeView mSizeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mSizeView.setSelected(false);
        }

        @OnClick(R.id.size_view)
        public void onViewClicked() {
            FilterResult.Option option=mOptionList.get(getAdapterPosition());
            // The view's selected state, the stored entry and FilterActivity.pa_size (the latest
            // selected size, cleared when that size is deselected) change together, and every
            // click then reloads the filter results.
            if(mSizeView.isSelected()){
                mSizeView.setSelected(false);
                removeSelectedSize(option);
                if (FilterActivity.pa_size == option.getTermId()) FilterActivity.pa_size = 0;
            }
            else {
                mSizeView.setSelected(true);
                setSelectedSize(option);
                FilterActivity.pa_size = option.getTermId();
            }
            updateFilter();
        }
    }

    /**
     * Copies the stored list, drops each entry whose id equals this option's term id ignoring
     * case, and saves the rest as JSON. Entries are matched by id alone, whatever their attribute
     * name.
     */
    private void removeSelectedSize(FilterResult.Option option) {
        List<Attributes> attributesList=new ArrayList<>(
                CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider, CategoryWiseProductActivity.FILTER_KEY));
        for(int i=0; i< attributesList.size(); i++){
            if(attributesList.get(i).getAttributeId().equalsIgnoreCase(String.valueOf(option.getTermId()))) {
                // Stepping i back keeps the element that shifted into the freed slot from being
                // skipped; with matches at 0 and 1, both are removed.
                attributesList.remove(i--);
            }
        }
        mSharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY,
                FilterColorAdapter.attributesToJson(attributesList));
    }

    /**
     * Appends a "pa_size" entry without checking for an existing one; the click handler calls it
     * only when the view was not selected.
     */
    private void setSelectedSize(FilterResult.Option option) {
        List<Attributes> attributesList= new ArrayList<>(
                CategoryWiseProductActivity.getSelectedFilter(mSharedPrefsProvider,CategoryWiseProductActivity.FILTER_KEY));
        attributesList.add(new Attributes("pa_size",String.valueOf(option.getTermId())));
        mSharedPrefsProvider.savePreferences(CategoryWiseProductActivity.FILTER_KEY, FilterColorAdapter.attributesToJson(attributesList));
    }

    /**
     * Blocks clicks on the main layout and shows the progress overlay over a semi-transparent
     * background before the request.
     */
    private void updateFilter() {
        ((FilterActivity)mContext).mMainRl.setClickable(false);
        ((FilterActivity)mContext).mProgressRl.setBackgroundColor(Color.parseColor("#80000000"));
        ((FilterActivity)mContext).mProgressRl.setVisibility(View.VISIBLE);

        // The request carries all current filter values held in FilterActivity's static fields, so
        // colour and brand choices are sent along with the new size.
        Observable<FilterResult> observable=RetrofitHelper.getApiService().filterList(mContext.getResources().getString(R.string.access_key)
        ,FilterActivity.categoryId,FilterActivity.category,FilterActivity.pa_color,FilterActivity.pa_size,FilterActivity.pa_brand,FilterActivity.language);
        Consumer<FilterResult> consumer=new Consumer<FilterResult>() {
            @Override
            public void accept(@NonNull FilterResult filterResult) {
                // On success the overlay is hidden and the host's filter list adapter receives the
                // new result list; nothing is updated if the context is not a FilterActivity.
                if (mContext instanceof FilterActivity){
                    ((FilterActivity)mContext).mMainRl.setEnabled(true);
                    ((FilterActivity)mContext).mMainRl.setVisibility(View.VISIBLE);
                    ((FilterActivity)mContext).mProgressRl.setVisibility(View.GONE);
                    ((FilterActivity)mContext).mFilterListAdapter.setFilterList(filterResult.getResult());
                }
            }
        };
        // On failure the progress overlay is hidden and the error message shown.
        ErrorListener errorListener=new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String message) {
                ((FilterActivity)mContext).mProgressRl.setVisibility(View.GONE);
                ((FilterActivity)mContext).showErrorMessage(message);
            }
        };


        // The call's disposable is handed to the base adapter's addDisposable.
        addDisposable(RetrofitHelper.makeApiCall(mContext,observable,consumer,errorListener));


    }



    /**
     * Returns the comma-joined term ids of the "pa_size" entries in a JSON array string. An empty
     * array or any parse failure, including a missing "attribute" or "term_id" key, gives null. An
     * array with no size entries gives an empty string. Example: entries (pa_size, "12"),
     * (pa_color, "7"), (pa_size, "15") give "12,15".
     */
    public String getFilterKey(String filterValue){
        List<String> selectedIds=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(filterValue);
            if (jsonArray.length()!=0) {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    if(jsonObject.getString("attribute").equals("pa_size")) {
                        selectedIds.add(jsonObject.getString("term_id"));
                    }
                }
            }else {
                return null;
            }
            return TextUtils.join(",",selectedIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Reads FILTER_KEY from preferences; a missing or empty value gives an empty list. If parsing
     * fails partway, the sizes collected before the bad entry are returned.
     */
    public List<Attributes> getSelectedSize(){
        List<Attributes> sizes=new ArrayList<>();
        if (TextUtils.isEmpty(mSharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.FILTER_KEY,""))) {
            return new ArrayList<>();
        }else {
            String filterValue=mSharedPrefsProvider.getStringFromPreferences(CategoryWiseProductActivity.FILTER_KEY,"");
            try {
                JSONArray jsonArray=new JSONArray(filterValue);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    if(jsonObject.getString("attribute").equals("pa_size")) {
                        Attributes attributes = new Attributes(jsonObject.getString("attribute"),
                                jsonObject.getString("term_id"));
                        sizes.add(attributes);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sizes;
    }

}
