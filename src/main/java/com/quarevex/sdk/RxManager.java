package com.quarevex.sdk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a presenter's subscriptions so that they can be disposed of together.
 */
public class RxManager {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void register(Disposable d) {
        mCompositeDisposable.add(d);
    }

    /**
     * clear() disposes of every registered subscription but leaves the manager usable for new
     * ones.
     */
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }
}
