/*
 * Shows one row per product attribute, with the attribute's name and one of three widgets: a
 * horizontal chip list for names containing the colour or size text, a dropdown spinner for most
 * others, or nothing for the brand attribute. setAttributes sorts and installs the list, and
 * onBindViewHolder picks each row's widget. Each row's holder listens to its spinner and its chip
 * adapter and records the pick in mSelectedItems, keyed by attribute key. Every change is then
 * passed to the optional AttributeEvent set through setAttributeEvent. getSelectedItems hands out
 * that same map.
 */
package com.prirarex.productDetail.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.base.BaseLinearLayoutManager;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.productDetail.ProductDetailResult;
import com.prirarex.utils.FilterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.ViewHolder> {
    private Context mContext;
    private List<ProductDetailResult.Attribute> mAttributeList;
    /**
     * Maps attribute key to chosen option text; a key is absent when nothing is chosen. The map
     * outlives rebinding, so a row scrolled back into view restores its choice from here.
     */
    private final HashMap<String, String> mSelectedItems;
    private FilterUtil.AttributeEvent mAttributeEvent;

    public FilterOptionAdapter(Context mContext) {
        this.mContext = mContext;
        mSelectedItems = new HashMap<>();
    }

    /**
     * Size and colour rows get a horizontal chip list with a new adapter on each bind. It is seeded with the
     * stored choice, or "" when none is stored, which selects no chip.
     */
    private void setupSizeAdapter(final ViewHolder holder,
                                 final ProductDetailResult.Attribute attribute) {
        ProductSizeAdapter productSizeAdapter = new ProductSizeAdapter(
                attribute.getOptions(),
                holder.itemView.getContext()
        );
        productSizeAdapter.setAttributeChangeListener(holder);
        productSizeAdapter.setSelectedSize(
                mSelectedItems.containsKey(attribute.getKey()) ?
                        mSelectedItems.get(attribute.getKey()) :
                        ""
        );
        holder.mRvOptions.setAdapter(productSizeAdapter);
    }

    /**
     * Fills the spinner with a prompt entry at index 0 followed by the options, so option i sits
     * at spinner position i + 1: for options [S, M] the list is [prompt, S, M], and a stored M
     * restores position 2.
     */
    private void setupSpinner(final ViewHolder holder,
                              final ProductDetailResult.Attribute attribute) {
        List<String> options = new ArrayList<>();
        options.add(mContext.getResources().getString(R.string.spinner_choose_an_option_text));
        options.addAll(attribute.getOptions());
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                holder.itemView.getContext(),
                android.R.layout.simple_spinner_item,
                options
        );
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.mSpOptions.setAdapter(spinnerAdapter);

        // The listener is detached before restoring the stored choice, so the setSelection call
        // below is not reported to onItemSelected as a pick and echoed back into the map and
        // AttributeEvent.
        holder.mSpOptions.setOnItemSelectedListener(null);
        if (mSelectedItems.containsKey(attribute.getKey())) {
            String selectedItem = mSelectedItems.get(attribute.getKey());
            holder.mSpOptions.setTag(options.indexOf(selectedItem));
            holder.mSpOptions.setSelection(options.indexOf(selectedItem), false);
        }

        /***
         * Delay 100ms for initial data sets
         */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                /* Change Listener to track if option selected */
                holder.mSpOptions.setOnItemSelectedListener(holder);
            }
        },100);
    }

    @Override
    public int getItemCount() {
        return mAttributeList != null ? mAttributeList.size() : 0;
    }

    /**
     * Returns the live map, not a copy, so callers see later choices, and any edits they make
     * change what rows restore on their next bind.
     */
    public HashMap<String, String> getSelectedItems() {
        return mSelectedItems;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ProductDetailResult.Attribute attribute = mAttributeList.get(position);
        holder.mTxtOptionName.setText(attribute.getName());
        holder.mTxtOptionName.setVisibility(View.VISIBLE);
        // Colour and size are found by a substring match on the lower-cased name, so any name
        // containing the resource text takes the chip path; the resource text itself is used as
        // stored.
        final boolean isColor = attribute.getName().toLowerCase()
                .contains(mContext.getResources().getString(R.string.filter_color_text));
        boolean isSize = attribute.getName().toLowerCase()
                .contains(mContext.getResources().getString(R.string.filter_size_text));
        // Both widgets are set every time because holders are recycled between chip rows and
        // spinner rows.
        holder.mSpOptions.setVisibility((isSize || isColor) ? View.GONE : View.VISIBLE);
        holder.mRvOptions.setVisibility((isSize || isColor) ? View.VISIBLE : View.GONE);

        if (isSize || isColor)
            setupSizeAdapter(holder, attribute);
        else if(attribute.getName().equalsIgnoreCase(
                mContext.getResources().getString(R.string.filter_brand_text))) {
            // A brand row hides the title and spinner; the chip list was already hidden above, so
            // the row shows nothing.
            holder.mSpOptions.setVisibility(View.GONE);
            holder.mTxtOptionName.setVisibility(View.GONE);
        } else
            setupSpinner(holder, attribute);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_options_dropdown, parent, false);
        return new ViewHolder(itemView);
    }

    public void setAttributeEvent(FilterUtil.AttributeEvent mAttributeEvent) {
        this.mAttributeEvent = mAttributeEvent;
    }

    /**
     * Sorts the given list in place, descending by getPosition: positions 1, 3, 2 end up as 3, 2,
     * 1. The list object is then kept and read directly, so later edits to it appear in rows.
     */
    public void setAttributes(List<ProductDetailResult.Attribute> attributeList) {
        Collections.sort(attributeList, new Comparator<ProductDetailResult.Attribute>() {
            @Override
            public int compare(ProductDetailResult.Attribute o1, ProductDetailResult.Attribute o2) {
                return o2.getPosition() - o1.getPosition();
            }
        });
        this.mAttributeList = attributeList;
        notifyDataSetChanged();
    }

    /**
     * One row's views. The holder acts as listener for both its spinner and its chip adapter, so
     * it can find its row's attribute from its own layout position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements AdapterView.OnItemSelectedListener, FilterUtil.AttributeEvent {

        @BindView(R.id.txtOptionName)
        BaseTextView mTxtOptionName;
        @BindView(R.id.spOptions)
        Spinner mSpOptions;
        @BindView(R.id.rvOptions)
        RecyclerView mRvOptions;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager is set once per holder, while a new chip adapter is attached on
            // every bind.
            mRvOptions.setLayoutManager(new BaseLinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false));
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the prompt and clears the choice; any other position maps back to
            // option position - 1. The listener receives the spinner position, counting the prompt
            // slot, not the option index.
            ProductDetailResult.Attribute attribute = mAttributeList.get(getLayoutPosition());
            if (position == 0) {
                mSelectedItems.remove(attribute.getKey());
            } else {
                mSelectedItems.put(attribute.getKey(), attribute.getOptions().get(position - 1));
            }

            if (mAttributeEvent != null) {
                mAttributeEvent.OnAttrClick(position, attribute.getKey());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * A chip of this row was tapped at position: its option becomes the row's choice, or the
         * choice is cleared when it was the chosen one, as the chip list itself toggles.
         */
        @Override
        public void OnAttrClick(int position, String key) {
            // The chip adapter sends its chip index and an empty key, and this row's own key is
            // used instead. The comparison ignores case, and a missing entry gives null, which
            // never matches, so the first tap on a row always stores.
            ProductDetailResult.Attribute attribute = mAttributeList.get(getLayoutPosition());
            String option = attribute.getOptions().get(position);
            if (option.equalsIgnoreCase(mSelectedItems.get(attribute.getKey()))) {
                mSelectedItems.remove(attribute.getKey());
            } else {
                mSelectedItems.put(attribute.getKey(), option);
            }
            // The chip index and this row's key are forwarded.
            if (mAttributeEvent != null) {
                mAttributeEvent.OnAttrClick(position, attribute.getKey());
            }
        }
    }
}
