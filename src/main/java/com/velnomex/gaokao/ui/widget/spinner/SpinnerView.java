/*
 * A drop-down selector field that shows the current choice of one filter group and, on touch,
 * opens a SpinnerPopWindow listing that group's items. setData loads the group into a shared
 * adapter and shows its first item. A confirmed pick updates the text and highlight through
 * setText(text, id) and is then forwarded to the OnSpinnerListener. Touches arrive through an
 * RxBinding stream that is disposed on detach and rebuilt on reattach.
 */
package com.velnomex.gaokao.ui.widget.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.jakewharton.rxbinding2.view.RxView;
import com.quarevex.sdk.utils.DisplayUtils;
import com.quarevex.sdk.utils.ResourcesUtils;
import com.quarevex.sdk.utils.StringUtils;
import com.quarevex.sdk.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpinnerView extends LinearLayout {
    private int gravity = 0;
    private int hintText = 0;
    private int leftImage = 0;

    public SpinnerView(Context context) {
        super(context);
        mContext = context;
        hintText = getResources().getColor(R.color.s_999999);
        init();
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs);
        init();
    }

    private Context mContext;
    private String hint;
    private TextView tv_value;
    private ImageView ivVisible, bt_dropdown;
    private SpinnerRecyAdapter mAdapter;
    /**
     * Package-private; startPopWindow forwards each confirmed pick to it after updating the text.
     */
    OnSpinnerListener listener;
    /**
     * The current group's items; when this is null or empty, a touch shows a toast instead of the
     * popup.
     */
    private List<FilterItemBean> mItems;
    private View myView;
    private Disposable subscribe;
    private void init(){
        //生成自定义控件的布局文件
        myView = LayoutInflater.from(mContext).inflate(R.layout.spinner_layout, null);
        addView(myView);
        super.setGravity(Gravity.CENTER);
        tv_value = myView.findViewById(R.id.tv_value);
        tv_value.setHint(hint);
        tv_value.setHintTextColor(hintText);
        tv_value.setGravity(gravity);
        ivVisible = myView.findViewById(R.id.bt_visible);
        bt_dropdown = myView.findViewById(R.id.bt_dropdown);
        mAdapter = new SpinnerRecyAdapter(R.layout.widget_open_item);
        //此view的控件点击事件监听
        subscribe = RxView.touches(this).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mItems==null || mItems.size()==0){
                    ToastUtils.showToast("暂无数据");
                    return;
                }
                startPopWindow();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach dropped the touch subscription, so it is made again once the view is back.
        if (subscribe.isDisposed())
            subscribe = RxView.touches(this).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(event -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mItems==null || mItems.size()==0){
                        ToastUtils.showToast("暂无数据");
                        return;
                    }
                    startPopWindow();
                }
            });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing removes the stream's touch handling; onAttachedToWindow builds it again.
        if (!subscribe.isDisposed())
            subscribe.dispose();
    }

    /**
     * 初始化属性
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpinnerView);
            hint = a.getString(R.styleable.SpinnerView_spHint);
            gravity = a.getInteger(R.styleable.SpinnerView_spGravity, Gravity.LEFT|Gravity.CENTER_VERTICAL);
            hintText = a.getColor(R.styleable.SpinnerView_spHintColor, getResources().getColor(R.color.s_999999));
            a.recycle();
        }
    }

    public void setData(List<FilterListBean<FilterTitleBean, FilterItemBean>> data, int now){
        // now must index data. The first item is shown with an empty id, so it gets the default
        // colours rather than the highlight.
        mItems = data.get(now).getSubList();
        mAdapter.replaceData(mItems);
        if (mItems!=null && mItems.size()>0){
            setText(mItems.get(0).getDesc());
        }
    }


    public void setHint(String hint){
        tv_value.setHint(hint);
    }

    public void setText(String text,String id){
        int color;
        // An empty id, which setText(String) passes, means the default text colour
        // R.color.s_333333 and an R.color.translucent arrow tint; otherwise the text and arrow
        // both take R.color.s_4786F2. For example, picking an item whose id is non-empty
        // highlights the field.
        if (StringUtils.isEmpty(id)){
            color = ResourcesUtils.getColor(R.color.s_333333);
            bt_dropdown.setColorFilter(ResourcesUtils.getColor(R.color.translucent));
        }else{
            color = ResourcesUtils.getColor(R.color.s_4786F2);
            bt_dropdown.setColorFilter(color);
        }
        tv_value.setTextColor(color);
        tv_value.setText(text);
    }

    public String getText(){
        return tv_value.getText().toString();
    }

    public void setText(String text){
        setText(text,"");
    }

    /**
     * Expects a colour resource id, unlike the resolved colour that setText uses internally.
     */
    public void setTextColor(int color){
        tv_value.setTextColor(ResourcesUtils.getColor(color));
    }

    public void setTextGravity(int gravity){
        tv_value.setGravity(gravity);
    }

    public void setLayoutGravity() {
        //获取控件的LayoutParams对象
        ViewGroup.LayoutParams myViewLayoutParams = getChildAt(0).getLayoutParams();
        myViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tv_value.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivVisible.setVisibility(View.VISIBLE);
        ivVisible.setBackground(ResourcesUtils.getDrawable(R.mipmap.ic_rely_select_school_address));
    }

    public void setOnSpinnerListener(OnSpinnerListener listener){
        this.listener = listener;
    }

    public void startPopWindow(){
        // A new window is built on every open, but the adapter belongs to this view, so the check
        // flags set in one popup are still there the next time.
        SpinnerPopWindow mPop = new SpinnerPopWindow(mContext);
        mPop.setAdatper(mAdapter);
        mPop.setItemListener(new OnSpinnerListener() {
            @Override
            public void onSpinner(FilterItemBean item) {
                // The item's id decides the highlight; see setText(String, String).
                setText(item.getDesc(),item.getId());
                if (listener!=null){
                    listener.onSpinner(item);
                }
            }
        });
        mPop.setWidth(DisplayUtils.getScreenWidth(mContext));
        // Hands over the arrow so the window can turn it as it opens and closes.
        mPop.initArray(bt_dropdown);
        mPop.showAsDropDown(myView);
    }

    public interface OnSpinnerListener{
        void onSpinner(FilterItemBean item);
    }
}
