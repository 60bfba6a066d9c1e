package com.quarevex.sdk.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevex.sdk.base.BasePresenter;
import com.velnomex.gaokao.R;

/**
 * A list fragment. emptyView (base_empty) is the view to give the list when it has nothing;
 * tapping it calls onErrorViewClick.
 */
public abstract class BaseRecycleFragment<P extends BasePresenter> extends BaseMVPCompatFragment<P> {
    protected View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, so it stays out of the fragment's own layout until it is
        // handed to a list.
        emptyView = inflater.inflate(R.layout.base_empty, container, false);
        emptyView.setOnClickListener(this::onErrorViewClick);
        // emptyView exists before the base view is built, so initUI can already use it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract void showLoading();

    protected abstract void onErrorViewClick(View view);
}
