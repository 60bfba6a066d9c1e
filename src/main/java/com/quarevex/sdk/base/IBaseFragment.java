package com.quarevex.sdk.base;

/**
 * A view that is a fragment.
 */
public interface IBaseFragment extends IBaseView {
}
