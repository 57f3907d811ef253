/*
 * Full-screen image pager. launchActivity packs an image list and a start index into an Intent.
 * onCreate reads them back, feeds the list to a ProductZoomImagesAdapter and opens the pager at
 * that index.
 */
package com.prirarex.productDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.productDetail.adapter.ProductZoomImagesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductImageZoomActivity extends BaseActivity {

    /**
     * Intent extra keys; launchActivity and onCreate must use the same ones.
     */
    private final static String IMAGE_LIST = "IMAGE_LIST";

    private final static String IMAGE_POSITION = "IMAGE_POSITION";

    @BindView(R.id.activity_zoom_view_pager)
    ViewPager mActivityZoomViewPager;

    /**
     * Public method to launch activity from other components
     */
    public static void launchActivity(Context context, List<Image> images, int position) {
        Intent intent = new Intent(context, ProductImageZoomActivity.class);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(IMAGE_LIST, (ArrayList<? extends Parcelable>) images);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Method to close the activity
     */
    public void closeIt(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_image_zoom);

        ButterKnife.bind(this);

        List<Image> images = getIntent().getParcelableArrayListExtra(IMAGE_LIST);
        // Defaults to the first page when no position extra is present.
        int position = getIntent().getIntExtra(IMAGE_POSITION, 0);

        ProductZoomImagesAdapter adapter = new ProductZoomImagesAdapter(this);
        adapter.setImageList(images);
        // The adapter must be set before setCurrentItem, since the pager resolves the index
        // against the adapter's page count.
        mActivityZoomViewPager.setAdapter(adapter);

        mActivityZoomViewPager.setCurrentItem(position);
    }
}
