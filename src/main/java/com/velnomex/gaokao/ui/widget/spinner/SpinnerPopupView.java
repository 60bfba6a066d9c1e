/*
 * One shared drop-down panel that serves several SpinnerCheckView headers, such as a row of filter
 * tabs. setData takes the tapped header and a sub-list, swaps the list contents and shows the
 * panel below that header; tapping the open header again closes it. nowView and oldView track the
 * open header and the one before it, and the animation listeners update their checked state as the
 * panel slides in or out. Reset and confirm pass the chosen item and the open header to the
 * SpinnerPopupListener.
 */
package com.velnomex.gaokao.ui.widget.spinner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.xselector.XSelector;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.utils.XSelectUtils;
import com.quarevex.sdk.utils.DisplayUtils;
import com.quarevex.sdk.utils.ResourcesUtils;

import java.util.List;

public class SpinnerPopupView extends PopupWindow {

    /**
     * The only way to create one, since the constructor is private.
     */
    public static SpinnerPopupView newInstance(Context context) {
        return new SpinnerPopupView(context);
    }

    private Context mContext;
    private SpinnerRecyAdapter mAdapter;
    private RecyclerView mListView;
    private LinearLayout layout;
    private SpinnerPopupListener spinnerPopupListener;
    /**
     * nowView is the header the panel currently belongs to, and oldView is the header being
     * switched away from; dismiss clears both.
     */
    private SpinnerCheckView nowView, oldView;

    private SpinnerPopupView(Context context) {
        super(context);
        setAnimationStyle(R.style.pop_animation);
        mContext = context;
        init();
    }

    public void setShowListener(SpinnerPopupListener spinnerPopupListener) {
        this.spinnerPopupListener = spinnerPopupListener;
    }

    public void setData(SpinnerCheckView view, List<FilterListBean<FilterTitleBean, FilterItemBean>> models, int now) {
        // A checked header means its panel is the one that is open, so the tap closes it instead.
        if (view.isChecked()) {
            dismiss();
            return;
        }
        // When switching while another header is open, the old header is unchecked and the new one
        // checked here. showAsDropDown below returns early while the window is showing, so the
        // panel stays in place and only its list changes. On a first open nowView is null, and the
        // check happens in the slide-in listener instead.
        if (nowView!=null){
            oldView = nowView;
            oldView.setChecked(false);
            view.setChecked(true);
        }
        nowView = view;
        // now must be a valid index into models.
        mAdapter.replaceData(models.get(now).getSubList());
        mListView.setAdapter(mAdapter);
        showAsDropDown(nowView);
    }

    private void init() {
        //根据布局文件生成一个View对象
        View myView = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        //设置MenuView的ContentView为myView
        setContentView(myView);
        //设置对话框的背景色
        setBackgroundDrawable(ResourcesUtils.getDrawable(R.color.translucent));
        mListView = myView.findViewById(R.id.spiner_list);
        myView.findViewById(R.id.spiner_alpha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter = new SpinnerRecyAdapter(R.layout.widget_open_item);
        mListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //列表上下的padding
        mListView.setPadding(0, DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));
        mListView.setAdapter(mAdapter);

        layout = myView.findViewById(R.id.spiner_layout);
        TextView reset = myView.findViewById(R.id.spiner_reset);
        reset.setTextSize(16);
        TextView deter = myView.findViewById(R.id.spiner_deter);
        deter.setTextSize(16);

        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE).defaultBgColor(R.color.s_f6f6f6).pressedBgColor(R.color.list_divider_light).blRadius(10).into(reset);
        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE).defaultBgColor(R.color.s_4786F2).pressedBgColor(R.color.list_divider_light).brRadius(10).into(deter);

        // Assumes a non-empty list; the first item becomes the default and is reported at once,
        // without closing the panel.
        XSelectUtils.setClick(reset, () -> {
            //点击重置设置全部非选中状态，默认选中第一条
            List<FilterItemBean> data = mAdapter.getData();
            for (FilterItemBean bean : data) {
                bean.setIsCheck(false);
            }
            data.get(0).setIsCheck(true);
            mAdapter.notifyDataSetChanged();
            if (spinnerPopupListener == null) return;
            spinnerPopupListener.onSelected(nowView, data.get(0));
        });

        XSelectUtils.setClick(deter, () -> {
            //点击确定回调接口
            for (FilterItemBean bean : mAdapter.getData()) {
                // The listener check sits inside the loop. With no listener and a checked item,
                // the method returns before dismiss. With no checked item, the panel closes
                // without a callback.
                if (bean.getIsCheck()) {
                    if (spinnerPopupListener == null) return;
                    spinnerPopupListener.onSelected(nowView, bean);
                    break;
                }
            }
            dismiss();
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (isShowing()) return;
        // Recomputed on each open so the panel spans the current screen width.
        setWidth(DisplayUtils.getScreenWidth(mContext));
        Animation translateAn = AnimationUtils.loadAnimation(mContext, R.anim.spinner_pop_in);
        translateAn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Runs when the panel is first drawn and applies the checked states chosen in
                // setData.
                if (nowView != null)
                    nowView.setChecked(true);
                if (oldView != null)
                    oldView.setChecked(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(translateAn);
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        Animation translateAn = AnimationUtils.loadAnimation(mContext, R.anim.spinner_pop_out);
        translateAn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The headers are released at the start of the slide-out, so a setData during the
                // animation sees nowView as null.
                if (nowView != null)
                    nowView.setChecked(false);
                oldView = null;
                nowView = null;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.clearAnimation();
                // The window closes only after the slide-out ends.
                SpinnerPopupView.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(translateAn);
    }

    public interface SpinnerPopupListener {
        /**
         * Only onSelected is called in this class; it receives the header that was open and the chosen or
         * default item.
         */
        void onReset(View view);

        void onSelected(View view, FilterItemBean item);
    }
}
