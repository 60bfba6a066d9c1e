/*
 * Supplies the fragment side of the base screen. It inflates the shared root layout with the
 * subclass layout inside, runs the setup hooks once the view exists, and forwards dialogs, toasts
 * and activity starts to the host activity. mActivity is set in onAttach and rootView in
 * onCreateView, and the later calls rely on both, so the title bar and status methods need
 * onCreateView to have run first.
 */
package com.quarevex.sdk.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevex.sdk.base.IBaseFragment;
import com.quarevex.sdk.base.TitleBar;
import com.quarevex.sdk.base.activity.BaseCompatActivity;
import com.quarevex.sdk.utils.DisplayUtils;
import com.quarevex.sdk.utils.ResourcesUtils;
import com.velnomex.gaokao.R;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every fragment, hosted by a BaseCompatActivity. Its root (rootView) holds a status
 * spacer (setStatusHeight), a title bar hidden until setTitle, setLeft or setRight is called, and
 * getLayoutId(). Once the view exists: getBundle(getArguments()), initUI, initStatusBar with the
 * status bar's height, initData. The wait dialog is the activity's.
 */
public abstract class BaseCompatFragment extends SupportFragment implements IBaseFragment {
    protected Activity mActivity;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; host() casts it further to
        // BaseCompatActivity, so the forwarding methods throw ClassCastException under any other
        // host.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        rootView = inflater.inflate(R.layout.base_root, container, false);
        // The subclass layout goes into base_content, the slot inside the shared root.
        inflater.inflate(getLayoutId(), rootView.findViewById(R.id.base_content));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBundle(getArguments());
        initUI(view, savedInstanceState);
        initStatusBar(DisplayUtils.getStatusBarHeight(mActivity));
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initUI(View view, Bundle savedInstanceState);

    protected void getBundle(Bundle bundle) {
    }

    protected void initData() {
    }

    protected void initStatusBar(int statusBarHeight) {
    }

    public void setStatusHeight(int height) {
        // Resizes the base_status spacer; the new height shows after requestLayout.
        rootView.findViewById(R.id.base_status).getLayoutParams().height = height;
        rootView.requestLayout();
    }

    public void setStatus(int colorRes) {
        // Colours the host window's status bar, not the spacer; colorRes is a colour resource id
        // resolved through the application context.
        mActivity.getWindow().setStatusBarColor(ResourcesUtils.getColor(colorRes));
    }

    public void setTitle(String title) {
        TitleBar.setTitle(rootView, title);
    }

    public void setLeft(int iconRes, View.OnClickListener listener) {
        TitleBar.setLeft(rootView, iconRes, listener);
    }

    public void setRight(int iconRes, View.OnClickListener listener) {
        TitleBar.setRight(rootView, null, 0, iconRes, listener);
    }

    public void startNewActivity(Class<?> clz) {
        startNewActivity(clz, null);
    }

    @Override
    public void startNewActivity(Class<?> clz, Bundle bundle) {
        host().startNewActivity(clz, bundle);
    }

    public void startNewFragment(ISupportFragment fragment) {
        start(fragment);
    }

    @Override
    public void showWaitDialog(String msg) {
        host().showWaitDialog(msg);
    }

    @Override
    public void hideWaitDialog() {
        host().hideWaitDialog();
    }

    public void showProgressDialog(String msg) {
        host().showProgressDialog(msg);
    }

    public void hideProgressDialog() {
        host().hideProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        host().showToast(msg);
    }

    /**
     * mActivity is null until onAttach runs, so the forwarding calls need an attached fragment.
     */
    private BaseCompatActivity host() {
        return (BaseCompatActivity) mActivity;
    }
}
