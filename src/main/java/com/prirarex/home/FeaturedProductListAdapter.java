/*
 * Adapter for a grid of featured products. bindView fills each row's name, thumbnail, wish-list
 * icon and new badge from the product list. Each ProductViewHolder routes clicks either to the
 * product detail screen or to a wish-list toggle. The toggle flips the icon at once; addToWishList
 * or removeFromWishList then call the server, set the product's wishlist flag on success, and call
 * notifyItemChanged in both outcomes so bindView redraws the icon from the flag. Both requests
 * require mContext to be a HomeActivity.
 */
package com.prirarex.home;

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
import com.prirarex.network.BaseResult;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productDetail.ProductDetailActivity;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;
import com.prirarex.wishlist.WishListActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

class FeaturedProductListAdapter
    extends BaseRecyclerViewAdapter<FeaturedProductListAdapter.ProductViewHolder> {

  private Context mContext;
  private UserSessionManager mSessionManager;
  /**
   * This is the same list given to the base class. The wish-list callbacks change its items in
   * place.
   */
  private final ArrayList<HomeProductListResult.FeaturedProduct> mFeaturedProducts;

  FeaturedProductListAdapter(ArrayList<HomeProductListResult.FeaturedProduct> featuredProducts,
      Context context) {
    super(featuredProducts);
    mFeaturedProducts = featuredProducts;
    mContext = context;
  }

  /**
   * The language string is the French resource when the session language is French and the English
   * one otherwise. The position is captured when the request starts and reused in both callbacks.
   */
  private void addToWishList(final int position) {
    mSessionManager = new UserSessionManager(mContext);
    String lang = mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? mContext.getResources()
        .getString(R.string.french_lang)
        : mContext.getResources().getString(R.string.english_lang);
    final HomeProductListResult.FeaturedProduct product = getItem(position);
    Observable<BaseResult> observable = RetrofitHelper.getApiService()
        .addToWishList(mContext.getResources().getString(R.string.access_key),
            product.getProductId(), mSessionManager.getUserId(), lang);
    final Consumer<BaseResult> onSuccess = new Consumer<BaseResult>() {
      @Override public void accept(@NonNull BaseResult baseResult) {
        product.setWishlist(true);
        ((HomeActivity) mContext).showMessage(SiteMessages.getSiteMessages(mContext,
            mContext.getResources().getString(R.string.key_added_to_wishlist_msg),
            mContext.getResources().getString(R.string.added_to_wishlist_msg)));
        // This rebinds the row so the icon follows the flag just set.
        notifyItemChanged(position);
      }
    };
    final ErrorListener onFailure = new ErrorListener() {
      @Override public void onError(int errorCode,
          @android.support.annotation.NonNull String errorMessage) {
        ((HomeActivity) mContext).showErrorMessage(errorMessage);
        // The flag is left as it was, so this rebind turns back the icon that onViewClicked
        // already switched.
        notifyItemChanged(position);
      }
    };
    addDisposable(RetrofitHelper.makeApiCall(mContext, observable, onSuccess, onFailure));
  }

  private HomeProductListResult.FeaturedProduct getItem(int position) {
    return mFeaturedProducts.get(position);
  }

  /**
   * Works like addToWishList but uses the remove endpoint and setWishlist(false); it does not
   * check whether a user is logged in.
   */
  private void removeFromWishList(final int position) {
    mSessionManager = new UserSessionManager(mContext);
    String lang = mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? mContext.getResources()
        .getString(R.string.french_lang)
        : mContext.getResources().getString(R.string.english_lang);
    final HomeProductListResult.FeaturedProduct item = getItem(position);
    Observable<BaseResult> observable = RetrofitHelper.getApiService()
        .removeFromWishList(mContext.getResources().getString(R.string.access_key),
            item.getProductId(), mSessionManager.getUserId(), lang);
    final Consumer<BaseResult> onSuccess = new Consumer<BaseResult>() {
      @Override public void accept(@NonNull BaseResult baseResult) {
        item.setWishlist(false);
        ((HomeActivity) mContext).showMessage(SiteMessages.getSiteMessages(mContext,
            mContext.getResources().getString(R.string.key_removed_from_wishlist_msg),
            mContext.getResources().getString(R.string.removed_from_wishlist_msg)));
        notifyItemChanged(position);
      }
    };
    final ErrorListener onFailure = new ErrorListener() {
      @Override public void onError(int errorCode,
          @android.support.annotation.NonNull String errorMessage) {
        ((HomeActivity) mContext).showErrorMessage(errorMessage);
        notifyItemChanged(position);
      }
    };
    addDisposable(RetrofitHelper.makeApiCall(mContext, observable, onSuccess, onFailure));
  }

  @Override public void bindView(ProductViewHolder holder, int position) {
    HomeProductListResult.FeaturedProduct product = mFeaturedProducts.get(position);
    holder.mProductName.setText(product.getProductName());
    // Product images are served behind basic auth
    LazyHeaders headers = new LazyHeaders.Builder().addHeader("Authorization",
        new BasicAuthentication(mContext.getResources().getString(R.string.user_id),
            mContext.getResources().getString(R.string.pwd))).build();
    RequestBuilder<Drawable> requestBuilder;
    // An empty or null image URL loads the placeholder as the image itself. Otherwise the URL is
    // fetched with the auth header, and the placeholder shows while it loads.
    if (!TextUtils.isEmpty(product.getProductImage())) {
      requestBuilder = Glide.with(mContext)
          .setDefaultRequestOptions(
              new RequestOptions().placeholder(R.drawable.placeholder))
          .load(new GlideUrl(product.getProductImage(), headers));
    } else {
      requestBuilder = Glide.with(mContext).load(R.drawable.placeholder);
    }
    requestBuilder.into(holder.mProductThumb);
    // Holders are reused, so the icon and badge are set on every bind; otherwise a recycled row
    // could keep another product's state.
    holder.mWishList.setImageResource(product.getWishlist() ? R.drawable.ic_wishlist_active
        : R.drawable.ic_wishlist_tab);
    holder.mIsNewProduct.setVisibility(product.getIsNew() ? View.VISIBLE : View.GONE);
  }

  @Override public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself; parent still
    // supplies the layout params.
    return new ProductViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.grid_product_layout, parent, false));
  }

  class ProductViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.product_name_tv) BaseTextView mProductName;
    @BindView(R.id.product_thumb_iv) BaseImageView mProductThumb;
    @BindView(R.id.wish_list_iv) BaseImageView mWishList;
    @BindView(R.id.product_is_new_tv) BaseTextView mIsNewProduct;

    ProductViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Both the icon and the row root route here, and the view id picks the action.
     */
    @OnClick({ R.id.wish_list_iv, R.id.row_root }) public void onViewClicked(View view) {
      switch (view.getId()) {
        case R.id.wish_list_iv:
          boolean isAddedToWishList =
              FeaturedProductListAdapter.this.getItem(getLayoutPosition()).getWishlist();
          mSessionManager = new UserSessionManager(mContext);
          if (isAddedToWishList) {
            // The icon changes before the request as instant feedback; the callbacks'
            // notifyItemChanged then rebinds from the real flag.
            mWishList.setImageResource(R.drawable.ic_wishlist_tab);
            removeFromWishList(getLayoutPosition());
          } else {
            // Only adding requires a login. A logged-out user is sent to WishListActivity instead,
            // and the icon stays unchanged.
            if (mSessionManager.isUserLoggedIn()) {
              mWishList.setImageResource(R.drawable.ic_wishlist_active);
              addToWishList(getLayoutPosition());
            } else {
              WishListActivity.launchActivity(mContext);
            }
          }
          break;
        case R.id.row_root:
          // getLayoutPosition maps the clicked row back to its product, whose id opens the detail
          // screen.
          ProductDetailActivity.launchActivity(FeaturedProductListAdapter.this.mContext,
              FeaturedProductListAdapter.this.getItem(this.getLayoutPosition()).getProductId());
      }
    }
  }
}
