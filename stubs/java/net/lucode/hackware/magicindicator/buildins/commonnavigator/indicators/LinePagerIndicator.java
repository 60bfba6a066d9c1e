// Stand-in for MagicIndicator: a small working replacement of the members this app calls.
// Draws a line of the given colour under the selected title (in MODE_EXACTLY the line has the given width,
// centred on the title) and slides it between titles while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineWidth, mLineHeight;
    private List<View> mTitles;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    /**
     * Mode is ignored; the width is always mLineWidth, unlike MagicIndicator's other modes.
     */
    public void setMode(int mode) {
    }

    /**
     * Uses only the first colour; MagicIndicator blends several.
     */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mPosition >= mTitles.size()) return;
        float center = centerOf(mPosition);
        if (mPosition + 1 < mTitles.size()) center += (centerOf(mPosition + 1) - center) * mOffset;
        canvas.drawRect(center - mLineWidth / 2, getHeight() - mLineHeight, center + mLineWidth / 2, getHeight(), mPaint);
    }

    private float centerOf(int index) {
        View title = mTitles.get(index);
        return title.getLeft() + title.getWidth() / 2f;
    }
}
