/*
 * Shows each StoreLocation as a row with its title and city, address, underlined email and phone.
 * The list passed in is the activity's own list, so after the activity refills it, a
 * notifyDataSetChanged call is enough. Row taps are handed to the OnItemClick callback as the
 * row's position.
 */
package com.prirarex.storeLocation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;

import java.util.ArrayList;

/**
 * Adapter class to view the list of Locations
 */

class StoreLocationListAdapter extends BaseRecyclerViewAdapter<StoreLocationListAdapter.StoreLocationViewHolder> {

    /**
     * Read on every bind and count, so it always reflects the activity's latest contents.
     */
    private final ArrayList<StoreLocation> mStoreLocations;
    private Context mContext;
    private OnItemClick mOnItemClick;

    /**
     * Implemented by the activity to move the map camera to the tapped store.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    StoreLocationListAdapter(Context context, ArrayList<StoreLocation> mStoreLocations, OnItemClick mOnItemClick) {
        super(mStoreLocations);
        this.mContext = context;
        this.mStoreLocations = mStoreLocations;
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public void bindView(StoreLocationViewHolder holder, int position) {
        StoreLocation storeLocation = mStoreLocations.get(position);
        // For example, title "Downtown" and city "East" give the text "Downtown East".
        holder.mTitleTv.setText(storeLocation.storeTitle + " " + storeLocation.getStoreCity());
        holder.mAddressTv.setText(storeLocation.storeAddress);
        SpannableString content = new SpannableString(storeLocation.storeEmail);
        // The underline spans the whole email, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, storeLocation.storeEmail.length(), 0);
        holder.mEmailTv.setText(content);
        holder.mPhoneTv.setText(storeLocation.storePhone);
    }

    @Override
    public int getItemCount() {
        return mStoreLocations.size();
    }

    @Override
    public StoreLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches row views itself.
        return new StoreLocationViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_store_location, parent, false));
    }

    class StoreLocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_title_tv)
        BaseTextView mTitleTv;
        @BindView(R.id.store_address_tv)
        BaseTextView mAddressTv;
        @BindView(R.id.store_email_tv)
        BaseTextView mEmailTv;
        @BindView(R.id.store_phone_tv)
        BaseTextView mPhoneTv;

        StoreLocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.row_root)
        public void OnItemClick() {
            // Reports the position at the time of the tap, which indexes the shared store list.
            mOnItemClick.onItemClick(getAdapterPosition());
        }
    }
}
