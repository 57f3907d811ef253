/*
 * Gson response model for the register request: adds an exposed email field to what BaseResult
 * already carries, read through getEmail.
 */
package com.prirarex.onboarding.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prirarex.network.BaseResult;

public class RegisterResult extends BaseResult {
    @SerializedName("email")
    @Expose
    private String email;

    public String getEmail() {
        return email;
    }
}
