package com.velnomex.gaokao.ui.widget;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Adapter of a CWheelView: subclasses make each row in bindView from mList.
 */
public abstract class CBaseWheelAdapter<T> extends BaseWheelAdapter<T> {
}
