/*
 * Shows up to four related products in a RecyclerView grid. Each row loads its thumbnail through
 * Glide with a Basic Authorization header and shows whether the product is on the wishlist.
 * Clicking a row opens that product's detail screen. Clicking the heart removes the product from
 * the wishlist, adds it when the user is logged in, or otherwise opens the wishlist screen. Add
 * and remove requests go through RetrofitHelper; on success they update the product's flag, show a
 * message on the host activity and rebind the row. The Context must be a ProductDetailActivity,
 * because both callbacks cast it.
 */
package com.prirarex.productDetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.prirarex.productDetail.ProductDetailResult;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class RelatedProductListAdapter extends BaseRecyclerViewAdapter<RelatedProductListAdapter.ProductViewHolder> {

    /**
     * The same list handed to the base class; rows read from it by position, and wishlist flags
     * are changed on its items in place.
     */
    private final ArrayList<ProductDetailResult.RelatedProduct> mRelatedProducts;
    private Context mContext;
    /**
     * Not set in the constructor; it is recreated on each wishlist click and in both wishlist
     * requests.
     */
    private UserSessionManager mSessionManager;

    public RelatedProductListAdapter(ArrayList<ProductDetailResult.RelatedProduct> relatedProducts, Context context) {
        super(relatedProducts);
        this.mRelatedProducts = relatedProducts;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the layout
        // params still come from parent.
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.grid_product_layout, parent, false));
    }

    @Override
    public void bindView(@NonNull final ProductViewHolder holder, final int position) {
        final ProductDetailResult.RelatedProduct product = mRelatedProducts.get(position);
        holder.mProductName.setText(product.getProductName());
        // GONE rather than INVISIBLE, so a product that is not new leaves no empty space for the
        // badge.
        holder.mIsNewProduct.setVisibility(product.getNew() ? View.VISIBLE : View.GONE);

        // Built on every bind from the user_id and pwd string resources, so every thumbnail
        // request carries the same Basic Authorization header.
        final LazyHeaders headers =
                new LazyHeaders.Builder()
                        .addHeader("Authorization", new BasicAuthentication(
                                mContext.getResources().getString(R.string.user_id),
                                mContext.getResources().getString(R.string.pwd)))
                        .build();

        // A null or empty image URL loads the placeholder drawable directly; otherwise the
        // authenticated URL loads with the placeholder shown meanwhile and no fade animation.
        RequestBuilder<Drawable> requestBuilder =
                (!TextUtils.isEmpty(product.getProductImage())) ?
                        Glide.with(mContext)
                                .setDefaultRequestOptions(new RequestOptions()
                                        .placeholder(R.drawable.placeholder)
                                        .dontAnimate())
                                .load(new GlideUrl(product.getProductImage(), headers)) :
                        Glide.with(mContext).load(R.drawable.placeholder);

        requestBuilder.into(holder.mProductThumb);

        // Drawn from the stored flag, so a rebind after a wishlist request replaces whatever icon
        // onViewClicked set.
        holder.mWishList.setImageResource(product.getWishlist() ?
                R.drawable.ic_wishlist_active :
                R.drawable.ic_wishlist_tab);
    }

    public ProductDetailResult.RelatedProduct getItem(int position) {
        return mRelatedProducts.get(position);
    }

    // Shows at most four related products.
    @Override
    public int getItemCount() {
        // For example, seven products give 4 rows and two give 2; getItem still indexes the full
        // list.
        return mRelatedProducts.size() > 4 ? 4 : mRelatedProducts.size();
    }

    /**
     * Not static, so clicks can reach mContext, getItem and the wishlist methods of the adapter.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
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

        ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.row_root, R.id.wish_list_iv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.row_root:
                    // getLayoutPosition is read at click time, so the row opens the product it
                    // shows now rather than the one it was created for.
                    ProductDetailActivity.launchActivity(mContext, getItem(getLayoutPosition()).getProductId());
                    break;
                case R.id.wish_list_iv:
                    // The icon changes before the request so the tap shows at once; each callback
                    // then rebinds the row from the stored flag, which keeps the new icon on
                    // success and restores the old one on error.
                    boolean isActive = getItem(getLayoutPosition()).getWishlist();
                    mSessionManager = new UserSessionManager(mContext);
                    if (isActive) {
                        mWishList.setImageResource(R.drawable.ic_wishlist_tab);
                        removeFromWishList(getLayoutPosition());
                    } else {
                        // Only adding needs a login; a logged-out user is sent to the wishlist
                        // screen and no request is made.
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

    /**
     * The position given here is captured by both callbacks, which rebind that same index when the
     * request finishes.
     */
    private void addToWishList(int position) {

        mSessionManager = new UserSessionManager(mContext);
        // The French language string is sent when the session language is French, and the English
        // one for any other setting.
        String mLanguage = mContext.getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ?
                R.string.french_lang : R.string.english_lang);
        final ProductDetailResult.RelatedProduct product = getItem(position);
        Consumer<BaseResult> successHandler = new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult result) {

                // The flag is set only on success, so the rebind below keeps the active icon.
                product.setWishlist(true);
                ((ProductDetailActivity) mContext).showMessage(
                        SiteMessages.getSiteMessages(mContext,
                                mContext.getString(R.string.key_added_to_wishlist_msg),
                                mContext.getString(R.string.added_to_wishlist_msg))
                );
                notifyItemChanged(position);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                ((ProductDetailActivity) mContext).showErrorMessage(errorMsg);
                // The flag is left unchanged, so rebinding restores the inactive icon that the
                // click had replaced.
                notifyItemChanged(position);
            }
        };

        Observable<BaseResult> observable =
                RetrofitHelper.getApiService()
                        .addToWishList(mContext.getResources().getString(R.string.access_key),
                                product.getProductId(), mSessionManager.getUserId(), mLanguage);

        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, successHandler, errorListener));
    }

    /**
     * Mirrors addToWishList with the remove endpoint; it is reached only when the stored flag is
     * true.
     */
    private void removeFromWishList(int position) {

        mSessionManager = new UserSessionManager(mContext);
        String mLanguage = mContext.getResources().getString(mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ?
                R.string.french_lang : R.string.english_lang);
        final ProductDetailResult.RelatedProduct product = getItem(position);

        Consumer<BaseResult> successHandler = new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult result) {
                // The flag is cleared only on success, so the rebind below keeps the inactive
                // icon.
                product.setWishlist(false);
                ((ProductDetailActivity) mContext).showMessage(
                        SiteMessages.getSiteMessages(mContext,
                                mContext.getString(R.string.key_removed_from_wishlist_msg),
                                mContext.getString(R.string.removed_from_wishlist_msg))
                );
                notifyItemChanged(position);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int errorCode, @NonNull String errorMessage) {
                ((ProductDetailActivity) mContext).showErrorMessage(errorMessage);
                // The flag is left true, so rebinding brings back the active icon that the click
                // had cleared.
                notifyItemChanged(position);
            }
        };

        Observable<BaseResult> observable =
                RetrofitHelper.getApiService()
                        .removeFromWishList(mContext.getResources().getString(R.string.access_key),
                                product.getProductId(), mSessionManager.getUserId(), mLanguage);

        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, successHandler, errorListener));
    }
}
