package com.quarevex.sdk.base;

import android.os.Bundle;

/**
 * What every presenter may ask of its view: the wait dialog, a toast and starting a screen.
 */
public interface IBaseView {

    void showWaitDialog(String msg);

    void hideWaitDialog();

    void showToast(String msg);

    /**
     * bundle may be null; the activity then starts clz with no extras.
     */
    void startNewActivity(Class<?> clz, Bundle bundle);
}
