/*
 * Drives a checkbox filter list of collapsible groups for the "school" or "profess" data source,
 * where group 0 picks a year and groups 1 and 2 hold options loaded for that year. setData stores
 * the list, remembers the checked year and makes sure group 3 has a checked item. Clicking an item
 * flagged by getIsOnClick sets the year and reloads groups 1 and 2 through RelyDBUtils with the
 * name chosen in the constructor. Headers fold through toggleMoreHide, and getSelectFilterItemBean
 * gathers the checked items.
 */
package com.velnomex.gaokao.adapter.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.model.bean.filter.SelectListBean;
import com.velnomex.gaokao.utils.RelyDBUtils;
import com.quarevex.sdk.utils.ListUtils;
import com.quarevex.sdk.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class RelySchProFilterAdapter extends AbsTreeListAdapter<FilterTitleBean, FilterItemBean> {
    /**
     * Title of the checked year item, from setData or from the last click on an item flagged by
     * getIsOnClick.
     */
    private String year;
    private String name;

    public RelySchProFilterAdapter(List<FilterListBean<FilterTitleBean, FilterItemBean>> mData, String type) {
        super(mData);
        // Type "1" selects "profess"; any other value, null included, selects "school". The result
        // is passed to every getRelySchPro call.
        this.name = "1".equals(type) ? "profess" : "school";
    }

    @Override
    public int groupLayoutId() {
        return R.layout.widget_open_title;
    }

    @Override
    public int subLayoutId() {
        return R.layout.widget_open_item;
    }

    @Override
    public void onBindGroupHolder(final AbsTreeListAdapter<FilterTitleBean, FilterItemBean>.GroupItemViewHolder holder, final FilterTitleBean groupBean, final int groupIndex, int position, boolean enableExpand) {
        View itemView = holder.itemView;
        View title_layout = itemView.findViewById(R.id.open_title_layout);
        TextView title_text = itemView.findViewById(R.id.open_title_text);
        TextView title_expand = itemView.findViewById(R.id.open_title_open);
        ImageView title_image = itemView.findViewById(R.id.open_title_image);

        title_text.setText(groupBean.getMTitle());
        title_expand.setText(getData().get(groupIndex).isExpand() ? "收起" : "展开");
        title_image.setBackground(ResourcesUtils.getDrawable(groupBean.getResou()));

        if (enableExpand) {
            title_image.setVisibility(View.VISIBLE);
            title_expand.setVisibility(View.VISIBLE);
            // toggleMoreHide returns true when the group is now open; the arrow icon and expand
            // flag follow it, so the next bind shows the matching text.
            title_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggleMoreHide(groupIndex)) {
                        groupBean.setResou(R.mipmap.ic_arrow_open);
                        getData().get(groupIndex).setExpand(true);
                    } else {
                        groupBean.setResou(R.mipmap.ic_arrow_close);
                        getData().get(groupIndex).setExpand(false);
                    }
                }
            });
        } else {
            title_image.setVisibility(View.GONE);
            title_expand.setVisibility(View.GONE);
            // Holders are reused, so a header bound here could otherwise keep a toggle listener
            // from an expandable group.
            title_layout.setOnClickListener(null);
        }
    }

    @Override
    public void onBindSubHolder(AbsTreeListAdapter<FilterTitleBean, FilterItemBean>.SubItemViewHolder holder, final FilterItemBean childBean, final int childIndex, final int groupIndex, final int position) {
        if (childBean == null) {
            return;
        }
        final CheckBox cbItem = holder.itemView.findViewById(R.id.open_item_text);
        cbItem.setText(childBean.getTitle());
        cbItem.setChecked(childBean.getIsCheck());
        cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is read after the CheckBox has already flipped itself, so it is the
                // requested state.
                boolean checked = cbItem.isChecked();
                boolean multiCheck = getData().get(groupIndex).getGroupDao().isMultiCheck();
                // With isMultiCheck true, a check clears the whole group first and an uncheck is
                // turned back into a check, so the clicked item stays checked.
                if (multiCheck) {
                    if (checked) {
                        for (FilterItemBean itemBean : getData().get(groupIndex).getSubList()) {
                            itemBean.setIsCheck(false);
                        }
                    }
                    checked = true;
                } else {
                    // Single-choice groups keep their last checked item: if only one item is
                    // checked, the uncheck is undone.
                    if (!checked) {
                        //单选并且全不选返回
                        List<FilterItemBean> sub = new ArrayList<>();
                        for (FilterItemBean itemBean : getData().get(groupIndex).getSubList()) {
                            if (itemBean.getIsCheck()) {
                                sub.add(itemBean);
                            }
                        }
                        if (sub.size() == 1) {
                            checked = true;
                        }
                    }
                }

                // A year item reloads groups 1 and 2 for its title before its own check state is
                // stored.
                if (childBean.getIsOnClick()) {
                    year = childBean.getTitle();
                    setLevel(year);
                }

                childBean.setIsCheck(checked);
                // Rebinding from the model restores the checkbox when the click was reversed
                // above.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Collects the checked items of all groups in order; the flag is true only for an item at
     * index 0 of its group.
     */
    public List<SelectListBean> getSelectFilterItemBean() {
        List<SelectListBean> mData = new ArrayList<>();
        for (FilterListBean<FilterTitleBean, FilterItemBean> itemBean : getData()) {
            for (int i = 0; i < itemBean.getSubList().size(); i++) {
                FilterItemBean subBean = itemBean.getSubList().get(i);
                if (subBean.getIsCheck()) {
                    mData.add(new SelectListBean(i == 0, subBean));
                }
            }
        }
        return mData;
    }

    @Override
    public void setData(List<FilterListBean<FilterTitleBean, FilterItemBean>> list) {
        // year is taken from the list passed in, while the group 3 default below is applied to the
        // stored deepCopy result.
        super.setData(ListUtils.deepCopy(list));
        // With null or empty input, year keeps its old value; otherwise groups 0 and 3 must exist
        // and group 3 must have items.
        if (list != null && list.size() > 0) {
            //获取最新的year参数
            for (FilterItemBean itemBean : list.get(0).getSubList()) {
                if (itemBean.getIsCheck()) {
                    year = itemBean.getTitle();
                    break;
                }
            }

            //第四组没有选中项时默认选中第一项
            boolean isCheck = false;
            for (FilterItemBean itemBean : getData().get(3).getSubList()) {
                if (itemBean.getIsCheck()) {
                    isCheck = true;
                    break;
                }
            }
            // If group 3 has no checked item, its first item is checked, so that group starts with
            // a selection.
            if (!isCheck) {
                getData().get(3).getSubList().get(0).setIsCheck(true);
            }
        }
    }

    //按年份设置第2、3级数据
    private void setLevel(String year) {
        // The level "2" and "3" rows for the year replace the items of groups 1 and 2.
        List<FilterItemBean> two = RelyDBUtils.getRelySchPro(year, "2", name);
        List<FilterItemBean> three = RelyDBUtils.getRelySchPro(year, "3", name);

        getData().get(1).setSubList(two);
        // Expanding is enabled only when the new list is longer than the group's minimum count;
        // for example, 7 items with a minimum of 6 enables it.
        if (two.size() > getData().get(1).getMinCount()) {
            getData().get(1).setEnableExpand(true);
        } else {
            getData().get(1).setEnableExpand(false);
        }

        getData().get(2).setSubList(three);
        if (three.size() > getData().get(2).getMinCount()) {
            getData().get(2).setEnableExpand(true);
        } else {
            getData().get(2).setEnableExpand(false);
        }

        // Called after the lists change, so the base class status is set up from the new data.
        initGroupItemStatus();
    }

}
