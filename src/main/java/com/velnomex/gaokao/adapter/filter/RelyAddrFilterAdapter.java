/*
 * Drives a checkbox filter list of collapsible groups, where the first two groups pick a year and
 * a province and the third and fourth groups hold area options loaded for that pair. setData
 * stores the list and remembers the checked year title and province id. Clicking an item flagged
 * by getIsOnClick updates one of them and reloads groups 2 and 3 from RelyDBUtils, then every row
 * is rebound. Headers fold through toggleMoreHide, and getSelectFilterItemBean gathers the checked
 * items.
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

public class RelyAddrFilterAdapter extends AbsTreeListAdapter<FilterTitleBean, FilterItemBean> {
    /**
     * Title of the checked year item, set by setData and by clicks on a level "1" item, and passed
     * to setLevel3.
     */
    private String year;
    /**
     * Id of the checked province item, set by setData and by clicks on items whose level is not
     * "1".
     */
    private String pro;

    public RelyAddrFilterAdapter(List<FilterListBean<FilterTitleBean, FilterItemBean>> mData) {
        super(mData);
    }

    @Override
    public void setData(List<FilterListBean<FilterTitleBean, FilterItemBean>> list) {
        // The adapter keeps the deepCopy result, while year and pro below are read from the list
        // passed in; with null or fewer than three groups both keep their earlier values.
        super.setData(ListUtils.deepCopy(list));
        if (list != null && list.size() > 2) {
            //获取当前选中的年份和省份
            for (FilterItemBean itemBean : list.get(0).getSubList()) {
                // Only the first checked item counts; if nothing is checked the field is left
                // unchanged.
                if (itemBean.getIsCheck()) {
                    year = itemBean.getTitle();
                    break;
                }
            }
            for (FilterItemBean itemBean : list.get(1).getSubList()) {
                if (itemBean.getIsCheck()) {
                    pro = itemBean.getId();
                    break;
                }
            }
        }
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
    public void onBindGroupHolder(final AbsTreeListAdapter<FilterTitleBean, FilterItemBean>.GroupItemViewHolder holder, final FilterTitleBean groupBean, final int groupIndex, int position, final boolean enableExpand) {
        View itemView = holder.itemView;
        View title_layout = itemView.findViewById(R.id.open_title_layout);
        TextView title_text = itemView.findViewById(R.id.open_title_text);
        TextView title_expand = itemView.findViewById(R.id.open_title_open);
        ImageView title_image = itemView.findViewById(R.id.open_title_image);

        title_text.setText(groupBean.getMTitle());
        // The header text follows the group's stored expand flag, which the click handler below
        // updates.
        title_expand.setText(getData().get(groupIndex).isExpand() ? "收起" : "展开");
        title_image.setBackground(ResourcesUtils.getDrawable(groupBean.getResou()));

        //当按列表项展开时(显示展开箭头)
        if (enableExpand) {
            title_image.setVisibility(View.VISIBLE);
            title_expand.setVisibility(View.VISIBLE);
            // toggleMoreHide returns true when the group is now open, and the arrow icon and
            // expand flag are set to match.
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
            //当列表项全部展开时
            title_image.setVisibility(View.GONE);
            title_expand.setVisibility(View.GONE);
            // Holders are reused, so a header that was bound as expandable before would otherwise
            // still toggle.
            title_layout.setOnClickListener(null);
        }
    }

    @Override
    public void onBindSubHolder(final AbsTreeListAdapter<FilterTitleBean, FilterItemBean>.SubItemViewHolder holder, final FilterItemBean childBean, final int childIndex, final int groupIndex, final int position) {
        if (childBean == null) {
            return;
        }
        final CheckBox cbItem = holder.itemView.findViewById(R.id.open_item_text);
        cbItem.setText(childBean.getTitle());
        cbItem.setChecked(childBean.getIsCheck());
        cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips itself before its click listener runs, so this is the state the
                // user just asked for.
                boolean checked = cbItem.isChecked();
                boolean multiCheck = getData().get(groupIndex).getGroupDao().isMultiCheck();
                // In a group whose isMultiCheck flag is true, checking clears every item of the
                // group first, and an uncheck is turned back into a check, so the clicked item
                // ends up checked.
                if (multiCheck) {
                    if (checked) {
                        for (FilterItemBean itemBean : getData().get(groupIndex).getSubList()) {
                            itemBean.setIsCheck(false);
                        }
                    }
                    checked = true;
                } else {
                    // Otherwise an uncheck is undone when only one item in the group is checked,
                    // so the group is never left empty. For example, with only A checked, clicking
                    // A gives sub size 1 and A stays checked, while with A and B checked A is
                    // cleared.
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

                // A year item (level "1") or a province item reloads groups 2 and 3 for the new
                // pair before the clicked item's own check is stored.
                if (childBean.getIsOnClick()) {
                    if (childBean.getLevel().equals("1")) {
                        year = childBean.getTitle();
                    } else {
                        pro = childBean.getId();
                    }
                    setLevel3(year, pro);
                }

                childBean.setIsCheck(checked);

                // Rebinding every row from the model also restores a checkbox whose click was
                // reversed above.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the checked items of all groups in order, flagging those at index 0 of their group;
     * with [All, A, B] and All checked it yields one entry with flag true.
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

    //按年份和省份设置地区第3、4级数据
    private void setLevel3(String year, String groupId) {
        // Groups 2 and 3 must exist; their items are replaced with the level 3 and level 4 rows
        // for this year and province.
        List<FilterItemBean> more = RelyDBUtils.getRelyAddres_type(year, groupId, "3");
        List<FilterItemBean> one = RelyDBUtils.getRelyAddres_type(year, groupId, "4");

        getData().get(2).setSubList(more);
        // A group can fold only when it has more items than its minimum count: 8 items with
        // getMinCount 6 enables expanding, 6 items does not.
        if (more.size() > getData().get(2).getMinCount()) {
            getData().get(2).setEnableExpand(true);
        } else {
            getData().get(2).setEnableExpand(false);
        }

        getData().get(3).setSubList(one);
        if (one.size() > getData().get(3).getMinCount()) {
            getData().get(3).setEnableExpand(true);
        } else {
            getData().get(3).setEnableExpand(false);
        }

        // Called after both lists are replaced, so the base class status is set up from the new
        // data.
        initGroupItemStatus();
    }
}
