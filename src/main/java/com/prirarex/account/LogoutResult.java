package com.prirarex.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prirarex.network.BaseResult;

/**
 * The logout answer: the server's code ("200" on success) with its message.
 */
public class LogoutResult extends BaseResult {
    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }
}
