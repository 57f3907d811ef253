/*
 * Shows the description tab of a product as HTML in a WebView. newInstance stores the given bundle
 * as the fragment's arguments, and onCreateView inflates the tab layout. onViewCreated then loads
 * the string under DESCRIPTION_KEY as HTML.
 */
package com.prirarex.productDetail.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.prirarex.R;
import com.prirarex.common.base.BaseFragment;
import com.prirarex.productDetail.adapter.TabViewPagerAdapter;

/**
 * Shows the HTML that its arguments carry under TabViewPagerAdapter.DESCRIPTION_KEY.
 */
public class DescriptionTabFragment extends BaseFragment {
    @BindView(R.id.description_tab_web_view)
    WebView mDescriptionTabWebView;

    /**
     * The bundle is used as given, so callers must put the HTML under DESCRIPTION_KEY.
     */
    public static DescriptionTabFragment newInstance(Bundle bundle) {
        DescriptionTabFragment fragment = new DescriptionTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_description_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData takes no base URL, so relative links or images in this HTML have nothing to
        // resolve against.
        mDescriptionTabWebView.loadData(getArguments().getString(TabViewPagerAdapter.DESCRIPTION_KEY), "text/html", "UTF-8");
    }
}
