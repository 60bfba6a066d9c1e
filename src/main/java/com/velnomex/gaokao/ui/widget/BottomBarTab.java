/*
 * Builds one bottom navigation tab by inflating an icon and title layout into this FrameLayout,
 * then switches between the normal and selected icon and a blue or gray title color as selection
 * changes. The position is kept for the container that owns the tabs, and position 0 shows the
 * selected look at once. Touches are judged on release by how far the finger moved since it went
 * down, which picks the animation duration and decides whether the event reaches the normal click
 * handling.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnomex.gaokao.R;

public class BottomBarTab extends FrameLayout {

    private Context mContext;
    private ImageView mIcon;
    private TextView mTvTitle;

    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;

    private int normalIcon;
    private int selectedIcon;

    /**
     * Where the last ACTION_DOWN happened, compared against the ACTION_UP point.
     */
    private float x, y;
    private View view;

    public BottomBarTab(Context context, int selectedIcon, CharSequence title, int normalIcon) {
        this(context, null, selectedIcon, title, normalIcon);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int selectedIcon, CharSequence title, int normalIcon) {
        this(context, attrs, 0, selectedIcon, title, normalIcon);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int selectedIcon, CharSequence title, int normalIcon) {
        super(context, attrs, defStyleAttr);
        init(context, selectedIcon, title, normalIcon);
    }

    private void init(Context context, int selectedIcon, CharSequence title, int normalIcon) {
        mContext = context;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        // Inflated without a parent and then added with addView, so the layout parameters on the
        // XML root are not applied.
        view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.widget_main_tab, null);
        mIcon = view.findViewById(R.id.main_bottom_image);
        mTvTitle = view.findViewById(R.id.main_bottom_text);
        mIcon.setImageResource(normalIcon);
        mTvTitle.setText(title);
        addView(view);
        setDownUp();
    }


    @Override
    public void setSelected(boolean selected) {
        // Passing the state to super keeps state-based drawables and isSelected() in step with the
        // icon and color.
        super.setSelected(selected);
        if (selected) {
            mIcon.setImageResource(selectedIcon);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.s_4786F2));
        } else {
            mIcon.setImageResource(normalIcon);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.s_888888));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        // Position 0 only gets the selected look here; setSelected is not called, so isSelected()
        // stays false until setSelected(true).
        if (position == 0) {
            mIcon.setImageResource(selectedIcon);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.s_4786F2));
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }


    public int getUnreadCount() {
        return 0;
    }


    public void setUnreadCount(int unreadCount) {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at (100, 40) and up at (150, 60) differ by 50 and 20, both under 70,
            // so it is a tap that runs for 300 ms and reaches super, which performs the click; up
            // at (200, 40) differs by 100, so true is returned without super and no click happens.
            if (Math.abs(x - event.getX()) < 70 && Math.abs(y - event.getY()) < 70) {
                setUp(300L, 0.7F, 1.0F);
            } else {
                setUp(100L, 0.7F, 1.0F);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setDownUp() {
    }

    private void setUp(long duration, float... values) {
    }

}
