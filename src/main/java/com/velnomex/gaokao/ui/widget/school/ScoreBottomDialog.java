/*
 * Bottom sheet that reuses the enroll picker layout and hides its year and type wheels, leaving a
 * region wheel and a batch wheel filled from lists supplied by the caller. Selection listeners
 * record only row positions, and submit passes those two positions to ScoreDialogClick, then
 * dismisses. setAdreType restores a previous choice by matching ids. Because it drives the wheels,
 * it relies on onCreateView having run first.
 */
package com.velnomex.gaokao.ui.widget.school;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.detail.school.EnrollFilterBean;
import com.velnomex.gaokao.ui.widget.CBaseWheelAdapter;
import com.velnomex.gaokao.ui.widget.CWheelView;
import com.velnomex.gaokao.utils.XSelectUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quarevex.sdk.utils.ResourcesUtils;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * 一分一段底部弹出View(地区，科目)
 *
 */
public class ScoreBottomDialog extends BottomBaseDialog<ScoreBottomDialog> {

    private TextView cancel;
    private TextView submit;
    private CWheelView<ProvinceBean> listAddress;// 地区
    private CWheelView<EnrollFilterBean> listYear;// 年份
    private CWheelView<BatchBean> listType;// 科类
    private CWheelView<BatchBean> listBatch;// 批次

    private Activity activity;
    private ScoreDialogClick click;
    private List<ProvinceBean> dataAddress;
    private List<BatchBean> dataType;
    /**
     * Wheel positions, not ids; both start at 0, so a submit without scrolling reports the first
     * row of each list.
     */
    private int addressPos, typePos;

    public interface ScoreDialogClick {
        public void onSubmit(int addressPos, int typePos);
    }

    public ScoreBottomDialog(Activity activity, List<ProvinceBean> addresses, List<BatchBean> types,
                             ScoreDialogClick click) {
        super(activity);
        this.activity = activity;
        this.click = click;
        this.dataAddress = addresses;
        this.dataType = types;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_enroll_bottom, null);
        cancel = view.findViewById(R.id.dialog_enroll_cancel);
        submit = view.findViewById(R.id.dialog_enroll_submit);
        listAddress = view.findViewById(R.id.dialog_enroll_address);
        listYear = view.findViewById(R.id.dialog_enroll_year);
        listType = view.findViewById(R.id.dialog_enroll_type);
        listBatch = view.findViewById(R.id.dialog_enroll_batch);

        // Both buttons get the white click-hint background as their drawable.
        cancel.setBackground(XSelectUtils.clickHint(R.color.white));
        submit.setBackground(XSelectUtils.clickHint(R.color.white));

        // Only the region and batch wheels stay visible; the hidden wheels get no adapter or data.
        listYear.setVisibility(View.GONE);
        listType.setVisibility(View.GONE);
        XSelectUtils.setClick(cancel, new XSelectUtils.Throttle() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        XSelectUtils.setClick(submit, new XSelectUtils.Throttle() {
            @Override
            public void onClick() {
                // Positions rather than ids are reported, so the caller has to index into the same
                // lists it passed to the constructor.
                click.onSubmit(addressPos, typePos);
                dismiss();
            }
        });


        // Unlike the enroll dialog, the wheels are filled at creation time from the constructor's
        // lists.
        listAddress.setCWheelAdapter(addressAdapter());
        listAddress.setWheelData(dataAddress);
        listAddress.setWheelClickable(true);
        // The batch wheel is the one showing the caller's type list, labelled with getBatch text.
        listBatch.setCWheelAdapter(typeBatchAdapter());
        listBatch.setWheelData(dataType);
        listBatch.setWheelClickable(true);

        setListViews(listAddress);
        setListViews(listBatch);
        setOnItemSelectedListener();
        return view;
    }

    /**
     * Each listener stores the index the wheel reports, and nothing else reacts to a change.
     */
    private void setOnItemSelectedListener() {
        listAddress.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<ProvinceBean>() {
            @Override
            public void onItemSelected(int i, ProvinceBean address) {
                addressPos = i;
            }
        });
        listBatch.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<BatchBean>() {
            @Override
            public void onItemSelected(int i, BatchBean batchBean) {
                typePos = i;
            }
        });
    }

    /**
     * Both arguments must be non-null because equals is called on them; an id with no match leaves
     * that wheel where it is.
     */
    public void setAdreType(String address, String batch) {
        for (int i = 0; i < dataAddress.size(); i++) {
            if (address.equals(dataAddress.get(i).getId())) {
                listAddress.setSelection(i);
                break;
            }
        }
        for (int j = 0; j < dataType.size(); j++) {
            if (batch.equals(dataType.get(j).getId())) {
                // Selecting a row here is expected to fire the listener and update typePos, so
                // submit reports the restored positions.
                listBatch.setSelection(j);
                break;
            }
        }
    }


    /**
     * Same styling as the enroll dialog: Holo skin, five visible rows, 18 and 16 text sizes.
     */
    private void setListViews(CWheelView listView) {
        listView.setSkin(WheelView.Skin.Holo);//设置显示效果
        listView.setWheelSize(5);//设置可见的item的个数
        //属性设置
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.textSize = 16;
        style.textColor = ResourcesUtils.getColor(R.color.s_b5b5b5);
        style.selectedTextColor = ResourcesUtils.getColor(R.color.s_333333);
        style.holoBorderColor = ResourcesUtils.getColor(R.color.s_f4f4f4);
        listView.setStyle(style);//初始化属性值

    }

    /**
     * Nothing is preset here; restoring a selection goes through setAdreType instead.
     */
    @Override
    public void setUiBeforShow() {
    }


    // 地区
    private CBaseWheelAdapter<ProvinceBean> addressAdapter() {
        // Reuses or creates a WheelItem and shows the region name.
        return new CBaseWheelAdapter<ProvinceBean>() {
            @Override
            protected View bindView(int i, View view, ViewGroup viewGroup) {
                if (view == null)
                    view = new WheelItem(activity);
                WheelItem item = (WheelItem) view;
                String province = mList.get(i).getName();
                item.setText(province);
                return view;
            }
        };
    }

    // 科类
    private CBaseWheelAdapter<BatchBean> typeBatchAdapter() {
        // Reuses or creates a WheelItem and shows each entry's getBatch text.
        return new CBaseWheelAdapter<BatchBean>() {
            @Override
            protected View bindView(int i, View view, ViewGroup viewGroup) {
                if (view == null)
                    view = new WheelItem(activity);
                WheelItem item = (WheelItem) view;
                String type = mList.get(i).getBatch();
                item.setText(type);
                return view;
            }
        };
    }

}
