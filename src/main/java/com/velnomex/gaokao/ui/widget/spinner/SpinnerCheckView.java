/*
 * A header that shows a value, a hint and a dropdown arrow, and implements Checkable so that its
 * checked state recolours the text and arrow and turns the arrow. The constructors first read the
 * optional XML attributes into fields, and then init inflates R.layout.spinner_layout and applies
 * those fields, so the attribute step has to come first. SpinnerPopupView sets the checked state
 * of these headers while its list is open.
 */
package com.velnomex.gaokao.ui.widget.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.quarevex.sdk.utils.ResourcesUtils;

public class SpinnerCheckView extends LinearLayout implements Checkable {
    /**
     * Text gravity for tv_value; the no-attribute constructor leaves it at 0 instead of the
     * attribute path's default.
     */
    private int gravity = 0;
    private int hintText = 0;

    public SpinnerCheckView(Context context) {
        super(context);
        mContext = context;
        // Without attributes the hint takes the same grey that initAttrs falls back to.
        hintText = getResources().getColor(R.color.s_999999);
        init();
    }

    public SpinnerCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Runs before init because init copies hint, hintText and gravity into the inflated text
        // view.
        initAttrs(attrs);
        init();
    }

    private Context mContext;
    private String hint;
    private TextView tv_value;
    private ImageView ivVisible, bt_dropdown;

    private void init(){
        // The layout is inflated with a null root and then added, so the child gets LinearLayout's
        // default wrap-content params until setLayoutGravity widens it.
        View myView = LayoutInflater.from(mContext).inflate(R.layout.spinner_layout, null);
        addView(myView);
        super.setGravity(Gravity.CENTER);
        tv_value = myView.findViewById(R.id.tv_value);
        tv_value.setHint(hint);
        tv_value.setHintTextColor(hintText);
        tv_value.setGravity(gravity);
        ivVisible = myView.findViewById(R.id.bt_visible);
        bt_dropdown = myView.findViewById(R.id.bt_dropdown);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // Once the three values are read, recycle hands the TypedArray back. With null attrs,
            // hint stays null and gravity and hintText stay 0.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpinnerView);
            hint = a.getString(R.styleable.SpinnerView_spHint);
            // The default is left and vertically centred.
            gravity = a.getInteger(R.styleable.SpinnerView_spGravity, Gravity.LEFT|Gravity.CENTER_VERTICAL);
            hintText = a.getColor(R.styleable.SpinnerView_spHintColor, getResources().getColor(R.color.s_999999));
            a.recycle();
        }
    }

    public void setHint(String hint){
        tv_value.setHint(hint);
    }

    public void setText(String text){
        tv_value.setText(text);
    }

    public String getText(){
        return tv_value.getText().toString();
    }

    /**
     * Takes a colour resource id, not a resolved colour; ResourcesUtils turns it into the colour
     * value.
     */
    public void setTextColor(int color){
        tv_value.setTextColor(ResourcesUtils.getColor(color));
    }

    public void setTextGravity(int gravity){
        tv_value.setGravity(gravity);
    }

    /**
     * Stretches the inflated child and the text to full width and shows the extra icon; nothing in
     * this class reverses it.
     */
    public void setLayoutGravity() {
        //获取控件的LayoutParams对象
        ViewGroup.LayoutParams myViewLayoutParams = getChildAt(0).getLayoutParams();
        myViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tv_value.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivVisible.setVisibility(View.VISIBLE);
        ivVisible.setBackground(ResourcesUtils.getDrawable(R.mipmap.ic_rely_select_school_address));
    }

    private boolean mChecked;
    @Override
    public void setChecked(boolean checked) {
        // When checked, the text and arrow tint use R.color.s_4786F2 and the arrow turns to 180
        // degrees over 200 ms. When unchecked, the text uses R.color.s_333333, the tint becomes
        // R.color.translucent and the arrow returns to 0. rotation() animates to an absolute
        // angle, so a repeated call with the same value leaves the arrow where it is.
        mChecked = checked;
        setTextColor(mChecked?R.color.s_4786F2:R.color.s_333333);
        bt_dropdown.setColorFilter(ResourcesUtils.getColor(mChecked?R.color.s_4786F2:R.color.translucent));
        if (mChecked){
            bt_dropdown.animate().setDuration(200).rotation(180);
        }else{
            bt_dropdown.animate().setDuration(200).rotation(0);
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
}
