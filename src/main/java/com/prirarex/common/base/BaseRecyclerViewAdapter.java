package com.prirarex.common.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Holds the adapter's list, counts its rows from it and keeps the requests that rows start.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<?> mList;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseRecyclerViewAdapter(List<?> list) {
        mList = list;
    }

    public abstract void bindView(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Null is ignored so callers can pass a subscribe result straight in.
     */
    protected final void addDisposable(@Nullable Disposable disposable) {
        if (disposable == null) return;
        mCompositeDisposable.add(disposable);
    }
}
