// Stand-in for MagicIndicator: a small working replacement of the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** Gives the title views the indicator follows (children of one row that shares its origin). */
    void onPositionDataProvide(List<View> titleViews);

    /**
     * MagicIndicator's version also takes positionOffsetPixels.
     */
    void onPageScrolled(int position, float positionOffset);
}
