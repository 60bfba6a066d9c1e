/*
 * Shows a school's majors as one expandable list. Each group row shows its name and an arrow for
 * its expanded state, and a tap expands or collapses it through the library, which inserts or
 * removes its children. Child rows show the major name only.
 */
package com.velnomex.gaokao.adapter.details.school;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean;

import java.util.List;

/**
 * A school's majors: group rows (type 0) open and close their child rows (type 1).
 */
public class SpecialAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SpecialAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must equal what the items' getItemType returns. Type 0 items must be
        // SpeciBean.GroupBean and type 1 items SpeciBean.ChildBean, or the casts in convert fail.
        addItemType(0, R.layout.item_special_group);
        addItemType(1, R.layout.item_special_child);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            final SpeciBean.GroupBean group = (SpeciBean.GroupBean) item;
            holder.setText(R.id.item_special_group_name, group.getName())
                    .setImageResource(R.id.item_special_group_image, group.isExpanded() ? R.mipmap.ic_arrow_open : R.mipmap.ic_arrow_close);
            // The group row handles its own click, so the item click listener sees child rows only.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, not captured at bind, because expanding or collapsing
                    // rows above moves this group.
                    int position = holder.getAdapterPosition();
                    if (group.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                }
            });
        } else {
            holder.setText(R.id.item_special_child_name, ((SpeciBean.ChildBean) item).getSpname());
        }
    }
}
