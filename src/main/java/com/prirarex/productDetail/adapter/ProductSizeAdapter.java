/*
 * Shows one chip per size text and keeps a single chosen size in selectedSize, where an empty
 * string means none. A tap toggles that choice, redraws only the affected chips and reports the
 * chip's position to the AttributeEvent set through setAttributeChangeListener. setSelectedSize
 * only stores the value and does not redraw, so chips already drawn keep their old look.
 */
package com.prirarex.productDetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarex.R;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.productDetail.SizeView;
import com.prirarex.utils.FilterUtil;

import java.util.List;

public class ProductSizeAdapter extends BaseRecyclerViewAdapter<ProductSizeAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mSizeList;
    private FilterUtil.AttributeEvent mAttributeEvent;
    private String selectedSize = "";

    public ProductSizeAdapter(List<String> sizeList, Context context) {
        super(sizeList);
        this.mSizeList = sizeList;
        this.mContext = context;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        String productSize = mSizeList.get(position);
        holder.mSizeView.setSize(productSize);
        // Matching ignores case, so a stored 'm' marks the chip 'M' as selected.
        holder.mSizeView.setSelected(selectedSize.equalsIgnoreCase(productSize));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.size_list, parent, false);
        return new ViewHolder(view);
    }

    public void setAttributeChangeListener(FilterUtil.AttributeEvent attributeEvents) {
        this.mAttributeEvent = attributeEvents;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.size_view)
        SizeView mSizeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.size_view)
        public void onViewClicked() {
            // Worked case: with M chosen, a tap on L makes L the choice and redraws chips M and L.
            // A second tap on L clears the choice and redraws only L. indexOf finds the first
            // equal entry, so with duplicate sizes only the first copy is redrawn.
            String previousSize = selectedSize;
            String newSelectedSize = mSizeList.get(getAdapterPosition());
            if (!selectedSize.equalsIgnoreCase(newSelectedSize)) {
                selectedSize = newSelectedSize;
                if (!previousSize.isEmpty()) notifyItemChanged(mSizeList.indexOf(previousSize));
                notifyItemChanged(mSizeList.indexOf(selectedSize));
            } else {
                selectedSize = "";
                notifyItemChanged(mSizeList.indexOf(previousSize));
            }

            if (mAttributeEvent != null) {
                // An empty key is sent; FilterOptionAdapter's row holder ignores it and uses its
                // own row's key.
                mAttributeEvent.OnAttrClick(getLayoutPosition(), "");
            }
        }
    }
}
