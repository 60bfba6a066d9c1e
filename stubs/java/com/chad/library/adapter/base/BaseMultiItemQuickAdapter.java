// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement of the members this app calls.
// One layout per item type, and two-level expand/collapse of AbstractExpandableItem rows (positions are
// adapter positions, header row included); the group row itself is refreshed too.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @SuppressWarnings("unchecked")
    public int expand(int position) {
        int p = position - getHeaderLayoutCount();
        if (!(mData.get(p) instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> item = (AbstractExpandableItem<T>) mData.get(p);
        if (item.isExpanded() || !item.hasSubItem()) return 0;
        item.setExpanded(true);
        mData.addAll(p + 1, item.getSubItems());
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, item.getSubItems().size());
        return item.getSubItems().size();
    }

    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        int p = position - getHeaderLayoutCount();
        if (!(mData.get(p) instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> item = (AbstractExpandableItem<T>) mData.get(p);
        if (!item.isExpanded()) return 0;
        item.setExpanded(false);
        int count = item.getSubItems().size();
        // Only the direct sub items are removed. BaseRecyclerViewAdapterHelper's collapse also
        // removes the rows of sub items that are themselves expanded.
        mData.subList(p + 1, p + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }
}
