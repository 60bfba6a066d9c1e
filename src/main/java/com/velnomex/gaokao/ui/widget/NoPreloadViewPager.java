/*
 * A FrameLayout that shows one page of a PagerAdapter at a time. setAdapter sizes mPages and shows
 * page 0, and setCurrentItem clamps and changes the index. showPage asks the adapter for a page
 * only if it has not been made yet, then shows the children that belong to it and hides the rest.
 * A gesture detector sees every touch first and turns a mostly sideways fling into a one-page
 * step.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager that makes a page only when it is first shown: neighbours are not preloaded. Pages
 * already made are kept and hidden. A horizontal fling moves to the next or previous page.
 */
public class NoPreloadViewPager extends FrameLayout {

    private PagerAdapter mAdapter;
    /**
     * One slot per position, null until that page is first instantiated; slots are cleared only
     * when a new adapter replaces the array.
     */
    private Object[] mPages;
    private int mCurItem;
    private OnPageChangeListener mListener;
    private final GestureDetector mDetector;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NoPreloadViewPager(Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when its sideways travel is more than twice its vertical
                // travel. A leftward fling (negative velocity) goes to the next page, for example
                // from 2 to 3.
                if (e1 != null && Math.abs(e2.getX() - e1.getX()) > 2 * Math.abs(e2.getY() - e1.getY())) {
                    setCurrentItem(mCurItem + (velocityX < 0 ? 1 : -1));
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mPages = new Object[adapter.getCount()];
        mCurItem = 0;
        showPage();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        // Clamping keeps the index in range: with 4 pages, 5 becomes 3 and -1 becomes 0; with no
        // pages, min gives -1 and max turns it into 0.
        item = Math.max(0, Math.min(item, mPages.length - 1));
        if (item == mCurItem) return;
        mCurItem = item;
        showPage();
        if (mListener != null) {
            mListener.onPageSelected(item);
            mListener.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private void showPage() {
        if (mPages.length == 0) return;
        // startUpdate and finishUpdate bracket instantiateItem and setPrimaryItem, as PagerAdapter
        // requires.
        mAdapter.startUpdate(this);
        if (mPages[mCurItem] == null) {
            mPages[mCurItem] = mAdapter.instantiateItem(this, mCurItem);
        }
        mAdapter.setPrimaryItem(this, mCurItem, mPages[mCurItem]);
        mAdapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            updateVisibility(getChildAt(i));
        }
    }

    private void updateVisibility(View child) {
        child.setVisibility(mAdapter.isViewFromObject(child, mPages[mCurItem]) ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child) {
        // A fragment's view may be added after its transaction, when the host starts.
        super.onViewAdded(child);
        // mPages is set together with mAdapter, so this check also covers views added before any
        // adapter is set.
        if (mAdapter != null && mPages.length > 0) updateVisibility(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
