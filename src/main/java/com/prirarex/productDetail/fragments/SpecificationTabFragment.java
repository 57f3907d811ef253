/*
 * Shows the specification tab of a product as HTML in a WebView. newInstance stores the given
 * bundle as the fragment's arguments, and onCreateView inflates the tab layout. onViewCreated then
 * loads the string under SPECIFICATION_KEY as HTML.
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
 * Shows the HTML that its arguments carry under TabViewPagerAdapter.SPECIFICATION_KEY.
 */
public class SpecificationTabFragment extends BaseFragment {
    @BindView(R.id.specification_tab_web_view)
    WebView mSpecificationTabWebView;

    /**
     * The bundle is used as given, so callers must put the HTML under SPECIFICATION_KEY.
     */
    public static SpecificationTabFragment newInstance(Bundle bundle) {
        SpecificationTabFragment fragment = new SpecificationTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_specification_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData takes no base URL, so relative links or images in this HTML have nothing to
        // resolve against.
        mSpecificationTabWebView.loadData(getArguments().getString(TabViewPagerAdapter.SPECIFICATION_KEY), "text/html", "UTF-8");
    }
}
