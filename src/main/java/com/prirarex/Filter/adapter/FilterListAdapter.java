/*
 * Lists the filter groups from the latest filter response, one row per group with a title and a
 * nested list of options. Each bind builds a fresh child adapter. Groups whose lowercased title
 * contains the filter_color_text string get a FilterColorAdapter on a horizontal layout; all
 * others get an OptionFilterAdapter on a vertical one. The child adapters rerun the request and
 * pass the result to FilterActivity's mFilterListAdapter.setFilterList.
 */
package com.prirarex.Filter.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.Filter.FilterResult;
import com.prirarex.R;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTextView;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setFilterList is first called; until then getItemCount reports 0.
     */
    private List<FilterResult.Result> mFilterList;

    public FilterListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_view_options, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A new adapter is made on each bind, so it reads the stored selection afresh.
     */
    private void setupCheckBoxes(ViewHolder holder, FilterResult.Result item) {
        OptionFilterAdapter adapter = new OptionFilterAdapter(item.getOptions(), holder.itemView.getContext());
        // Checkbox groups switch the nested list to vertical. Color groups set it back to
        // horizontal, as a row may have held a checkbox group before.
        holder.mRvOptions.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        holder.mRvOptions.setAdapter(adapter);
    }

    private void setupColorAdapter(ViewHolder holder, FilterResult.Result item) {
        FilterColorAdapter adapter = new FilterColorAdapter(item.getOptions(), holder.itemView.getContext());
        holder.mRvOptions.setLayoutManager(new BaseLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mRvOptions.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        if (mFilterList != null) {
            return mFilterList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterResult.Result item = mFilterList.get(position);
        holder.mTxtOptionName.setText(item.getTitle());

        // Only the title is lowercased, not the resource string, so a match needs that string to
        // be lowercase. Example: the title "Color" matches if the string is "color".
        if (item.getTitle().toLowerCase().contains(mContext.getResources().getString(R.string.filter_color_text))) {
            setupColorAdapter(holder, item);
        } else {
            setupCheckBoxes(holder, item);
        }
    }

    /**
     * Keeps the given list itself, without copying it, and rebinds every row.
     */
    public void setFilterList(List<FilterResult.Result> filterList) {
        mFilterList = filterList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtOptionName)
        BaseTextView mTxtOptionName;
        @BindView(R.id.rvOptions)
        RecyclerView mRvOptions;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This is only the starting layout; each bind replaces it.
            mRvOptions.setLayoutManager(new BaseLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
