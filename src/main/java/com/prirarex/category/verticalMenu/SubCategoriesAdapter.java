/*
 * Shows a list of sub-categories as rows, each showing its name with the right-hand indicator
 * hidden. Tapping a row opens the product list for that sub-category's term id and name. The
 * constructor's list goes both to the base adapter and to mSubCategoryList, which bindView and the
 * click handler read by position. setCategoryList swaps mSubCategoryList and redraws every row.
 */
package com.prirarex.category.verticalMenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.productList.CategoryWiseProductActivity;

import java.util.List;

public class SubCategoriesAdapter extends BaseRecyclerViewAdapter<SubCategoriesAdapter.ViewHolder> {

    private List<SubCategoriesResult.SubCategory> mSubCategoryList;
    private Context mContext;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sub_category_rv)
        RecyclerView mSubCategoryRv;
        @BindView(R.id.root_ll)
        LinearLayout mRootLl;
        @BindView(R.id.category_tv)
        BaseTextView mCategoryTv;
        @BindView(R.id.indicator_right)
        BaseImageView mIndicatorRight;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Relies on mContext already being set; the constructor assigns it before any holder
            // can be created.
            mSubCategoryRv.setLayoutManager(new LinearLayoutManager(mContext));
            mRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read from mSubCategoryList at click time using the row's current
                    // layout position, not captured at bind time, so a rebound or moved row opens
                    // the item it now shows.
                    SubCategoriesResult.SubCategory subCategory = mSubCategoryList.get(getLayoutPosition());
                    CategoryWiseProductActivity.launchActivity(v.getContext(),
                            subCategory.getTermId(),
                            subCategory.getName());
                }
            });
        }
    }

    public SubCategoriesAdapter(Context context, List<SubCategoriesResult.SubCategory> subCategoryList) {
        super(subCategoryList);
        mContext = context;
        mSubCategoryList = subCategoryList;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {

        SubCategoriesResult.SubCategory subCategory = mSubCategoryList.get(position);
        holder.mCategoryTv.setText(subCategory.getName());
        // INVISIBLE rather than GONE keeps the indicator's space, so the text lines up the same
        // way in every row.
        holder.mIndicatorRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_category, parent, false);
        return new ViewHolder(view);
    }

    public void setCategoryList(List<SubCategoriesResult.SubCategory> categoryList) {
        mSubCategoryList = categoryList;
        // Every row is rebound from the new list because no finer change information is passed.
        notifyDataSetChanged();
    }

}
