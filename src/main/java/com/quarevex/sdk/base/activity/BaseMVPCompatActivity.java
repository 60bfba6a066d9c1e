package com.quarevex.sdk.base.activity;

import android.os.Bundle;

import com.quarevex.sdk.base.BasePresenter;

/**
 * An activity with a presenter: made by initPresenter and attached before initView, detached in
 * onDestroy.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attached before super.onCreate so initView and initData can use mPresenter; onStart
        // therefore runs before any view exists.
        mPresenter = (P) initPresenter();
        mPresenter.attachMV(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachMV();
    }

    protected abstract BasePresenter initPresenter();
}
