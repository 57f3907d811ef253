/*
 * Lists Category_ items as menu rows. Tapping a row's text closes the drawer through the listener
 * and opens CategoryWiseProductActivity for that item. The right indicator, shown only when
 * getHasChild() is 1, pushes a CategoryFragment for the item's menu id onto the back stack, so
 * each level of children opens as a new fragment.
 */
package com.prirarex.category.verticalMenu;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirarex.R;
import com.prirarex.category.CategoryFragment;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.productList.CategoryWiseProductActivity;

import java.util.List;

class MenuAdapter extends BaseRecyclerViewAdapter<MenuAdapter.ViewHolder> {

    private Context mContext;
    private List<VerticalMenuResult.Category_> mCategories;
    private CategoryAdapter.CategoryClickListener mClickListener;

    MenuAdapter(Context context, List<VerticalMenuResult.Category_> categories, CategoryAdapter.CategoryClickListener clickListener) {
        super(categories);
        mContext = context;
        mCategories = categories;
        mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_subcategory_menu, parent, false);
        return new MenuAdapter.ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        // Declared final so the click listeners capture this row's item; they are reassigned on
        // each bind, so a recycled holder acts on its new item.
        final VerticalMenuResult.Category_ category = mCategories.get(position);
        holder.subMenuText.setText(category.getName());

        // Any hasChild value other than 1 hides the indicator; an invisible view receives no taps
        // but keeps its layout space.
        holder.indicatorRight.setVisibility(category.getHasChild() == 1 ? View.VISIBLE : View.INVISIBLE);
        // mContext must be an AppCompatActivity for this cast. The fragment is added, not
        // replaced, into R.id.frmContainer under CategoryFragment.TAG, so popping the back stack
        // reveals the menu beneath it.
        holder.indicatorRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.trans_right_in, R.animator.trans_right_out)
                        .add(R.id.frmContainer, CategoryFragment.newInstance(category.getMenuId(), category.getName()), CategoryFragment.TAG).addToBackStack(CategoryFragment.TAG).commit();
            }
        });

        holder.subMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onMenuItemClicked();
                CategoryWiseProductActivity.launchActivity(v.getContext(), category.getTermId(), category.getName());
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        BaseTextView subMenuText;
        BaseImageView indicatorRight;
        RelativeLayout rootLayout;

        /**
         * Views are found with plain findViewById, so a missing id leaves its field null instead
         * of failing here.
         */
        public ViewHolder(View v) {
            super(v);

            subMenuText = v.findViewById(R.id.sub_menu_text);
            indicatorRight = v.findViewById(R.id.indicator_right);
            rootLayout = v.findViewById(R.id.root_rl);
        }
    }

}
