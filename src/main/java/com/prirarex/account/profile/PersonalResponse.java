/*
 * Gson reply shape for the profile request: a code string and the nested user object. Only fields
 * marked @Expose are mapped under their serialized names.
 */
package com.prirarex.account.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalResponse {
    @Expose
    @SerializedName("code")
    private String mCode;

    @Expose
    @SerializedName("user")
    private User mUser;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

}
