/*
 * Passes each of its three constructors straight to BaseQuickAdapter and adds no behaviour, so
 * subclasses still bind rows through the library's own hooks.
 */
package com.velnomex.gaokao.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Common base of the app's list adapters.
 */
public abstract class BaseCompatAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseCompatAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseCompatAdapter(List<T> data) {
        super(data);
    }

    public BaseCompatAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
