/*
 * Pages a ViewPager through the top slider items. For each position, instantiateItem inflates one
 * banner_slider_layout and loads that slider's image URL through Glide with a Basic Authorization
 * header from the user_id and pwd resources. It returns the view as the page key, so
 * isViewFromObject matches by identity and destroyItem removes that same view.
 */
package com.prirarex.home.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.prirarex.R;
import com.prirarex.common.base.BaseImageView;
import com.prirarex.home.BasicAuthentication;
import com.prirarex.home.HomeProductListResult;

import java.util.ArrayList;

public class BannerTopAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<HomeProductListResult.Slider> topBannerArrayList;
    private int widthOfScreen;

    /**
     * A null list would make getCount throw; the screen width is kept to size every image request.
     */
    public BannerTopAdapter(ArrayList<HomeProductListResult.Slider> topBannerArrayList, Context context,int widthOfScreen) {
        this.mContext = context;
        this.topBannerArrayList = topBannerArrayList;
        mInflater = LayoutInflater.from(context);
        this.widthOfScreen = widthOfScreen;
    }

    @Override
    public int getCount() {
        return topBannerArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final HomeProductListResult.Slider topBanner = topBannerArrayList.get(position);

        View itemView = mInflater.inflate(R.layout.banner_slider_layout, container, false);
        BaseImageView bannerImage = itemView.findViewById(R.id.banner_slider_image);

        // The header is rebuilt for each page, and its value comes from BasicAuthentication
        // wrapping the two resource strings.
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("Authorization", new BasicAuthentication(
                        mContext.getResources().getString(R.string.user_id),
                        mContext.getResources().getString(R.string.pwd))).build();

        // The image decodes to widthOfScreen by widthOfScreen/2 with integer division, so 1081
        // gives 1081×540. fitCenter keeps the whole image visible, the placeholder shows until
        // loading finishes, and dontAnimate skips the fade.
        Glide.with(mContext)
                .setDefaultRequestOptions(new RequestOptions()
                        .override(widthOfScreen, widthOfScreen/2)
                        .fitCenter()
                        .placeholder(R.drawable.bottom_banner_placeholder)
                        .dontAnimate())
                .load(new GlideUrl(topBanner.getImage(), headers))
                .into(bannerImage);

        // The page was inflated unattached, so instantiateItem must add it to the container
        // itself.
        container.addView(itemView);

        return itemView;
    }


}
