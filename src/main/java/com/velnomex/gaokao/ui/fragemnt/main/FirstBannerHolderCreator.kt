/*
 * Gives the banner widget a new FirstBannerHolder on each createViewHolder call, so the first
 * page's banner pages render through that holder.
 */
package com.velnomex.gaokao.ui.fragemnt.main

import com.velnomex.gaokao.adapter.main.FirstBannerHolder
import com.velnomex.gaokao.ui.widget.banner.holder.HolderCreator
import com.velnomex.gaokao.ui.widget.banner.holder.ViewHolder

internal object FirstBannerHolderCreator : HolderCreator<ViewHolder<*>> {

    override fun createViewHolder(): FirstBannerHolder {
        return FirstBannerHolder()
    }
}
