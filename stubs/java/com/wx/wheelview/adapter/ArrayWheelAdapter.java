// Stand-in for WheelView (com.wx.wheelview): a small working replacement of the members this app calls.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItem;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {
    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        WheelItem item = convertView == null ? new WheelItem(mContext) : (WheelItem) convertView;
        item.setText(String.valueOf(mList.get(position)));
        return item;
    }
}
