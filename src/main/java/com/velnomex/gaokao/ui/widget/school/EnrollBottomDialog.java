/*
 * Bottom sheet with four wheel pickers for region, year, subject type and batch, where regions
 * come from DBUtils.queryAddress and the year entries are passed in by the caller. Picking a
 * region or a year runs queryTypeBatch, which rebuilds the type and batch wheels from the chosen
 * year's entries for that region. setData stores preset positions that setUiBeforShow applies.
 * setData touches the wheels, so it relies on onCreateView having built them. Submit reads each
 * wheel's current row, refuses blank values with a toast, and otherwise hands a request map and
 * the raw values to EnrollDialogClick before dismissing.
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
import com.velnomex.gaokao.utils.DBUtils;
import com.velnomex.gaokao.utils.XSelectUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quarevex.sdk.utils.ResourcesUtils;
import com.quarevex.sdk.utils.StringUtils;
import com.quarevex.sdk.utils.ToastUtils;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 招生筛选底部弹出View(地区，年份，科类)
 *
 */
public class EnrollBottomDialog extends BottomBaseDialog<EnrollBottomDialog> {

    private TextView cancel;
    private TextView submit;
    private CWheelView<ProvinceBean> listAddress;// 地区
    private CWheelView<EnrollFilterBean> listYear;// 年份
    private CWheelView<BatchBean> listType;// 科类
    private CWheelView<BatchBean> listBatch;// 批次

    private Activity activity;
    private EnrollDialogClick click;

    /**
     * Row indexes found by setData and applied in setUiBeforShow; both stay 0 when no preset
     * matches.
     */
    private int postionAddress, postionYear;
    private String addressID, seleType, seleBatch;
    /**
     * Index last reported by the year wheel's listener, which queryTypeBatch reads to pick the
     * year entry; it starts at 0 before any year is selected.
     */
    private int yearPo;

    private List<ProvinceBean> dataAddress;
    private List<BatchBean> dataType, dataBatch;
    private List<EnrollFilterBean> dataYear;

    public interface EnrollDialogClick {
        public void onSubmit(HashMap<String, String> map, String addressID,
                             String year, String type, String batch);
    }

    /**
     * aid and year must be non-null because equals is called on them; if aid matches the id of the
     * fourth region, postionAddress becomes 3, and a value with no match leaves the previous
     * position in place.
     */
    public void setData(String aid, String year, String stype, String sbatch) {

        seleType = stype;
        seleBatch = sbatch;
        addressID = aid;

        for (int i = 0; i < dataAddress.size(); i++) {
            if (addressID.equals(dataAddress.get(i).getId())) {
                postionAddress = i;
                break;
            }
        }
        for (int j = 0; j < dataYear.size(); j++) {
            if (year.equals(dataYear.get(j).getYear())) {
                postionYear = j;
                break;
            }
        }
        // The region and year wheels get their rows only here and not in onCreateView, so they
        // stay empty until setData is called.
        listAddress.setWheelData(dataAddress);
        listYear.setWheelData(dataYear);
    }

    public EnrollBottomDialog(Activity activity, List<EnrollFilterBean> dataYear, EnrollDialogClick click) {
        super(activity);
        this.activity = activity;
        this.click = click;
        this.dataYear = dataYear;
        // Regions are read from the database once per dialog; with no rows the dialog dismisses
        // itself right away.
        dataAddress = DBUtils.queryAddress();
        if (dataAddress.size() == 0)
            this.dismiss();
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

        listAddress.setCWheelAdapter(addressAdapter());
        listAddress.setWheelClickable(true);
        listYear.setCWheelAdapter(yearAdapter());
        listYear.setWheelClickable(true);
        // Type and batch wheels each get their own adapter instance of the same kind, both showing
        // the getBatch text.
        listType.setCWheelAdapter(typeBatchAdapter());
        listBatch.setCWheelAdapter(typeBatchAdapter());
        listType.setWheelClickable(true);
        listBatch.setWheelClickable(true);

        setListViews(listAddress);
        setListViews(listYear);
        setListViews(listType);
        setListViews(listBatch);
        XSelectUtils.setClickHint(cancel, new XSelectUtils.Throttle() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        XSelectUtils.setClickHint(submit, new XSelectUtils.Throttle() {
            @Override
            public void onClick() {
                // Values come from the wheels' current rows rather than the listener-tracked
                // fields, and addressID is overwritten with the region actually shown.
                addressID = listAddress.getSelectionItem().getId();
                String year = listYear.getSelectionItem().getYear();
                String type = listType.getSelectionItem().getId();
                String batch = listBatch.getSelectionItem().getId();
                // Any blank value stops the submit with a toast and leaves the dialog open.
                if (StringUtils.isEmpty(addressID) || StringUtils.isEmpty(year) ||
                        StringUtils.isEmpty(type) || StringUtils.isEmpty(batch)) {
                    ToastUtils.showToast("所选地区，年份暂无详细计划");
                    return;
                }
                // The map carries the same four values under request keys plus a fixed pageid of
                // "0"; the callback also receives them as separate arguments.
                HashMap<String, String> map = new HashMap<>();
                map.put("local_province_id", addressID);
                map.put("year", year);
                map.put("type", type);
                map.put("batch", batch);
                map.put("pageid", "0");
                click.onSubmit(map, addressID, year, type, batch);
                dismiss();
            }
        });

        // Until a region or year selection runs queryTypeBatch, the type and batch wheels hold one
        // placeholder row instead of being empty.
        if (dataType == null || dataType.size() == 0) {
            dataType = new ArrayList<>();
            BatchBean bean = new BatchBean(0L, "", "暂无数据");
            dataType.add(bean);
        }
        if (dataBatch == null || dataBatch.size() == 0) {
            dataBatch = new ArrayList<>();
            BatchBean bean = new BatchBean(0L, "", "暂无数据");
            dataBatch.add(bean);
        }
        listType.setWheelData(dataType);
        listBatch.setWheelData(dataBatch);
        setOnItemSelectedListener();
        return view;
    }

    @Override
    public void setUiBeforShow() {
        listAddress.setSelection(postionAddress);
        listYear.setSelection(postionYear);
    }

    /**
     * Shared look for every wheel: Holo skin, five visible rows, 18 for the selected text size and
     * 16 for the others.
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
     * Region and year changes reload the dependent wheels, a type change only records its id, and
     * the batch wheel has no listener, so its value is read at submit.
     */
    private void setOnItemSelectedListener() {
        listAddress.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<ProvinceBean>() {
            @Override
            public void onItemSelected(int i, ProvinceBean provinceBean) {
                // Indexing dataAddress relies on the region wheel having been filled from that
                // same list in setData.
                addressID = dataAddress.get(i).getId();
                queryTypeBatch(addressID, yearPo);
            }
        });
        listYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<EnrollFilterBean>() {
            @Override
            public void onItemSelected(int i, EnrollFilterBean enrollFilterBean) {
                yearPo = i;
                queryTypeBatch(addressID, yearPo);
            }
        });
        listType.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<BatchBean>() {
            @Override
            public void onItemSelected(int i, BatchBean typeBean) {
                seleType = typeBean.getId();
            }
        });
    }

    /**
     * For year index i, the type and batch strings of every entry whose province_id equals aid are
     * appended with no separator. For example, two matching entries with types "1" and "2" give
     * "12", and that string is what DBUtils.queryBatch receives. An empty aid returns before
     * anything changes.
     */
    private void queryTypeBatch(String aid, int i) {
        if (StringUtils.isEmpty(aid)) return;
        List<EnrollFilterBean.ProvinceBean> data = dataYear.get(i).getProvince();
        StringBuilder type = new StringBuilder();
        StringBuilder batch = new StringBuilder();
        for (EnrollFilterBean.ProvinceBean bean : data) {
            if (aid.equals(bean.getProvince_id())) {
                type.append(bean.getType());
                batch.append(bean.getBatch());
            }
        }
        dataType = DBUtils.queryBatch(type.toString());
        dataBatch = DBUtils.queryBatch(batch.toString());

        // An empty or null lookup result is replaced by the placeholder row, so the wheel never
        // shows zero rows.
        if (dataType == null || dataType.size() == 0) {
            dataType = new ArrayList<>();
            BatchBean bean = new BatchBean(0L, "", "暂无数据");
            dataType.add(bean);
        }
        if (dataBatch == null || dataBatch.size() == 0) {
            dataBatch = new ArrayList<>();
            BatchBean bean = new BatchBean(0L, "", "暂无数据");
            dataBatch.add(bean);
        }
        listType.setWheelData(dataType);
        listBatch.setWheelData(dataBatch);

        // Moves the type wheel back to the previously chosen type id when the new list still
        // offers it. seleType must be non-null here, because equals is called on it.
        for (int j = 0; j < dataType.size(); j++) {
            if (seleType.equals(dataType.get(j).getId())) {
                listType.setSelection(j);
                break;
            }
        }
    }

    // 地区
    private CBaseWheelAdapter<ProvinceBean> addressAdapter() {
        // Reuses the recycled WheelItem when one is passed in, creates one otherwise, and shows
        // the region name.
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

    // 年份
    private CBaseWheelAdapter<EnrollFilterBean> yearAdapter() {
        // Same reuse pattern, showing each entry's year string.
        return new CBaseWheelAdapter<EnrollFilterBean>() {

            @Override
            protected View bindView(int i, View view, ViewGroup viewGroup) {
                if (view == null)
                    view = new WheelItem(activity);
                WheelItem item = (WheelItem) view;
                String year = mList.get(i).getYear();
                item.setText(year);
                return view;
            }
        };
    }

    // 科类
    private CBaseWheelAdapter<BatchBean> typeBatchAdapter() {
        // Same reuse pattern for both the type and batch wheels, showing getBatch text.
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
