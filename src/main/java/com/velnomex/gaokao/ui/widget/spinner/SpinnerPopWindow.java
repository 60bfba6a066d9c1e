/*
 * A drop-down panel that lists FilterItemBean choices in a three-column grid with reset and
 * confirm buttons. SpinnerView builds a fresh one for each tap and hands it its shared adapter, a
 * listener and the arrow image. The panel slides in when it is first drawn and turns the arrow to
 * 180 degrees. dismiss plays the slide-out first, turns the arrow back, and closes the window only
 * when that animation ends. Confirm reports the first checked item to the listener; reset only
 * changes the list.
 */
package com.velnomex.gaokao.ui.widget.spinner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.xselector.XSelector;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.utils.XSelectUtils;
import com.quarevex.sdk.utils.DisplayUtils;
import com.quarevex.sdk.utils.ResourcesUtils;

import java.util.List;

public class SpinnerPopWindow extends PopupWindow {
    private Context mContext;
    private SpinnerRecyAdapter mAdapter;
    private RecyclerView mListView;
    private SpinnerView.OnSpinnerListener mSpinnerListener;
    private LinearLayout layout;

    SpinnerPopWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.pop_animation);
        mContext = context;
        init();
    }

    void setItemListener(SpinnerView.OnSpinnerListener itemListener) {
        mSpinnerListener = itemListener;
    }

    /**
     * Must be called before the window is used, because the reset and confirm handlers read
     * mAdapter, which starts out null.
     */
    void setAdatper(SpinnerRecyAdapter adatper) {
        mAdapter = adatper;
        mListView.setAdapter(mAdapter);
    }

    private void init() {
        //根据布局文件生成一个View对象
        View myView = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        //设置MenuView的ContentView为myView
        setContentView(myView);
        //设置弹出窗口获取焦点否
        setFocusable(true);
        //设置对话框的背景色
        setBackgroundDrawable(ResourcesUtils.getDrawable(R.color.translucent));
        mListView = myView.findViewById(R.id.spiner_list);
        // Tapping the area outside the panel closes it through the animated dismiss.
        myView.findViewById(R.id.spiner_alpha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //列表上下的padding
        mListView.setPadding(0, DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));

        layout = myView.findViewById(R.id.spiner_layout);
        TextView reset = myView.findViewById(R.id.spiner_reset);
        reset.setTextSize(16);
        TextView deter = myView.findViewById(R.id.spiner_deter);
        deter.setTextSize(16);

        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE).defaultBgColor(R.color.s_f6f6f6).pressedBgColor(R.color.list_divider_light).blRadius(10).into(reset);
        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE).defaultBgColor(R.color.s_4786F2).pressedBgColor(R.color.list_divider_light).brRadius(10).into(deter);

        // Assumes at least one item, since the first entry becomes the default choice. The
        // listener is not told, so the header text changes only on confirm.
        XSelectUtils.setClick(reset, () -> {
            //点击重置设置全部非选中状态，默认选中第一条
            List<FilterItemBean> data = mAdapter.getData();
            for (FilterItemBean bean : data) {
                bean.setIsCheck(false);
            }
            data.get(0).setIsCheck(true);
            mAdapter.notifyDataSetChanged();
        });

        XSelectUtils.setClick(deter, () -> {
            // With no listener set, confirm does nothing and the window stays open.
            if (mSpinnerListener == null) return;
            //点击确定回调接口
            for (FilterItemBean bean : mAdapter.getData()) {
                if (bean.getIsCheck()) {
                    mSpinnerListener.onSpinner(bean);
                    break;
                }
            }
            dismiss();
        });

        Animation translateAn = AnimationUtils.loadAnimation(mContext, R.anim.spinner_pop_in);
        translateAn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The animation starts when the panel is first drawn. SpinnerView.startPopWindow
                // has already called initArray by then, so bt_dropdown is set.
                bt_dropdown.animate().setDuration(200).rotation(180);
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
    }

    @Override
    public void dismiss() {
        Animation translateAn = AnimationUtils.loadAnimation(mContext, R.anim.spinner_pop_out);
        translateAn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // bt_dropdown is cleared after the first run, so a second dismiss during the
                // slide-out does not turn the arrow again.
                if (bt_dropdown == null) return;
                bt_dropdown.animate().setDuration(200).rotation(0);
                bt_dropdown = null;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.clearAnimation();
                // The real close waits for the end of the slide-out so the animation stays
                // visible; calling super here goes around this override.
                SpinnerPopWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(translateAn);
    }

    private ImageView bt_dropdown;

    /**
     * Gives the window the header's arrow image to rotate; call it before showing the window.
     */
    public void initArray(ImageView bt_dropdown) {
        this.bt_dropdown = bt_dropdown;
    }
}
