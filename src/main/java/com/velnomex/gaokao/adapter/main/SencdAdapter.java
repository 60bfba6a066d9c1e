/*
 * Binds each school item to a list row. The logo is loaded through GlideUtils, name, type and
 * province are written as text, and three badge views are shown or hidden from boolean flags on
 * the item. mContext and the row layout come from the base adapter built by the constructor.
 */
package com.velnomex.gaokao.adapter.main;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.adapter.BaseCompatAdapter;
import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;
import com.velnomex.gaokao.utils.GlideUtils;
import com.velnomex.gaokao.utils.XSelectUtils;

import java.util.List;

public class SencdAdapter extends BaseCompatAdapter<SchoolBean, BaseViewHolder> {

    public SencdAdapter(int layoutResId, List<SchoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolBean item) {
        GlideUtils.loadSchool(mContext, item.getLogo(), holder.getView(R.id.item_sencd_image));
        holder.setText(R.id.item_sencd_name, item.getName());

        // All three badges get the same input background on every bind, before their visibility is
        // decided.
        holder.getView(R.id.item_sencd_level).setBackground(XSelectUtils.inputBg());
        holder.getView(R.id.item_sencd_f985).setBackground(XSelectUtils.inputBg());
        holder.getView(R.id.item_sencd_f211).setBackground(XSelectUtils.inputBg());
        // setGone makes each badge visible when its flag is true and gone when false. Because of
        // this, a recycled row never keeps a badge left over from an earlier item.
        holder.setGone(R.id.item_sencd_level, item.getDual_class());
        holder.setGone(R.id.item_sencd_f985, item.getF985());
        holder.setGone(R.id.item_sencd_f211, item.getF211());

        holder.setText(R.id.item_sencd_type, item.getType());
        holder.setText(R.id.item_sencd_address, item.getProvince_name());
    }
}
