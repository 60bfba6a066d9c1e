/*
 * A banner built from a ViewPager and a dot indicator stacked in a FrameLayout. create hands the
 * list to a new BannerAdapter, which makes each page from a fresh ViewHolder. In loop mode the
 * adapter repeats the list LOOP_ROUNDS times, and real maps every pager position back to a list
 * index. Autoplay posts a runnable on a Handler that advances one page each interval and reposts
 * itself; touches pause it and detaching stops it. The holder creator must be set before create,
 * because the adapter calls it for every page.
 */
package com.velnomex.gaokao.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnomex.gaokao.ui.widget.banner.holder.HolderCreator;
import com.velnomex.gaokao.ui.widget.banner.holder.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by a HolderCreator, optional endless loop and autoplay, and a row of
 * indicator dots.
 */
public class BannerViewPager extends FrameLayout {

    /** In loop mode the pager holds this many rounds of the list and starts in the middle. */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mViewPager;
    private final Indicator mIndicator;
    private final Handler mHandler = new Handler();
    private List<?> mList = new ArrayList<>();
    private HolderCreator<? extends ViewHolder> mHolderCreator;
    private OnPageClickListener mPageClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mInterval = 3000;
    private boolean mCanLoop = true;
    private boolean mAutoPlay = true;
    /**
     * True while the autoplay chain is posted; it keeps startLoop from posting a second chain.
     */
    private boolean mLooping;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last page: without looping, 3 pages go from 2 to 0. In loop
            // mode the count is the list size times LOOP_ROUNDS, so each step moves forward
            // through the repeats.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount());
            // Reposting keeps autoplay going until stopLoop or a touch removes the callback.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new Indicator(context);
        addView(mIndicator);
        setIndicatorGravity(0);
        // Outside listeners and the indicator get list indexes, not pager positions: with 5 items,
        // pager position 2503 is reported as 3.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null)
                    mPageChangeListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.current = real(position);
                mIndicator.invalidate();
                if (mPageChangeListener != null)
                    mPageChangeListener.onPageSelected(mIndicator.current);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null)
                    mPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public BannerViewPager setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public BannerViewPager setIndicatorColor(int normalColor, int checkedColor) {
        mIndicator.normalColor = normalColor;
        mIndicator.checkedColor = checkedColor;
        mIndicator.invalidate();
        return this;
    }

    /** 0 centre, 1 start, 2 end; the dots sit at the bottom. */
    public BannerViewPager setIndicatorGravity(int gravity) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | (gravity == 0 ? Gravity.CENTER_HORIZONTAL : gravity == 1 ? Gravity.START : Gravity.END));
        // dot is 6dp, so the dots sit two dot widths from the bottom and side edges.
        int margin = mIndicator.dot * 2;
        params.setMargins(margin, 0, margin, margin);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public BannerViewPager setScrollDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // Swaps the pager's private scroller for one that ignores the requested duration and
            // always uses the given one. The field is looked up by name, so if it is missing the
            // exception is caught and nothing changes.
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own duration.
        }
        return this;
    }

    public BannerViewPager setHolderCreator(HolderCreator<? extends ViewHolder> holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public BannerViewPager setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Shows the list from its first item; autoplay starts if it is on. */
    public void create(List<?> list) {
        // Stopping first removes any pending step, so a second call to create does not leave two
        // chains running.
        stopLoop();
        mList = list;
        mIndicator.current = 0;
        mIndicator.setVisibility(list.size() > 1 ? VISIBLE : GONE);
        // The indicator's width depends on the list size, so it must be measured again.
        mIndicator.requestLayout();
        mViewPager.setAdapter(new BannerAdapter());
        if (mCanLoop && list.size() > 1)
            mViewPager.setCurrentItem(list.size() * LOOP_ROUNDS / 2, false);
        startLoop();
    }

    public void startLoop() {
        // Nothing plays with fewer than two items or with autoplay off.
        if (!mLooping && mAutoPlay && mList.size() > 1) {
            mLooping = true;
            mHandler.postDelayed(mLoopRunnable, mInterval);
        }
    }

    public void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner pauses autoplay until it is lifted.
        int action = ev.getAction();
        // Only the pending step is removed. mLooping stays true, so lifting the finger reposts a
        // full interval, and startLoop still sees the chain as running.
        if (action == MotionEvent.ACTION_DOWN && mLooping) {
            mHandler.removeCallbacks(mLoopRunnable);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mLooping) {
            mHandler.removeCallbacks(mLoopRunnable);
            mHandler.postDelayed(mLoopRunnable, mInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps a pager position to a list index; an empty list gives 0.
     */
    private int real(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted runnable so the Handler no longer holds this view after it leaves the
        // window.
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single item is never looped, so one page cannot be swiped into copies of itself.
            return mCanLoop && mList.size() > 1 ? mList.size() * LOOP_ROUNDS : mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new holder, and clicks report the list index, not the pager
            // position.
            final int index = real(position);
            ViewHolder holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container, getContext(), index);
            holder.onBind(getContext(), mList.get(index), index, mList.size());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPageClickListener != null)
                        mPageClickListener.onPageClick(index);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** A row of dots; the current page's dot has the checked colour. */
    private class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int dot;
        private int normalColor = 0x88FFFFFF;
        private int checkedColor = Color.WHITE;
        private int current;

        Indicator(Context context) {
            super(context);
            // dot is 6dp converted to pixels and rounded down.
            dot = (int) (6 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // n dots, each dot wide, with a dot-wide gap between neighbours: 3 dots at an 18px dot
            // give 3*36-18 = 90px. An empty list gives 0.
            setMeasuredDimension(Math.max(0, mList.size() * dot * 2 - dot), dot);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < mList.size(); i++) {
                paint.setColor(i == current ? checkedColor : normalColor);
                // Each centre is half a dot in from the left, plus two dot widths for every
                // earlier dot.
                canvas.drawCircle(dot / 2f + i * dot * 2, dot / 2f, dot / 2f, paint);
            }
        }
    }
}
