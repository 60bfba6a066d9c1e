package com.quarevex.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * With a translucent status bar the window does not resize for the soft keyboard; assistActivity
 * makes the content end where the keyboard begins.
 */
public class SoftHideKeyBoardUtil {
    private final View mChild;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance lives on through the layout listener it registers; nothing removes that
        // listener.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Must run after setContentView, since it takes the first child of the content.
        mChild = content.getChildAt(0);
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChild);
    }

    private void resizeChild() {
        Rect visible = new Rect();
        mChild.getWindowVisibleDisplayFrame(visible);
        // bottom, not height: the area under the translucent status bar still counts as usable.
        int usableHeight = visible.bottom;
        // Layout passes that leave the visible frame unchanged are skipped, so requestLayout does
        // not loop.
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableHeight;
        // e.g. a 2000px root with 1200px visible: 800 > 500, so the child is set to 1200px high.
        int fullHeight = mChild.getRootView().getHeight();
        // a keyboard covers more than a quarter of the screen; anything less is the navigation bar
        mChild.getLayoutParams().height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
    }

    public static void hideSoftInput(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
