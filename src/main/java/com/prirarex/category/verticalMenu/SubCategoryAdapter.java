/*
 * Renders the titled sections under one category. Each row shows a section title above a nested
 * vertical list of that section's categories, which is driven by a MenuAdapter built on every
 * bind. The same CategoryClickListener is passed to every nested MenuAdapter, so clicks in any
 * section reach one receiver. The row count comes from mSubCategoriesList, and a null list counts
 * as empty.
 */
package com.prirarex.category.verticalMenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarex.R;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;

import java.util.ArrayList;
import java.util.List;

class SubCategoryAdapter extends BaseRecyclerViewAdapter<SubCategoryAdapter.ViewHolder> {

    private List<VerticalMenuResult.SubCategory> mSubCategoriesList;
    private Context mContext;
    /**
     * Never called here; it is only passed unchanged into each nested MenuAdapter.
     */
    private CategoryAdapter.CategoryClickListener mClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        BaseTextView titleTv;
        RecyclerView subCategoryList;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are found by id instead of bound, so if list_sub_category lacks either id, the
            // field is null.
            titleTv = itemView.findViewById(R.id.sub_category_title);
            subCategoryList = itemView.findViewById(R.id.sub_category_list);
        }
    }

     SubCategoryAdapter(Context context, List<VerticalMenuResult.SubCategory> data,
                       CategoryAdapter.CategoryClickListener clickListener) {
        super(data);
        mContext = context;
        mClickListener = clickListener;
        mSubCategoriesList = data;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        VerticalMenuResult.SubCategory mSubCategory = mSubCategoriesList.get(position);
        holder.titleTv.setText(mSubCategory.getTitle());

        // Only sections with at least one category get a nested adapter; a recycled row of an
        // empty section drops the one it had. getCategories is expected to be non-null here.
        if (mSubCategory.getCategories().size() > 0) {
            // The nested adapter gets its own copy of the list, so it does not share the list
            // object held by the SubCategory; the elements themselves are shared.
            List<VerticalMenuResult.Category_> categories = new ArrayList<>();
            categories.addAll(mSubCategory.getCategories());
            // A fresh adapter and layout manager on every bind mean a recycled row never shows the
            // previous section's items.
            MenuAdapter mMenuAdapter = new MenuAdapter(mContext, categories, mClickListener);
            holder.subCategoryList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.subCategoryList.setAdapter(mMenuAdapter);
            mMenuAdapter.notifyDataSetChanged();
        } else {
            holder.subCategoryList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mSubCategoriesList != null ? mSubCategoriesList.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_sub_category, parent, false);
        return new ViewHolder(view);
    }

}
