package com.prirarex.onboarding.termsCondition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prirarex.account.aboutUs.AboutUsResult;

/**
 * A page: its title besides the code and HTML content that an about-us answer has.
 */
public class TermsAndConditionResult extends AboutUsResult {
    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
