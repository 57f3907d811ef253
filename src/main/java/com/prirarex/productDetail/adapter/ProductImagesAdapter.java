/*
 * Pages through product images. instantiateItem inflates a page, starts a Glide load into its
 * image view and adds the page to the pager, and destroyItem removes it. The page view itself is
 * the page key, matched by identity in isViewFromObject. setImageList supplies the data; until
 * then getCount reports zero. Tapping a page opens the zoom screen at the same index.
 */
package com.prirarex.productDetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.productDetail.Image;
import com.prirarex.productDetail.ProductImageZoomActivity;

import java.util.List;

public class ProductImagesAdapter extends PagerAdapter {
    private Context mContext;
    private List<Image> mImageList;
    private LayoutInflater mInflater;

    public ProductImagesAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImageList != null ? mImageList.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Image image = mImageList.get(position);
        View swipeLayout;
        swipeLayout = mInflater.inflate(R.layout.product_detail_image, container, false);
        BaseImageView imageView = swipeLayout.findViewById(R.id.product_detail_image);

        // The header rides on each URL request through a GlideUrl, and BasicAuthentication builds
        // its value from the user_id and pwd string resources.
        LazyHeaders headers = new LazyHeaders.Builder().addHeader("Authorization",
                new BasicAuthentication(mContext.getResources().getString(R.string.user_id),
                        mContext.getResources().getString(R.string.pwd))).build();
        RequestBuilder<Drawable> requestBuilder;
        // With a source, the placeholder shows while the network load runs and no animation is
        // played. With an empty or null source, only the placeholder drawable is loaded.
        if (!TextUtils.isEmpty(image.getSrc())) {
            requestBuilder = Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .dontAnimate())
                    .load(new GlideUrl(image.getSrc(), headers));
        } else {
            requestBuilder = Glide.with(mContext)
                    .load(R.drawable.placeholder);
        }

        requestBuilder.into(imageView);

        container.addView(swipeLayout);

        imageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Passes the whole list and this page's position, so the zoom screen can open on
                // the tapped image.
                ProductImageZoomActivity.launchActivity(mContext, mImageList, position);
            }
        });
        return swipeLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Replaces the list and asks the pager to refresh its pages.
     */
    public void setImageList(List<Image> imageList) {
        this.mImageList = imageList;
        notifyDataSetChanged();
    }
}
