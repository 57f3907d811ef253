/*
 * Single no-argument callback; implementers decide what loading more means.
 */
package com.prirarex.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
