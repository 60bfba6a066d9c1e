/*
 * Fills in the title bar inside a base screen's root view for the base activity and fragment. Each
 * setter first calls show, which finds base_title_bar under the root and makes it visible. It then
 * sets the title text, the left icon and listener, or the right text, colour, icon and listener.
 */
package com.quarevex.sdk.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevex.sdk.utils.ResourcesUtils;
import com.velnomex.gaokao.R;

/**
 * Fills the title bar (base_title_bar) of a base screen's root; the bar shows once anything is set.
 */
public final class TitleBar {

    public static void setTitle(View root, String title) {
        ((TextView) show(root).findViewById(R.id.base_title)).setText(title);
    }

    public static void setLeft(View root, int iconRes, View.OnClickListener listener) {
        ImageView left = show(root).findViewById(R.id.base_left);
        left.setImageResource(iconRes);
        left.setOnClickListener(listener);
        left.setVisibility(View.VISIBLE);
    }

    /**
     * @param textColorRes 0 keeps the colour
     * @param iconRes      0 means no icon
     */
    public static void setRight(View root, String text, int textColorRes, int iconRes, View.OnClickListener listener) {
        TextView right = show(root).findViewById(R.id.base_right);
        right.setText(text);
        if (textColorRes != 0) {
            right.setTextColor(ResourcesUtils.getColor(textColorRes));
        }
        // With iconRes 0 the right drawable is cleared, so a later call without an icon removes an
        // icon set earlier.
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        right.setOnClickListener(listener);
        right.setVisibility(View.VISIBLE);
    }

    private static View show(View root) {
        View bar = root.findViewById(R.id.base_title_bar);
        bar.setVisibility(View.VISIBLE);
        return bar;
    }
}
