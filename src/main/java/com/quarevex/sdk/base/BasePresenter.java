package com.quarevex.sdk.base;

import com.quarevex.sdk.RxManager;

/**
 * A presenter holds its model and view between attachMV and detachMV; the work it registers with
 * mRxManager is disposed of on detach.
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {
    protected M mIModel;
    protected V mIView;
    protected RxManager mRxManager = new RxManager();

    protected abstract M getModel();

    public abstract void onStart();

    public void attachMV(V view) {
        mIModel = getModel();
        mIView = view;
        // onStart runs only once both the model and the view are set.
        onStart();
    }

    public void detachMV() {
        // Disposed of before the fields are cleared, so no registered callback reaches a null
        // view.
        mRxManager.unSubscribe();
        mIView = null;
        mIModel = null;
    }
}
