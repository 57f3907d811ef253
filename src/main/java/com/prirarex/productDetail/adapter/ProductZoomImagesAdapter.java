/*
 * Pages through product images in a zoomable view, loading each through Glide with an
 * Authorization header built from the user_id and pwd string resources. Pages are inflated and
 * added in instantiateItem and removed in destroyItem. Each page view is returned as its own key
 * and matched by identity. No placeholder is set, and pages take no clicks.
 */
package com.prirarex.productDetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.prirarex.R;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.productDetail.Image;
import com.prirarex.productDetail.ZoomImageView;

import java.util.List;

public class ProductZoomImagesAdapter extends PagerAdapter {
    private Context mContext;
    private List<Image> mImageList;


    public ProductZoomImagesAdapter(Context context) {
        mContext = context;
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
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Image image = mImageList.get(position);
        View swipeLayout;

        // The inflater comes from the pager's context, while Glide and the header resources use
        // mContext.
        swipeLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.zoom_image_layout,
                container, false);
        ZoomImageView productZoomImage = swipeLayout.findViewById(R.id.zoom_image_view);

        LazyHeaders headers = new LazyHeaders.Builder().addHeader("Authorization",
                new BasicAuthentication(mContext.getResources().getString(R.string.user_id),
                        mContext.getResources().getString(R.string.pwd))).build();

        // Loads straight into the zoom view with Glide's default options, so the view stays empty
        // until the image arrives.
        Glide.with(mContext)
                .load(new GlideUrl(String.valueOf(image.getSrc()), headers))
                .into(productZoomImage);
        container.addView(swipeLayout);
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
