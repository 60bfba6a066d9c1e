// Stand-in for Fragmentation's SupportFragment: a small working replacement of the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Reports when it becomes visible to the user (resumed, not hidden, and the current page of a
 * pager) and when it stops being so; the first time, onLazyInitView runs before onSupportVisible.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean mSupportVisible;
    private boolean mLazyInit;
    private Bundle mSavedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible(isResumed());
    }

    private void dispatchVisible(boolean resumed) {
        boolean visible = resumed && !isHidden() && getUserVisibleHint();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInit) {
                mLazyInit = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Adds the fragment over this one in the same container, hides this one and puts the step on
     * the back stack, with the activity's animator.
     */
    public void start(ISupportFragment toFragment) {
        FragmentAnimator animator = ((SupportActivity) getActivity()).getFragmentAnimator();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
                .add(getId(), (Fragment) toFragment, toFragment.getClass().getName())
                .hide(this)
                .addToBackStack(null)
                .commit();
    }

    protected void showSoftInput(final View view) {
        view.requestFocus();
        view.post(() -> ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }
}
