// Stand-in for WheelView (com.wx.wheelview): a small working replacement of the members this app calls.
// A ListView showing wheelSize rows; the data is padded with blank rows so that every row can sit in the
// middle, and the selection is the middle row (snapped when a scroll ends, or set by setSelection / a click).
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    /**
     * Holds only Holo in this stub, unlike WheelView, which also offers the Common and None skins.
     */
    public enum Skin {Holo}

    public static class WheelViewStyle {
        public int textColor = 0xFF999999, selectedTextColor = 0xFF333333, holoBorderColor = 0xFFCCCCCC;
        public float textSize = 16, selectedTextSize = 16;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private int mWheelSize = 3, mSelection;
    private final int mItemHeight;
    private Skin mSkin;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private BaseWheelAdapter<T> mAdapter;
    private OnWheelItemSelectedListener<T> mListener;
    private boolean mClickable;
    private final Paint mPaint = new Paint();

    private final BaseAdapter mRows = new BaseAdapter() {
        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getCount() + mWheelSize / 2 * 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - mWheelSize / 2;
            return index >= 0 && index < mAdapter.getCount() ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - mWheelSize / 2;
            View row;
            if (getItemViewType(position) == 0) {
                row = convertView != null ? convertView : new View(getContext());
            } else {
                row = mAdapter.getView(index, convertView, parent);
                if (row instanceof TextView) {
                    boolean selected = index == mSelection;
                    ((TextView) row).setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
                    ((TextView) row).setTextSize(selected ? mStyle.selectedTextSize : mStyle.textSize);
                }
            }
            row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
            return row;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (45 * context.getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                View first = getChildAt(0);
                if (scrollState != SCROLL_STATE_IDLE || first == null || mAdapter == null) return;
                int index = getFirstVisiblePosition() + (-first.getTop() > mItemHeight / 2 ? 1 : 0);
                setSelection(Math.min(index, mAdapter.getCount() - 1));
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - mWheelSize / 2;
                if (mClickable && index >= 0 && index < mAdapter.getCount()) setSelection(index);
            }
        });
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    /**
     * Takes any size in this stub, unlike WheelView, which throws when the wheel size is even.
     */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        mRows.notifyDataSetChanged();
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        mRows.notifyDataSetChanged();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        setAdapter(mRows);
    }

    public void setWheelData(List<T> list) {
        mAdapter.setData(list);
        mRows.notifyDataSetChanged();
        if (mSelection >= mAdapter.getCount()) mSelection = 0;
        super.setSelection(mSelection);
    }

    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    public T getSelectionItem() {
        return mAdapter.getItem(mSelection);
    }

    /** Centres the data row at index and reports it to the listener. */
    @Override
    public void setSelection(int index) {
        mSelection = index;
        mRows.notifyDataSetChanged();
        super.setSelection(index);
        if (mListener != null) mListener.onItemSelected(index, mAdapter.getItem(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin != Skin.Holo) return;
        mPaint.setColor(mStyle.holoBorderColor);
        int top = mWheelSize / 2 * mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mPaint);
    }
}
