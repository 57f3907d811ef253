/*
 * Holds a server reply of a numeric code and a content string, filled by Gson from the JSON keys
 * "code" and "content" and read through two getters.
 */
package com.prirarex.account.aboutUs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResult {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("content")
    @Expose
    private String content;

    public Integer getCode() {
        return code;
    }


    public String getContent() {
        return content;
    }

}
