/*
 * Generic wrapper for JSON shaped as {"result": ...}, typed to any BaseResult subclass.
 */
package com.prirarex.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response<T extends BaseResult> {

    @SerializedName("result")
    @Expose
    private T result;

    public T getResult() {
        return result;
    }

}
