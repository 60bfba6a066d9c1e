/*
 * Shows a full-width drop-down panel under a filter tab (a SpinnerCheckView), with a three-column
 * grid of one filter group's options plus reset and confirm buttons. setData picks the group by
 * index from the caller's list, loads a deep copy of its sub-list into the adapter and calls
 * showAsDropDown. Edits touch only that copy until confirm writes it back into the list and
 * reports the checked item to SpinnerPopupListener. oldView and nowView track which tab is
 * checked, and showAsDropDown and dismiss flip those check states as their animations start, while
 * dismiss closes the window only after the out-animation ends.
 */
package com.velnomex.gaokao.ui.widget;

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

import com.android.xselector.XSelector;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerRecyAdapter;
import com.velnomex.gaokao.utils.XSelectUtils;
import com.quarevex.sdk.utils.DisplayUtils;
import com.quarevex.sdk.utils.ListUtils;
import com.quarevex.sdk.utils.ResourcesUtils;
import com.quarevex.sdk.utils.ToastUtils;

import java.util.List;

public class SpinnerPopup extends PopupWindow {
    private Context mContext;
    private LinearLayout layout;
    private MaxHeightRecyclerView mListView;
    private SpinnerRecyAdapter mAdapter;
    /**
     * The caller's filter groups; confirm replaces the sub-list of the entry at index in place, so
     * the caller sees the new selection through its own list.
     */
    private List<FilterListBean<FilterTitleBean, FilterItemBean>> items;
    private SpinnerPopupListener spinnerPopupListener;
    /**
     * Out-animation for the next dismiss; setOutAnim swaps it and the end of each dismiss
     * animation restores the default.
     */
    private int outAnim = R.anim.spinner_pop_out;
    private int index;
    /**
     * Tab whose panel was open before nowView took over; the show animation unchecks it and
     * dismiss clears it.
     */
    private SpinnerCheckView oldView;
    private SpinnerCheckView nowView;

    public static SpinnerPopup newInstance(Context context) {
        return new SpinnerPopup(context);
    }

    private SpinnerPopup(Context context) {
        super(context);
        setAnimationStyle(R.style.pop_animation);
        mContext = context;
        init();
    }

    public void setShowListener(SpinnerPopupListener listener) {
        spinnerPopupListener = listener;
    }

    /**
     * Tapping the tab that is already checked closes the panel instead of reloading it, so the tab
     * acts as a toggle. Switching from another open tab unchecks the old tab first, while the
     * first call leaves checking to the show animation.
     */
    public void setData(SpinnerCheckView widgetView, List<FilterListBean<FilterTitleBean, FilterItemBean>> list, int index) {
        if (widgetView.isChecked()) {
            dismiss();
            return;
        }
        if (nowView != null) {
            oldView = nowView;
            oldView.setChecked(false);
            widgetView.setChecked(true);
        }
        nowView = widgetView;
        this.items = list;
        this.index = index;
        if (items.size() > index) {
            // The sub-list is deep-copied so checks made in the grid stay off the caller's data
            // until confirm; a dismiss without confirm discards them, and the next setData starts
            // again from the stored list. With index 2 and a list of size 2, the else branch shows
            // a toast instead.
            mAdapter.replaceData(ListUtils.deepCopy(list).get(index).getSubList());
            mListView.setAdapter(mAdapter);
            // If the panel is already open for another tab, showAsDropDown returns at once and
            // only the grid contents change.
            showAsDropDown(nowView);
        } else {
            ToastUtils.showToast("暂无数据");
        }
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setBackgroundDrawable(ResourcesUtils.getDrawable(R.color.translucent));
        mListView = view.findViewById(R.id.spiner_list);
        View alpha = view.findViewById(R.id.spiner_alpha);
        // The translucent area around the panel closes it when tapped.
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter = new SpinnerRecyAdapter(R.layout.widget_open_item);
        mListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mListView.setPadding(0, DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));
        mListView.setAdapter(mAdapter);
        layout = view.findViewById(R.id.spiner_layout);
        // Raises the panel above its siblings in the same parent so it draws over them.
        layout.bringToFront();
        TextView reset = view.findViewById(R.id.spiner_reset);
        reset.setTextSize(16.0f);
        TextView deter = view.findViewById(R.id.spiner_deter);
        deter.setTextSize(16.0f);
        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.s_f6f6f6)
                .pressedBgColor(R.color.list_divider_light)
                .blRadius(10)
                .into(reset);
        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.s_4786F2)
                .pressedBgColor(R.color.list_divider_light)
                .brRadius(10)
                .into(deter);
        // Reset: uncheck everything and select the first item
        XSelectUtils.setClick(reset, () -> {
            List<FilterItemBean> list = mAdapter.getData();
            for (FilterItemBean entity : list) {
                entity.setIsCheck(false);
            }
            list.get(0).setIsCheck(true);
            mAdapter.notifyDataSetChanged();
        });
        XSelectUtils.setClick(deter, () -> {
            List<FilterItemBean> list = mAdapter.getData();

            // Confirm acts on the first checked item only. With a listener, the edited copy is
            // deep-copied back into items, and the listener gets isReset true when that item is at
            // position 0, the one reset selects. Without a listener the handler returns and the
            // panel stays open. If no item is checked, the panel just closes.
            for (int i = 0; i < list.size(); i++) {
                FilterItemBean entity = list.get(i);
                if (entity.getIsCheck()) {
                    if (spinnerPopupListener != null) {
                        items.get(index).setSubList(ListUtils.deepCopy(mAdapter.getData()));
                        spinnerPopupListener.onSelected(nowView, entity, i == 0);
                        break;
                    } else {
                        return;
                    }
                }
            }
            dismiss();
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Guarding on isShowing keeps a tab switch from restarting the in-animation or
        // re-anchoring the window.
        if (isShowing()) {
            return;
        }
        // Width is set to the screen width on each show, before the window is laid out.
        setWidth(DisplayUtils.getScreenWidth(mContext));

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.spinner_pop_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Check states change as the animation begins, so the tabs flip together with the
                // panel appearing.
                if (nowView != null) {
                    nowView.setChecked(true);
                }
                if (oldView != null) {
                    oldView.setChecked(false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animation);
        super.showAsDropDown(anchor);
    }

    /**
     * Applies to the next dismiss only, since the end of that animation resets outAnim.
     */
    public void setOutAnim() {
        outAnim = R.anim.spinner_pop_out2;
    }

    @Override
    public void dismiss() {
        // The window stays open while the out-animation plays on the inner panel; the real dismiss
        // runs in onAnimationEnd.
        Animation animation = AnimationUtils.loadAnimation(mContext, outAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (nowView != null) {
                    nowView.setChecked(false);
                }
                // Clearing both references lets the next setData treat its tab as a fresh open
                // rather than a switch.
                oldView = null;
                nowView = null;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outAnim = R.anim.spinner_pop_out;
                layout.clearAnimation();
                SpinnerPopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animation);
    }

    public interface SpinnerPopupListener {
        /**
         * isReset is true when the confirmed item is the first in the grid.
         */
        void onSelected(SpinnerCheckView mView, FilterItemBean entity, boolean isReset);
    }

}
