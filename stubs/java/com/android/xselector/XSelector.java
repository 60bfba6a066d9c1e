// Stand-in for XSelector: a small working replacement of the members this app calls.
// shapeSelector() builds a StateListDrawable of GradientDrawables (pressed, selected, default) from colour
// resource ids; radii and dashes are in dp, stroke widths in px. build() reads colours through the app context.
package com.android.xselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quarevex.sdk.base.BaseApplication;

public class XSelector {

    public static ShapeSelector shapeSelector() {
        return new ShapeSelector();
    }

    public static class ShapeSelector {
        private int shape = GradientDrawable.RECTANGLE;
        private Integer defaultBg, pressedBg, selectedBg, defaultStroke, selectedStroke;
        private int strokeWidth;
        private float radius, tl, tr, bl, br, dashWidth, dashGap;

        public ShapeSelector setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShapeSelector defaultBgColor(int colorRes) {
            defaultBg = colorRes;
            return this;
        }

        public ShapeSelector pressedBgColor(int colorRes) {
            pressedBg = colorRes;
            return this;
        }

        public ShapeSelector selectedBgColor(int colorRes) {
            selectedBg = colorRes;
            return this;
        }

        public ShapeSelector defaultStrokeColor(int colorRes) {
            defaultStroke = colorRes;
            return this;
        }

        public ShapeSelector selectedStrokeColor(int colorRes) {
            selectedStroke = colorRes;
            return this;
        }

        public ShapeSelector strokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        public ShapeSelector radius(float radius) {
            this.radius = radius;
            return this;
        }

        public ShapeSelector tlRadius(float radius) {
            tl = radius;
            return this;
        }

        public ShapeSelector trRadius(float radius) {
            tr = radius;
            return this;
        }

        public ShapeSelector blRadius(float radius) {
            bl = radius;
            return this;
        }

        public ShapeSelector brRadius(float radius) {
            br = radius;
            return this;
        }

        public ShapeSelector dashLine(int width, int colorRes, float dashWidth, float dashGap) {
            strokeWidth = width;
            defaultStroke = colorRes;
            this.dashWidth = dashWidth;
            this.dashGap = dashGap;
            return this;
        }

        public void into(View view) {
            view.setBackground(build(view.getContext()));
        }

        public Drawable build() {
            return build(BaseApplication.getContext());
        }

        private Drawable build(Context context) {
            StateListDrawable selector = new StateListDrawable();
            if (pressedBg != null)
                selector.addState(new int[]{android.R.attr.state_pressed}, shape(context, pressedBg, defaultStroke));
            if (selectedBg != null || selectedStroke != null)
                selector.addState(new int[]{android.R.attr.state_selected}, shape(context,
                        selectedBg != null ? selectedBg : defaultBg, selectedStroke != null ? selectedStroke : defaultStroke));
            selector.addState(new int[]{}, shape(context, defaultBg, defaultStroke));
            return selector;
        }

        private GradientDrawable shape(Context context, Integer bg, Integer stroke) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            drawable.setColor(bg == null ? Color.TRANSPARENT : ContextCompat.getColor(context, bg));
            if (stroke != null && strokeWidth > 0)
                drawable.setStroke(strokeWidth, ContextCompat.getColor(context, stroke), dashWidth * density, dashGap * density);
            if (tl + tr + bl + br > 0) {
                float a = tl * density, b = tr * density, c = br * density, d = bl * density;
                drawable.setCornerRadii(new float[]{a, a, b, b, c, c, d, d});
            } else {
                drawable.setCornerRadius(radius * density);
            }
            return drawable;
        }
    }
}
