package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to a few lines; a tap unfolds it, and another folds it again.
 */
public class FolderTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 4;
    private boolean mFolded = true;

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // While folded, the ellipsis at the end shows that the text goes on.
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFolded = !mFolded;
                // Integer.MAX_VALUE lifts the line limit; the next tap sets it back to FOLD_LINES.
                setMaxLines(mFolded ? FOLD_LINES : Integer.MAX_VALUE);
            }
        });
    }
}
