/*
 * Binds a list of colour swatches. Each cell gets the colour's hex value, a faded look when
 * disabled and its selected state, and reports taps by position to the ColorChangeListener given
 * at construction. Selection lives in the ProductColor items and is never changed here, so a tap
 * shows only after the listener updates the items and the adapter is refreshed.
 */
package com.prirarex.productDetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.productDetail.ColorView;
import com.prirarex.productDetail.ProductColor;

import java.util.ArrayList;

public class ProductColorAdapter extends BaseRecyclerViewAdapter<ProductColorAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ProductColor> mColorList;
    private ColorChangeListener mColorChangeListener;

    public ProductColorAdapter(Context context, ArrayList<ProductColor> colorList,
                               ColorChangeListener colorChangeListener) {
        super(colorList);
        this.mContext = context;
        this.mColorList = colorList;
        this.mColorChangeListener = colorChangeListener;
    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        ProductColor productColor = mColorList.get(position);
        // Disabled colours are drawn at 30% opacity but stay clickable, since the click listener
        // below is set regardless.
        holder.mColorView.setAlpha(productColor.isEnabled() ? 1f : 0.3f);
        // A blank colour string skips setColor and leaves the view's previous colour. Otherwise
        // the hex gets a '#' prefix, so 'ff0000' becomes '#ff0000', and Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        if (!productColor.getColor().trim().isEmpty()) {
            holder.mColorView.setColor(Color.parseColor("#" + productColor.getColor()));
        }
        holder.mColorView.setSelected(productColor.isSelected());

        holder.mColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this cell was bound.
                mColorChangeListener.onColorChange(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.color_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list that bindView reads from and redraws every cell.
     */
    public void setColorList(ArrayList<ProductColor> colorList) {
        this.mColorList = colorList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.color_view)
        ColorView mColorView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ColorChangeListener {
        void onColorChange(int selectedPosition);
    }
}
