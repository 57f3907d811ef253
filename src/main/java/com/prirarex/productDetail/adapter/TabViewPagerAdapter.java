/*
 * Supplies the fragments for the product detail tabs (description, specification and additional
 * info), passing each one its text in a Bundle under one of the key constants. getCount returns
 * the tab count given by the caller. getItem maps a position to a fragment, shifting positions by
 * one when there is no description. A case whose text is empty falls through to the next case, and
 * a position with no non-empty text left returns null.
 */
package com.prirarex.productDetail.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.prirarex.productDetail.fragments.AdditionalTabFragment;
import com.prirarex.productDetail.fragments.DescriptionTabFragment;
import com.prirarex.productDetail.fragments.SpecificationTabFragment;

public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Bundle keys under which each tab fragment receives its text.
     */
    public static final String DESCRIPTION_KEY = "DESCRIPTION";
    public static final String ADD_INFO_KEY = "ADDITIONAL_INFO";
    public static final String SPECIFICATION_KEY = "SPECIFICATION";

    /**
     * Returned as is by getCount; nothing here checks it against how many of the three texts are
     * non-empty.
     */
    private int tabCount;
    private String mDescription;
    private String mSpecification;
    private String mAdditionalInfo;

    public TabViewPagerAdapter(FragmentManager fragmentManager, int tabCount,
                               String mDescription, String mAdditionalInfo,
                               String mSpecification) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.mDescription = mDescription;
        this.mSpecification = mSpecification;
        this.mAdditionalInfo = mAdditionalInfo;
    }

    // A tab with empty content falls through to the next one.
    @Override
    public Fragment getItem(int position) {
        // Without a description there is no description tab, so the tabs start at case 1.
        if (TextUtils.isEmpty(mDescription)) position++;
        // Example: with description and specification empty and additional info set, position 0
        // becomes 1, case 1 fails and falls through to case 2, which returns the additional-info
        // fragment.
        switch (position) {
            case 0:
                // TextUtils.isEmpty already rejects both null and "", so the condition holds only
                // for non-empty text; otherwise control falls into the next case.
                if (!TextUtils.equals(mDescription, "")
                        && !TextUtils.isEmpty(mDescription)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(DESCRIPTION_KEY, mDescription);
                    return DescriptionTabFragment.newInstance(bundle);
                }
            case 1:
                if (!TextUtils.equals(mSpecification, "")
                        && !TextUtils.isEmpty(mSpecification)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(SPECIFICATION_KEY, mSpecification);
                    return SpecificationTabFragment.newInstance(bundle);
                }
            case 2:
                if (!TextUtils.equals(mAdditionalInfo, "")
                        && !TextUtils.isEmpty(mAdditionalInfo)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ADD_INFO_KEY, mAdditionalInfo);
                    return AdditionalTabFragment.newInstance(bundle);
                }
            default:
                // Reached when no later text is non-empty, or when the shifted position is 3 or
                // more.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
