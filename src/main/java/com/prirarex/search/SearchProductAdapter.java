/*
 * Renders search results from the list it shares with SearchActivity, and inflates list or grid
 * rows according to the activity's static layout flag. Each row shows a name, a thumbnail loaded
 * with a Basic authentication header, a new badge and a wishlist icon. Tapping the row opens
 * product details, and tapping the icon adds the product to the wishlist or removes it through the
 * API. The icon changes at once; success then updates the product's flag, while failure redraws
 * the row from the unchanged flag. The context must be a SearchActivity because results are
 * reported through its message methods.
 */
package com.prirarex.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchProductAdapter extends BaseRecyclerViewAdapter<SearchProductAdapter.AllProductViewHolder> {

    /**
     * This class holds the caller's own list rather than a copy, so positions match whatever the
     * activity has added.
     */
    private final List<SearchProductResult.SearchProduct> mSearchProductResults;
    private Context mContext;
    /**
     * Recreated before each use, so it reads the current session values.
     */
    private UserSessionManager mSessionManager;

    public SearchProductAdapter(List<SearchProductResult.SearchProduct> searchProductResults, Context context) {
        super(searchProductResults);
        this.mSearchProductResults = searchProductResults;
        mContext = context;
    }

    @Override
    public AllProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The flag is read only when a view holder is created, so toggling it affects only rows
        // created afterwards.
        return new AllProductViewHolder(LayoutInflater.from(mContext).inflate(SearchActivity.isListLayout ? R.layout.list_category_wise_list_product
                : R.layout.list_category_wise_grid_product, parent, false));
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

        AllProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.row_root, R.id.wish_list_iv})
        @SuppressLint("StringFormatInvalid")
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.row_root:
                    // Opens the detail screen for the tapped row's product id.
                    ProductDetailActivity.launchActivity(mContext, getItem(getLayoutPosition()).getProductId());
                    break;
                case R.id.wish_list_iv:
                    // A null wishlist flag counts as not wishlisted.
                    boolean isWishlisted = Boolean.TRUE.equals(getItem(getLayoutPosition()).getWishlist());
                    mSessionManager = new UserSessionManager(mContext);
                    if (isWishlisted) {
                        // The icon flips before the request finishes; the row is redrawn from the
                        // product's flag once the answer arrives.
                        mWishList.setImageResource(R.drawable.ic_wishlist_tab);
                        removeFromWishList(getLayoutPosition());

                    } else {
                        // Signed-out users are sent to the wishlist screen instead, and the icon
                        // is left unchanged.
                        if (!mSessionManager.isUserLoggedIn()) {
                            WishListActivity.launchActivity(mContext);
                        } else {
                            mWishList.setImageResource(R.drawable.ic_wishlist_active);
                            addToWishList(getLayoutPosition());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void bindView(AllProductViewHolder holder, int position) {
        SearchProductResult.SearchProduct product = mSearchProductResults.get(position);

        holder.mProductName.setText(product.getProductName());
        // Built on each bind from credentials stored in string resources.
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("Authorization", new BasicAuthentication(mContext.getResources().getString(R.string.user_id),
                        mContext.getResources().getString(R.string.pwd))).build();
        (TextUtils.isEmpty(product.getProductImage()) ? Glide.with(mContext).load(R.drawable.placeholder)
                : Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder))
                .load(new GlideUrl(product.getProductImage(), headers)))
                .into(holder.mProductThumb);
        // Null flags count as false, so the outline icon shows and the badge is hidden.
        holder.mWishList.setImageResource(Boolean.TRUE.equals(product.getWishlist()) ? R.drawable.ic_wishlist_active : R.drawable.ic_wishlist_tab);

        holder.mIsNewProduct.setVisibility(Boolean.TRUE.equals(product.getIsNew()) ? View.VISIBLE : View.GONE);
    }

    public SearchProductResult.SearchProduct getItem(int position) {
        return mSearchProductResults.get(position);
    }

    /**
     * The position captured at click time is the one both callbacks redraw later.
     */
    private void addToWishList(final int position) {
        mSessionManager = new UserSessionManager(mContext);
        String language = mContext.getResources()
                .getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);
        final SearchProductResult.SearchProduct product = getItem(position);

        Observable<BaseResult> observable = RetrofitHelper.getApiService()
                .addToWishList(mContext.getResources().getString(R.string.access_key),
                        product.getProductId(), mSessionManager.getUserId(), language);

        Consumer<BaseResult> successConsumer = new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult baseResponse) {
                // Only success changes the model. The redraw then shows the active icon through
                // bindView.
                product.setWishlist(true);
                ((SearchActivity) mContext).showMessage(mContext.getResources().getString(R.string.added_to_wishlist_msg));
                notifyItemChanged(position);
            }
        };
        ErrorListener commonErrorHandler = new ErrorListener() {

            @Override
            public void onError(int code, @android.support.annotation.NonNull String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                ((SearchActivity) mContext).showErrorMessage(message);
                // Redrawing from the unchanged flag restores the outline icon that was set on
                // click.
                notifyItemChanged(position);
            }
        };
        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, successConsumer, commonErrorHandler));

    }

    /**
     * Mirrors addToWishList: it sends the product id and user id, and only success clears the
     * product's wishlist flag.
     */
    private void removeFromWishList(final int position) {
        mSessionManager = new UserSessionManager(mContext);

        String language = mContext.getResources()
                .getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? R.string.french_lang : R.string.english_lang);

        final SearchProductResult.SearchProduct product = getItem(position);

        Observable<BaseResult> observable = RetrofitHelper.getApiService()
                .removeFromWishList(mContext.getResources().getString(R.string.access_key),
                        product.getProductId(), mSessionManager.getUserId(), language);

        Consumer<BaseResult> successConsumer = new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult baseResult) {
                product.setWishlist(false);
                ((SearchActivity) mContext).showMessage(mContext.getResources().getString(R.string.removed_from_wishlist_msg));
                notifyItemChanged(position);
            }
        };
        ErrorListener commonErrorHandler = new ErrorListener() {

            @Override
            public void onError(int code, @android.support.annotation.NonNull String message) {
                ((SearchActivity) mContext).showErrorMessage(message);
                // Redrawing from the flag, which is still true, restores the active icon.
                notifyItemChanged(position);
            }
        };
        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, successConsumer, commonErrorHandler));
    }

}
