/*
 * Flattens the groups into mRows, one int pair per shown row, and answers counts, view types and
 * bindings from it; subclasses supply the two layouts and fill each row. Every change to the data
 * or to an expand flag goes through initGroupItemStatus. It rebuilds mRows and refreshes the whole
 * list, so the index stays in line with the data.
 */
package com.velnomex.gaokao.adapter.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnomex.gaokao.model.bean.filter.FilterListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: a title row per group, then its sub rows (view type 1). A group that can expand
 * and is not expanded shows only its first minCount sub rows.
 */
public abstract class AbsTreeListAdapter<G, S> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    /**
     * The caller's list is kept as given; edits made to it outside setData show only after
     * initGroupItemStatus runs again.
     */
    private List<FilterListBean<G, S>> mData;
    /** One {groupIndex, childIndex} per row; childIndex -1 is the group's title row. */
    private final List<int[]> mRows = new ArrayList<>();

    public AbsTreeListAdapter(List<FilterListBean<G, S>> data) {
        mData = data;
        initGroupItemStatus();
    }

    public abstract int groupLayoutId();

    public abstract int subLayoutId();

    public abstract void onBindGroupHolder(GroupItemViewHolder holder, G group, int groupIndex, int position, boolean enableExpand);

    public abstract void onBindSubHolder(SubItemViewHolder holder, S child, int childIndex, int groupIndex, int position);

    public List<FilterListBean<G, S>> getData() {
        return mData;
    }

    public void setData(List<FilterListBean<G, S>> data) {
        mData = data;
        initGroupItemStatus();
    }

    /** Flips the group between expanded and collapsed; returns true when it is now expanded. */
    public boolean toggleMoreHide(int groupIndex) {
        FilterListBean<G, S> group = mData.get(groupIndex);
        // The flag lives on the bean, so it is kept when the same beans are passed in again.
        group.setExpand(!group.isExpand());
        initGroupItemStatus();
        return group.isExpand();
    }

    /** Rebuilds the rows from the groups and their expand state. */
    public void initGroupItemStatus() {
        mRows.clear();
        // A null data list gives no rows rather than failing.
        for (int g = 0; mData != null && g < mData.size(); g++) {
            FilterListBean<G, S> group = mData.get(g);
            mRows.add(new int[]{g, -1});
            // A null sub list counts as empty, leaving the group as a title row alone.
            int count = group.getSubList() == null ? 0 : group.getSubList().size();
            if (group.isEnableExpand() && !group.isExpand()) {
                // For 10 sub items, minCount 4, enableExpand true and isExpand false, this shows a
                // title plus 4 rows. Expanding shows all 10, and with enableExpand false all 10
                // show regardless.
                count = Math.min(count, group.getMinCount());
            }
            for (int c = 0; c < count; c++) {
                mRows.add(new int[]{g, c});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_SUB gets the group layout.
        if (viewType == TYPE_SUB) {
            return new SubItemViewHolder(inflater.inflate(subLayoutId(), parent, false));
        }
        return new GroupItemViewHolder(inflater.inflate(groupLayoutId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = mRows.get(position);
        FilterListBean<G, S> group = mData.get(row[0]);
        if (row[1] < 0) {
            onBindGroupHolder((GroupItemViewHolder) holder, group.getGroupDao(), row[0], position, group.isEnableExpand());
        } else {
            // row[1] is below the sub list's size only while mRows matches the data, so sub lists
            // must not shrink without a rebuild.
            onBindSubHolder((SubItemViewHolder) holder, group.getSubList().get(row[1]), row[1], row[0], position);
        }
    }

    public class GroupItemViewHolder extends RecyclerView.ViewHolder {
        public GroupItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SubItemViewHolder extends RecyclerView.ViewHolder {
        public SubItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
