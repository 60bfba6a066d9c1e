/*
 * Sort toggle: inflates a label and an arrow image, styles the label from XML attributes, and
 * flips a checked flag on touch. Touches from RxView pass through a 500 ms throttle, and only
 * ACTION_DOWN events toggle, so a fast double tap counts once. Each state change animates both
 * views around the X axis, to 180 degrees when checked and 0 when not, and notifies one optional
 * listener.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SortView extends LinearLayout implements Checkable{

    private Context mContext;

    private String text;

    private int gravity = 0;

    private int textColor = 0;

    private TextView tvText;

    private ImageView ivImage;

    private Disposable subscribe;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SortView(Context context) {
        super(context);
        mContext = context;
        // Without attributes, gravity stays 0 and the label takes the colour initAttrs falls back to.
        textColor = getResources().getColor(R.color.s_000000);
        init();
    }

    public SortView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        // Attributes must be read before init, because init applies the text, gravity and colour
        // fields.
        initAttrs(attributeSet);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.widget_sort_root, null);
        addView(root);

        tvText = root.findViewById(R.id.sort_text);
        tvText.setText(text);
        tvText.setTextColor(textColor);
        tvText.setGravity(gravity);
        ivImage = root.findViewById(R.id.sort_image);

        // throttleFirst passes the first event in each 500 ms window and drops the rest. Taps at 0
        // ms and 300 ms therefore toggle once, and the first tap's UP event is also swallowed.
        subscribe = RxView.touches(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<MotionEvent>() {
                    @Override
                    public void accept(MotionEvent motionEvent) throws Exception {
                        // Only the press toggles; any move or up events that get past the throttle
                        // are ignored.
                        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                            return;
                        }
                        setChecked(!mChecked);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void initAttrs(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attributeSet, R.styleable.SortView);

            text = typedArray.getString(R.styleable.SortView_sortText);

            // When the attribute is absent, the label is left-aligned and vertically centred.
            gravity = typedArray.getInteger(R.styleable.SortView_sortGravity, Gravity.LEFT | Gravity.CENTER_VERTICAL);

            textColor = typedArray.getColor(R.styleable.SortView_sortColor, getResources().getColor(R.color.s_000000));

            typedArray.recycle();
        }
    }

    private boolean mChecked;

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;

        // The animator starts from the current rotation, so a rapid re-toggle turns back from
        // wherever the view is instead of jumping.
        tvText.animate()
                .rotationX(mChecked ? 180 : 0);
        ivImage.animate()
                .rotationX(!mChecked ? 0 : 180);

        // The listener is notified on every call, whether the change comes from touch, toggle or a
        // direct setChecked.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {

        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listenner) {
        mOnCheckedChangeListener = listenner;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
