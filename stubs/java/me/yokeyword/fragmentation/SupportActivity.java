// Stand-in for Fragmentation's SupportActivity: a small working replacement of the members this app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Loads root fragments, shows and hides them, starts fragments on a back stack and routes back
 * presses: first to the top visible fragment, then to {@link #onBackPressedSupport()}.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mAnimator;

    /**
     * Defaults to no animation (all 0), unlike Fragmentation, whose default is a vertical slide.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (mAnimator == null) {
            mAnimator = onCreateFragmentAnimator();
        }
        return mAnimator;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadMultipleRootFragment(containerId, 0, toFragment);
    }

    /**
     * Adds all fragments to the container; only the one at showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != showFragment) {
            transaction.hide((Fragment) hideFragment);
        }
        transaction.commit();
    }

    /**
     * Starts the fragment on top of the top fragment, in its container.
     */
    public void start(ISupportFragment toFragment) {
        getTopFragment().start(toFragment);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the fragment back stack if it holds anything, else finishes.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            finish();
        }
    }

    private SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }
}
