package com.quarevex.sdk.base;

/**
 * A view that is an activity.
 */
public interface IBaseActivity extends IBaseView {
}
