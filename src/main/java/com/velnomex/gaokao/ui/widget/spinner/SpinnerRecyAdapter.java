/*
 * A list adapter that binds each FilterItemBean to a CheckBox and keeps the check single-choice
 * through the items' own flags.
 */
package com.velnomex.gaokao.ui.widget.spinner;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.adapter.BaseCompatAdapter;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;

/**
 * Options of a spinner popup, one CheckBox each; a click checks that option only.
 */
public class SpinnerRecyAdapter extends BaseCompatAdapter<FilterItemBean, BaseViewHolder> {

    public SpinnerRecyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FilterItemBean item) {
        CheckBox checkBox = holder.getView(R.id.open_item_text);
        checkBox.setText(item.getTitle());
        checkBox.setChecked(item.getIsCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every item's flag, sets this item's flag, then rebinds all rows. So a
                // click on a box that is already checked, which the CheckBox unticks by itself,
                // shows it checked again.
                for (FilterItemBean bean : getData()) {
                    bean.setIsCheck(false);
                }
                item.setIsCheck(true);
                notifyDataSetChanged();
            }
        });
    }
}
