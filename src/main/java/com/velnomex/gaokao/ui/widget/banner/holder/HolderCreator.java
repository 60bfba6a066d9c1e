package com.velnomex.gaokao.ui.widget.banner.holder;

/**
 * Gives a new ViewHolder for each banner page.
 */
public interface HolderCreator<VH extends ViewHolder> {

    /**
     * Each call must return a new holder, never one it already returned.
     */
    VH createViewHolder();
}
