package com.quarevex.sdk.base.fragment;

import android.os.Bundle;

import com.quarevex.sdk.base.BasePresenter;

/**
 * A fragment with a presenter: made by initPresenter and attached in onCreate, detached in
 * onDestroy.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseCompatFragment {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached in onCreate, before onCreateView, so onStart runs while the fragment has no
        // view yet.
        mPresenter = (P) initPresenter();
        mPresenter.attachMV(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachMV();
    }

    protected abstract BasePresenter initPresenter();
}
