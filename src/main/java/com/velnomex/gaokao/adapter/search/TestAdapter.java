/*
 * Shows each string in one text view per row. The three constructors pass a layout, the data, or
 * both straight to the base adapter.
 */
package com.velnomex.gaokao.adapter.search;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.adapter.BaseCompatAdapter;

import java.util.List;

public class TestAdapter extends BaseCompatAdapter<String, BaseViewHolder> {

    public TestAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public TestAdapter(List<String> data) {
        super(data);
    }

    public TestAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // convert writes only to item_spiner_text, so whichever row layout is used must contain
        // that id.
        holder.setText(R.id.item_spiner_text, item);
    }
}
