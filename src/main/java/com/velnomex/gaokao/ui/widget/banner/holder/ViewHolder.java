package com.velnomex.gaokao.ui.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the view of one banner page.
 */
public interface ViewHolder<T> {

    /**
     * Only builds the page's view; filling it with one item's data belongs to onBind.
     */
    View createView(ViewGroup parent, Context context, int position);

    void onBind(Context context, T data, int position, int size);
}
