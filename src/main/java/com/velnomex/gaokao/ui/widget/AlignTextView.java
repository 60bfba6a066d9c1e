/*
 * Draws plain String text so that each wrapped line except the last is stretched across the
 * content width, by drawing its characters one at a time with equal gaps, while the last line is
 * drawn left-aligned as is. Text that is not a String, such as spanned text, falls back to normal
 * TextView drawing. Because the custom drawing paints straight through getPaint(), the text color
 * is copied onto that paint whenever it is set.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

    /**
     * When true and the layout has exactly one line, that line is stretched too; otherwise a lone
     * line counts as the last line and is drawn unstretched.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Re-applies the current color so the paint used by onDraw matches it from construction.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        // Also sets the paint color, because onDraw draws with getPaint() and would otherwise keep
        // the paint's earlier color.
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence charSequence = getText();
        if (!(charSequence instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) charSequence;
        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are relative to the layout, so the top padding is added to place
            // them in the view.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String line = text.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawScaledText(canvas, line, lineBaseLine, width);
            } else if (i == layout.getLineCount() - 1) {
                // Takes everything from the last line's start to the end of the text and draws it
                // from the left padding; the break ends drawing there.
                String line = text.substring(lineStart);
                canvas.drawText(line, getPaddingLeft(), lineBaseLine, getPaint());
                break;
            } else {
                String line = text.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawScaledText(canvas, line, lineBaseLine, width);
            }
        }
    }

    private void drawScaledText(Canvas canvas, String line, float lineBaseLine, float width) {
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        // A line ending in a newline closes a paragraph, and a single character has no gaps to
        // spread, so both are drawn without stretching.
        if (line.charAt(line.length() - 1) == '\n' || line.length() - 1 == 0) {
            canvas.drawText(line, x, lineBaseLine, getPaint());
            return;
        }
        // spread the remaining width evenly between the characters
        float spacing = (getMeasuredWidth() - width - getPaddingLeft() - getPaddingRight()) / (float) (line.length() - 1);
        for (int i = 0; i < line.length(); i++) {
            String ch = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, x, lineBaseLine, getPaint());
            x += cw + spacing;
        }
    }
}
