/*
 * Draws an image span moved vertically inside its line: bottom and baseline alignment follow the
 * line bottom, and every other alignment value centres the drawable on the text's
 * ascent-to-descent band. The drawable comes through a weakly held cache, so the span does not
 * keep it alive between draws.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanCentre extends ImageSpan {

    public static final int CENTRE = 2;
    public ImageSpanCentre(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public ImageSpanCentre(Context context, Bitmap b, int verticalAlignment){
        super(context,b,verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        // Saving and restoring around the translate keeps later text and spans from being drawn
        // with this offset.
        canvas.save();

        int transY;
        if (mVerticalAlignment == ALIGN_BOTTOM) {
            transY = bottom - b.getBounds().bottom;
        } else if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = bottom - b.getBounds().bottom - paint.getFontMetricsInt().descent;
        } else {
            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            // Example: baseline y = 50, ascent -20 and descent 5 give (50+5+50-20)/2 = 42. A
            // drawable with bounds bottom 30 is shifted to 42 - 15 = 27, so its middle lands on
            // 42.
            transY = ((y + metricsInt.descent + y + metricsInt.ascent) / 2)
                    - b.getBounds().bottom / 2;   //算出文本的中心
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private WeakReference<Drawable> mDrawableRef;

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // On the first call, or once the reference has been cleared, getDrawable is fetched again
        // and re-cached.
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
