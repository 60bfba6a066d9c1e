package com.velnomex.gaokao.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.ColorRes;

import com.android.xselector.XSelector;
import com.velnomex.gaokao.R;

/**
 * Click helpers: a click listener that ignores repeat clicks within 500 ms, and pressed-state
 * backgrounds.
 */
public class XSelectUtils {

    public interface Throttle {
        void onClick();
    }

    /**
     * The colour, turning light grey while pressed.
     */
    public static Drawable clickHint(@ColorRes int color) {
        // color is a resource id, not a colour value; the pressed grey is the same for every
        // caller.
        return XSelector.shapeSelector()
                .defaultBgColor(color)
                .pressedBgColor(R.color.list_divider_light)
                .build();
    }

    /**
     * A light grey rounded box, for inputs and tags.
     */
    public static Drawable inputBg() {
        return XSelector.shapeSelector()
                .defaultBgColor(R.color.s_f6f6f6)
                .radius(10f)
                .build();
    }

    /**
     * Light grey while pressed; a plain colour background the view already has stays its normal colour.
     */
    public static void setClickHint(View view, Throttle throttle) {
        // Read before the call below replaces the background.
        Drawable normal = view.getBackground();
        setClickHint(view, R.color.translucent, throttle);
        if (normal instanceof ColorDrawable) {
            // A LayerDrawable draws its layers in array order, so the old colour sits underneath
            // and the pressed grey shows above it. A background that is not a plain colour is
            // dropped.
            view.setBackground(new LayerDrawable(new Drawable[]{normal, view.getBackground()}));
        }
    }

    public static void setClickHint(View view, @ColorRes int color, Throttle throttle) {
        view.setBackground(clickHint(color));
        setClick(view, throttle);
    }

    public static void setClick(View view, final Throttle throttle) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own time, so views throttle independently; 0 means no click
            // has been accepted yet.
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Example: accepted at 1000 ms, a click at 1400 is ignored and one at 1500 passes.
                // Ignored clicks leave last unchanged, so the window always counts from the last
                // accepted click. elapsedRealtime does not follow changes to the wall clock.
                if (last != 0 && now - last < 500) {
                    return;
                }
                last = now;
                throttle.onClick();
            }
        });
    }

    /**
     * A brand blue rounded button, grey while selected (the disabled look).
     */
    public static void setButtonClick(View view, Throttle throttle) {
        // Selected only changes the look; clicks on a selected view still reach throttle.
        view.setBackground(XSelector.shapeSelector()
                .defaultBgColor(R.color.s_4786F2)
                .pressedBgColor(R.color.list_divider_light)
                .selectedBgColor(R.color.list_divider_light)
                .radius(10f)
                .build());
        setClick(view, throttle);
    }

    /**
     * The red delete button of a swipe menu.
     */
    public static void setCollectDelete(View view, Throttle throttle) {
        view.setBackground(clickHint(R.color.s_dd0f27));
        setClick(view, throttle);
    }
}
