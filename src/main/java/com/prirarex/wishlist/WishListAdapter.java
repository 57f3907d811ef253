/*
 * Lists the user's wish-listed products in a RecyclerView and lets each row be opened or removed.
 * Null entries in the product list mark a loading footer: getItemViewType maps them to a
 * progress-bar holder, and every other entry becomes a product row with a name and thumbnail.
 * Tapping a row opens the product detail screen. Tapping its wish_list_iv view removes the product
 * locally at once, clears the cached list for the current language, then asks the server to remove
 * it, reporting the outcome through the hosting WishListActivity. The context passed in must be
 * that activity, because removal casts it.
 */
package com.prirarex.wishlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.prirarex.R;
import com.prirarex.common.SharedPrefsProvider;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.common.base.BaseRecyclerViewAdapter;
import com.prirarex.common.base.BaseTextView;
import com.prirarex.common.utils.Utils;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.network.BaseResult;
import com.prirarex.network.ErrorListener;
import com.prirarex.network.RetrofitHelper;
import com.prirarex.productDetail.ProductDetailActivity;
import com.prirarex.utils.OnLoadMoreListener;
import com.prirarex.utils.SiteMessages;
import com.prirarex.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class WishListAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The same list is handed to the base adapter and is changed in place when a product is
     * removed.
     */
    private List<WishlistModel.Product> mWishLists;
    private final UserSessionManager mSessionManager;

    public WishListAdapter(List<WishlistModel.Product> wishLists, Context context) {
        super(wishLists);
        mContext = context;
        mWishLists = wishLists;
        mSessionManager = new UserSessionManager(mContext);
    }

    private WishlistModel.Product getItem(int position) {
        return mWishLists.get(position);
    }

    /**
     * position must be a current adapter index; both the local removal and the server call rely on
     * it.
     */
    private void removeFromWishList(final int position) {
        // Remove wish list from last cached values
        SharedPrefsProvider prefsProvider = new SharedPrefsProvider(mContext);
        // The French resource string is chosen only when the session language equals
        // LANGUAGE_FRENCH, otherwise the English one; the same value keys the cache and goes to
        // the server.
        String lang =  mSessionManager.getLanguage().equals(UserSessionManager.LANGUAGE_FRENCH) ? mContext.getResources().getString(R.string.french_lang) : mContext.getResources().getString(R.string.english_lang);
        // The stored key is lastCachedKey, an underscore and that language string, so only the
        // current language's cache is dropped.
        prefsProvider.removePreferences(WishListCache.lastCachedKey + "_" + lang);

        notifyItemRemoved(position);
        // The id is read before remove, since remove shifts every later product down one index.
        Integer productId = mWishLists.get(position).getProductId();
        mWishLists.remove(position);

        // Removing the last product, for example the one at index 0 of a one-item list, leaves
        // size 0 and swaps the list for the empty-state view.
        if (mWishLists.size() == 0) {
            ((WishListActivity) mContext).mWishListRecyclerView.setVisibility(View.GONE);
            ((WishListActivity) mContext).mEmptyView.setVisibility(View.VISIBLE);
            ((WishListActivity) mContext).mNoProductsTv.setText(SiteMessages.getSiteMessages(mContext, mContext.getString(R.string.key_no_product_in_wishlist), mContext.getString(R.string.no_product_in_wishlist)));
            ((WishListActivity) mContext).mMainLl.setVisibility(View.VISIBLE);
            ((WishListActivity) mContext).mProgressRl.setVisibility(View.GONE);
        }

        // The request carries the access key resource, the product id read above, the session's
        // user id and the language.
        Observable<BaseResult> observable = RetrofitHelper.getApiService().removeFromWishList(mContext.getResources().getString(R.string.access_key), productId, mSessionManager.getUserId(), lang);
        Consumer<BaseResult> consumer = new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult model) {
                ((WishListActivity) mContext).showMessage(SiteMessages.getSiteMessages(mContext, mContext.getString(R.string.key_removed_from_wishlist_msg), mContext.getString(R.string.removed_from_wishlist_msg)));
            }
        };

        // On failure the server's message is shown and the row at the original position is
        // rebound.
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(int code, @android.support.annotation.NonNull String message) {
                ((WishListActivity) mContext).showErrorMessage(message);
                notifyItemChanged(position);
            }
        };
        addDisposable(RetrofitHelper.makeApiCall(mContext, observable, consumer, errorListener));
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        // Footer holders only start their spinner; product holders get text and an image.
        if (holder instanceof WishListViewHolder) {
            WishlistModel.Product product = mWishLists.get(position);
            WishListViewHolder viewHolder = (WishListViewHolder) holder;

            viewHolder.mProductName.setText(Utils.replaceAmp(product.getProductName()));

            // Image requests carry a Basic Authorization header built from the user_id and pwd
            // resources.
            LazyHeaders lazyHeaders = new LazyHeaders.Builder()
                    .addHeader("Authorization", new BasicAuthentication(mContext.getResources().getString(R.string.user_id), mContext.getResources().getString(R.string.pwd)))
                    .build();

            (TextUtils.isEmpty(product.getProductImage()) ?
                    Glide.with(mContext).load(R.drawable.placeholder) :
                    Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .dontAnimate()).load(new GlideUrl(product.getProductImage(), lazyHeaders))).into(viewHolder.mProductThumb);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type comes from getItemViewType, so only these two values are expected.
        if (viewType == VIEW_TYPE_ITEM) {
            return new WishListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_product_layout, viewGroup, false));
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Log.wtf("ReTurnType", String.valueOf("" + String.valueOf(mWishLists.get(position)) == null ? 1 : 0));
        // A null entry, such as one added as a paging footer, yields the loading row.
        return mWishLists.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Set only by setLoaded and read only by getLoaded; nothing else in the adapter acts on it.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public boolean getLoaded() {
        return isLoading;
    }

    /**
     * Does nothing until setOnLoadMoreListener has been called.
     */
    public void loadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setLoaded(boolean loaded) {
        isLoading = loaded;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Footer row that shows an indeterminate progress bar while more products load.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        LoadingViewHolder(View mainView) {
            super(mainView);
            progressBar = mainView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Inner, not static, so its clicks can reach the adapter's context, list and removal logic.
     */
    public class WishListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_thumb_iv)
        BaseImageView mProductThumb;
        @BindView(R.id.product_name_tv)
        BaseTextView mProductName;

        WishListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.wish_list_iv, R.id.row_root})
        public void onViewClicked(View view) {
            // The adapter position counts removals not yet laid out, so the product opened or
            // removed is this row's; a row already removed has none and the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // A view id other than these two is ignored.
            switch (view.getId()) {
                case R.id.row_root:
                    ProductDetailActivity.launchActivity(mContext, getItem(position).getProductId());
                    break;
                case R.id.wish_list_iv:
                    removeFromWishList(position);
                    break;
            }
        }
    }
}
