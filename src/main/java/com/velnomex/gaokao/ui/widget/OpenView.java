/*
 * Keeps a checked flag for a LinearLayout that shows a label over an inflated layout, and reports
 * every setChecked call to one optional listener. The flag flips through toggle, setChecked, or
 * each call to setOnClickListener, which flips it before registering the listener. The label text
 * is stored in a field as well as on the view, so it can be supplied before the text view exists.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnomex.gaokao.R;

import io.reactivex.disposables.Disposable;

public class OpenView extends LinearLayout implements Checkable{

    private Context mContext;

    private String text;

    private TextView tvText;

    private ImageView ivImage;

    private Disposable subscribe;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public OpenView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public OpenView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initAttrs(attributeSet);
        // Attributes are read first so that init can push the label text into the inflated view.
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.widget_open_root, null);
        addView(root);

        tvText = root.findViewById(R.id.open_text);
        tvText.setText(text);
        ivImage = root.findViewById(R.id.open_image);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The flip happens when a listener is registered, not when a click arrives, and it
        // notifies whichever change listener is set at that moment.
        setChecked(!mChecked);
        super.setOnClickListener(l);
    }

    private void initAttrs(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attributeSet, R.styleable.OpenView);
            text = typedArray.getString(R.styleable.OpenView_openText);
            typedArray.recycle();
        }
    }

    private boolean mChecked;

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;

        if (mOnCheckedChangeListener != null) {
            // The listener fires on every call, even when the value stays the same.
            mOnCheckedChangeListener.onCheckedChanged(mChecked);
        }
    }

    public void setText(String text) {
        this.text = text;

        // If the text view has not been found yet, only the field is updated; init applies the
        // stored text once it inflates.
        if (tvText == null) {
            return;
        }

        tvText.setText(text);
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
