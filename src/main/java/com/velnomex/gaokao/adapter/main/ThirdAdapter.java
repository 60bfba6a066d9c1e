/*
 * Fills each list row from a ThirdBean.ThirdItem by writing seven of its fields into seven text
 * views, with no other logic. The row layout passed to the constructor must contain every id used
 * here.
 */
package com.velnomex.gaokao.adapter.main;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.adapter.BaseCompatAdapter;
import com.velnomex.gaokao.model.bean.main.ThirdBean;

import java.util.List;

public class ThirdAdapter extends BaseCompatAdapter<ThirdBean.ThirdItem, BaseViewHolder> {

    public ThirdAdapter(int layoutResId, List<ThirdBean.ThirdItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ThirdBean.ThirdItem item) {

        holder.setText(R.id.third_item_name, item.getName());
        holder.setText(R.id.third_item_code, item.getCode());
        holder.setText(R.id.third_item_degree, item.getDegree());

        holder.setText(R.id.third_item_year, item.getLimit_year());
        // The level view shows level1_id, an id rather than a name. The two type views below show
        // the level2 and level3 names.
        holder.setText(R.id.third_item_level, item.getLevel1_id());

        holder.setText(R.id.third_item_type, item.getLevel2_name());
        holder.setText(R.id.third_item_type1, item.getLevel3_name());
    }
}
