/*
 * Lists top-level categories as expandable rows: a row's name opens CategoryWiseProductActivity,
 * and its indicator toggles a nested RecyclerView of sub-categories built by SubCategoryAdapter.
 * Expansion is stored in each Category's selected flag. mLastSelectedIndex records the last tapped
 * row, so tapping a different row clears every flag first. bindView restores visibility and icon
 * from the flag, so recycled rows match the model, and clicks reach the fragment through
 * CategoryClickListener.
 */
package com.prirarex.category.verticalMenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.productList.CategoryWiseProductActivity;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerViewAdapter<CategoryAdapter.ViewHolder> {


    private Context mContext;
    private List<VerticalMenuResult.Category> mCategoryList;

    /**
     * NO_POSITION means no row's indicator has been tapped yet.
     */
    private int mLastSelectedIndex = RecyclerView.NO_POSITION;
    private CategoryClickListener mClickListener;

    public CategoryAdapter(Context context, List<VerticalMenuResult.Category> categoryList, CategoryClickListener categoryClickListener) {
        super(categoryList);
        mContext = context;
        mCategoryList = categoryList;
        mClickListener = categoryClickListener;
        mLastSelectedIndex = RecyclerView.NO_POSITION;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        VerticalMenuResult.Category category = mCategoryList.get(position);
        holder.mCategoryTv.setText(category.getName());

        // A new SubCategoryAdapter is created on each bind and given this adapter's listener, so
        // nested taps also reach the fragment.
        SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(mContext, category.getSubCategory(), mClickListener);
        holder.mSubCategoryRv.setAdapter(subCategoryAdapter);

        // A null sub-category list hides the indicator but keeps its space, since INVISIBLE still
        // takes part in layout.
        holder.mIndicatorRight.setVisibility(category.getSubCategory() == null ? View.INVISIBLE : View.VISIBLE);

        LazyHeaders headers = null;

        // Every image request carries a Basic Authorization header built from string resources.
        headers = new LazyHeaders.Builder()
                .addHeader("Authorization", new BasicAuthentication(mContext.getResources().getString(R.string.user_id)
                        , mContext.getResources().getString(R.string.pwd)))
                .build();

        // A null or empty image URL skips loading entirely.
        if (!TextUtils.isEmpty(category.getImage())) {
            Glide.with(mContext).load(new GlideUrl(category.getImage(), headers)).into(holder.mCategoryIcon);
        }
        // Set on every bind from the flag, so a recycled holder drops the previous row's expanded
        // state.
        holder.mSubCategoryRv.setVisibility(category.selected ? View.VISIBLE : View.GONE);
        holder.mLineBottom.setVisibility(category.selected ? View.VISIBLE : View.GONE);
        holder.mIndicatorRight.setImageResource(category.selected ? R.drawable.ic_minus : R.drawable.ic_plus);

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_tv)
        BaseTextView mCategoryTv;
        @BindView(R.id.indicator_right)
        BaseImageView mIndicatorRight;
        @BindView(R.id.sub_category_rv)
        RecyclerView mSubCategoryRv;
        @BindView(R.id.category_icon_iv)
        BaseImageView mCategoryIcon;

        @BindView(R.id.line_bottom)
        View mLineBottom;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder at creation, not on each bind.
            mSubCategoryRv.setLayoutManager(new LinearLayoutManager(mContext));

            mCategoryTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The listener runs first, so the drawer closes before the product screen
                    // starts.
                    mClickListener.onMenuItemClicked();
                    final VerticalMenuResult.Category selectedCategory = mCategoryList.get(getLayoutPosition());
                    CategoryWiseProductActivity.launchActivity(view.getContext(), selectedCategory.getTermId(), selectedCategory.getName());
                }
            });


            mIndicatorRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final VerticalMenuResult.Category selectedCategory = mCategoryList.get(getLayoutPosition());
                    // Example: first tap on row 2 (last is NO_POSITION) clears all flags and
                    // expands row 2; tapping row 2 again skips the clearing and collapses it;
                    // tapping row 5 then clears all flags, refreshes row 2 and expands row 5.
                    if (mLastSelectedIndex != getLayoutPosition()) {
                        for (int i = 0; i < mCategoryList.size(); i++) {
                            mCategoryList.get(i).selected = false;

                        }

                        // Any exception from refreshing the previous row is printed, and the tap
                        // still proceeds.
                        try {
                            notifyItemChanged(mLastSelectedIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Rows without sub-categories change no views here, but they still become
                    // mLastSelectedIndex.
                    if (selectedCategory.getSubCategory() != null) {
                        // Visibility is set from the flag before it flips: a row that was expanded
                        // is hidden, and a collapsed one is shown.
                        mSubCategoryRv.setVisibility(selectedCategory.selected ? View.GONE : View.VISIBLE);
                        mLineBottom.setVisibility(selectedCategory.selected ? View.GONE : View.VISIBLE);
                        selectedCategory.selected = !selectedCategory.selected;

                        if (selectedCategory.selected) {
                            // Only on expansion does the fragment scroll to this row.
                            mClickListener.onSubMenuItemClicked(getLayoutPosition());
                        }

                        mIndicatorRight.setImageResource(selectedCategory.selected ? R.drawable.ic_minus : R.drawable.ic_plus);
                    }


                    mLastSelectedIndex = getLayoutPosition();
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_category, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Implemented by CategoryFragment; MenuAdapter and SubCategoryAdapter receive the same
     * instance.
     */
    public interface CategoryClickListener {
        void onMenuItemClicked();

        void onSubMenuItemClicked(int position);
    }

    public void setCategoryList(List<VerticalMenuResult.Category> categoryList) {
        // Stores the caller's list by reference, so selection flags set by taps land on the
        // caller's Category objects, then redraws every row.
        mCategoryList = categoryList;
        notifyDataSetChanged();
    }
}
