/*
 * Shows a category's products in a RecyclerView, one row per CategoryWiseProductListResult, in
 * either a list or a grid layout. A tap opens the product, and a tap on the icon toggles its
 * wishlist state. The adapter and its view holder share one result list. bindView paints a row
 * from an item, and a click in the holder reads the item at its layout position. addToWishList or
 * removeFromWishList then send the request and, when it answers, update the item and rebind that
 * row. Each request's subscription is passed to addDisposable.
 */
package com.prirarex.productList.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.network.BaseResult;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productDetail.ProductDetailActivity;
import com.prirarex.productList.CategoryWiseProductActivity;
import com.prirarex.productList.CategoryWiseProductListResult;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CategoryWiseProductAdapter extends BaseRecyclerViewAdapter<CategoryWiseProductAdapter.AllProductViewHolder> {
    /**
     * Used to inflate rows and load images. The request callbacks also cast it to
     * CategoryWiseProductActivity, so it must be that activity for a wishlist response to be
     * shown.
     */
    private Context mContext;
    private final ArrayList<CategoryWiseProductListResult> mCategoryWiseProductListResults;
    /**
     * Not set by the constructor; it is created afresh on each wishlist click and again inside
     * each request method.
     */
    private UserSessionManager mSessionManager;

    public CategoryWiseProductAdapter(ArrayList<CategoryWiseProductListResult> categoryWiseProductListResults, Context context) {
        // The same list reference goes to the base adapter and is kept here for bindView, getItem
        // and the click handler.
        super(categoryWiseProductListResults);
        this.mCategoryWiseProductListResults = categoryWiseProductListResults;
        this.mContext = context;
    }

    @Override
    public AllProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked from the activity's static isListLayout flag only when a holder is
        // created, so a holder that already exists keeps the layout it was inflated with.
        return new AllProductViewHolder(
                LayoutInflater.from(mContext).inflate(CategoryWiseProductActivity.isListLayout ?
                        R.layout.list_category_wise_list_product : R.layout.list_category_wise_grid_product, parent, false));
    }

    @Override
    public void bindView(AllProductViewHolder viewHolder, int position) {
        CategoryWiseProductListResult categoryWiseProductListResult = mCategoryWiseProductListResults.get(position);

        viewHolder.mProductName.setText(categoryWiseProductListResult.getName());
        // Image requests carry an Authorization header built from the user_id and pwd string
        // resources, and the header is rebuilt on every bind.
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("Authorization", new BasicAuthentication(mContext.getResources().getString(R.string.user_id), mContext.getResources().getString(R.string.pwd)))
                .build();

        // TextUtils.isEmpty is true for both null and "", so an item with no image path loads the
        // placeholder directly instead of requesting a URL.
        if (!TextUtils.isEmpty(categoryWiseProductListResult.getProductImage())) {
            Glide.with(mContext)
                    .setDefaultRequestOptions(
                            new RequestOptions().placeholder(R.drawable.placeholder))
                    .load(new GlideUrl(categoryWiseProductListResult.getProductImage(), headers))
                    .into(viewHolder.mProductThumb);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.placeholder)
                    .into(viewHolder.mProductThumb);
        }

        // The icon is set from the item's wishlist flag on every bind. Rebinding a row therefore
        // replaces any icon change the click handler made that the flag does not yet reflect.
        viewHolder.mWishList.setImageResource(categoryWiseProductListResult.getWishlist() ? R.drawable.ic_wishlist_active : R.drawable.ic_wishlist_tab);

        viewHolder.mIsNewProduct.setVisibility(categoryWiseProductListResult.getNew() ? View.VISIBLE : View.GONE);
    }

    class AllProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_root)
        View mRootView;

        @BindView(R.id.product_name_tv)
        BaseTextView mProductName;

        @BindView(R.id.product_thumb_iv)
        BaseImageView mProductThumb;

        @BindView(R.id.wish_list_iv)
        BaseImageView mWishList;

        @BindView(R.id.product_is_new_tv)
        BaseTextView mIsNewProduct;

        AllProductViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        /**
         * Both the row and the wishlist icon land here. The view id decides between opening the
         * product detail by item id and toggling the wishlist.
         */
        @OnClick({R.id.row_root, R.id.wish_list_iv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.row_root:
                    ProductDetailActivity.launchActivity(mContext, mCategoryWiseProductListResults.get(getLayoutPosition()).getId());
                    break;

                case R.id.wish_list_iv:
                    // The layout position is read at click time and handed to the request method,
                    // whose callbacks keep that number.
                    boolean isAlreadyAdded = getItem(getLayoutPosition()).getWishlist();
                    mSessionManager = new UserSessionManager(mContext);
                    // The icon switches before the request answers, but the item flag changes only
                    // on success, and both callbacks rebind the row. For example, an item with
                    // wishlist true is tapped and the icon turns inactive. If the removal fails,
                    // notifyItemChanged rebinds from the unchanged true flag and the active icon
                    // returns.
                    if (isAlreadyAdded) {
                        mWishList.setImageResource(R.drawable.ic_wishlist_tab);
                        removeFromWishList(getLayoutPosition());
                    } else {
                        // Only adding needs a logged-in user. Without one, WishListActivity opens
                        // and neither the icon nor the item changes; removal has no such check.
                        if (!mSessionManager.isUserLoggedIn())
                            WishListActivity.launchActivity(mContext);
                        else {
                            mWishList.setImageResource(R.drawable.ic_wishlist_active);
                            addToWishList(getLayoutPosition());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the add request with the access_key string, the item id, the session user id and a
     * language string. A session language equal to LANGUAGE_FRENCH picks french_lang, and any
     * other value picks english_lang.
     */
    private void addToWishList(int pos) {
        mSessionManager = new UserSessionManager(mContext);

        String lang = mContext.getResources().getString(
                mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        // item and pos are captured here, and the callbacks update and refresh these captured
        // values rather than looking the item up again.
        CategoryWiseProductListResult item = getItem(pos);

        Observable<BaseResult> observable = RetrofitHelper.getApiService()
                .addToWishList(mContext.getResources().getString(R.string.access_key),
                        item.getId(), mSessionManager.getUserId(), lang);

        Consumer<BaseResult> onNext = new Consumer<BaseResult>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull BaseResult result) {
                // Only a successful response marks the item as wishlisted. A message built from
                // the two string resources is then shown, and the row rebinds with the active
                // icon.
                item.setWishlist(true);
                ((CategoryWiseProductActivity) mContext).showMessage(SiteMessages.getSiteMessages(mContext, mContext.getString(R.string.key_added_to_wishlist_msg), mContext.getString(R.string.added_to_wishlist_msg)));
                notifyItemChanged(pos);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String errorMessage) {
                ((CategoryWiseProductActivity) mContext).showErrorMessage(errorMessage);
                // The item is left unchanged, so this rebind puts the icon back to the state it
                // had before the click.
                notifyItemChanged(pos);
            }
        };
        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, onNext, errorListener));
    }

    /**
     * Mirrors addToWishList with the same parameters. On success it sets the flag to false and
     * shows the removed message; on error it rebinds from the unchanged flag.
     */
    private void removeFromWishList(int pos) {
        mSessionManager = new UserSessionManager(mContext);

        String lang = mContext.getResources().getString(
                mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        CategoryWiseProductListResult item = getItem(pos);

        Observable<BaseResult> observable = RetrofitHelper.getApiService()
                .removeFromWishList(mContext.getResources().getString(R.string.access_key),
                        item.getId(), mSessionManager.getUserId(), lang);

        Consumer<BaseResult> onNext = new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult result) {
                item.setWishlist(false);
                ((CategoryWiseProductActivity) mContext).showMessage(SiteMessages.getSiteMessages(mContext,mContext.getString(R.string.key_removed_from_wishlist_msg), mContext.getString(R.string.removed_from_wishlist_msg)));
                notifyItemChanged(pos);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int errorCode, @android.support.annotation.NonNull String errorMessage) {
                ((CategoryWiseProductActivity) mContext).showErrorMessage(errorMessage);
                notifyItemChanged(pos);
            }
        };
        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, onNext, errorListener));
    }

    /**
     * Reads straight from the shared list, so a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public CategoryWiseProductListResult getItem(int position) {
        return mCategoryWiseProductListResults.get(position);
    }
}
