/*
 * A horizontal row of tabs that tracks one selected position and reports changes to a single
 * listener. addItem wires each tab's click and gives the tab its index and an equal share of the
 * width. A click either reports a reselect, or runs the select and unselect callbacks and moves
 * the selected flag. setCurrentItem goes through the same click path, while restored state moves
 * the position without calling the listener.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tabs, of equal width; tab 0 starts selected. The current tab is kept in
 * the view's saved state, so it agrees with the fragment shown after the activity is recreated.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes nothing, not even the tabs' selected
                // flags.
                if (mListener == null) return;
                int position = tab.getTabPosition();
                if (mCurrentPosition == position) {
                    mListener.onTabReselected(position);
                } else {
                    // onTabSelected runs first and still gets the old position as prePosition;
                    // mCurrentPosition changes only after both callbacks. For example, going from
                    // tab 0 to tab 2 calls onTabSelected(2, 0) and then onTabUnselected(0).
                    mListener.onTabSelected(position, mCurrentPosition);
                    tab.setSelected(true);
                    mListener.onTabUnselected(mCurrentPosition);
                    mTabs.get(mCurrentPosition).setSelected(false);
                    mCurrentPosition = position;
                }
            }
        });
        tab.setTabPosition(mTabs.size());
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Posts the click so it runs after pending layout; an index outside the added tabs throws when
     * the posted runnable runs.
     */
    public void setCurrentItem(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                mTabs.get(position).performClick();
            }
        });
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("position", mCurrentPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        int position = bundle.getInt("position");
        // The tabs must be added before state is restored, because the saved index is looked up in
        // mTabs.
        if (position != mCurrentPosition) {
            mTabs.get(mCurrentPosition).setSelected(false);
            mTabs.get(position).setSelected(true);
            mCurrentPosition = position;
        }
    }
}
