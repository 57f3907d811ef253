/*
 * Gson model for replies that carry a message string and an error list, either of which is null
 * when missing.
 */
package com.prirarex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResult {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error")
    @Expose
    private List<String> error;

    public List<String> getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

}
