/*
 * Builds MagicIndicator tab navigators for a NoPreloadViewPager and keeps indicator and pager in
 * step. A navigator built from a list of beans shows one title per bean and moves the pager when a
 * title is tapped. bind covers the other direction, forwarding the pager's scroll and selection
 * events to the indicator, so swipes move the indicator line and title colors.
 */
package com.velnomex.gaokao.utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.widget.NoPreloadViewPager;
import com.quarevex.sdk.utils.ResourcesUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommonNavigatorHelper {

	/**
	 * The adapter reads the list live, so later changes to it show only after the adapter is
	 * notified; adjustMode true spreads the titles evenly across the width.
	 */
	public static CommonNavigator mainCommonNavigator(Context context, final List<CommonNavigatorBean> list,
													  final NoPreloadViewPager vp, boolean adjustMode) {
		CommonNavigator commonNavigator = new CommonNavigator(context);
		commonNavigator.setAdjustMode(adjustMode);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setText(list.get(index).getText());
				simplePagerTitleView.setTextSize(16);
				simplePagerTitleView.setNormalColor(ResourcesUtils.getColor(R.color.s_999999));
				simplePagerTitleView.setSelectedColor(ResourcesUtils.getColor(R.color.s_4786F2));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vp.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// MODE_EXACTLY makes the line use the fixed width of 96 set below rather than the
				// title's width; width and height are passed as pixels.
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setColors(ContextCompat.getColor(context, R.color.s_4786F2));
				indicator.setLineWidth(96);
				indicator.setLineHeight(6);
				return indicator;
			}

		});
		return commonNavigator;
	}

	/**
	 * Same as the four-argument version with adjustMode false, so titles keep their own widths and
	 * the bar can scroll.
	 */
	public static CommonNavigator mainCommonNavigator(Context context, List<CommonNavigatorBean> list,
													  NoPreloadViewPager vp) {
		return mainCommonNavigator(context, list, vp, false);
	}

	/**
	 * Forwards each pager callback to the indicator unchanged, so the indicator follows swipes as
	 * well as taps.
	 */
	public static void bind(final MagicIndicator magicIndicator, NoPreloadViewPager vp) {
		vp.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				magicIndicator.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				magicIndicator.onPageScrollStateChanged(state);
			}
		});
	}

	/**
	 * Describes one tab: text is the title shown, while index and fragment are only stored here
	 * for callers to read back.
	 */
	public static class CommonNavigatorBean {
		private String text;
		private String index;
		private Fragment fragment;

		public CommonNavigatorBean(String text, String index, Fragment fragment) {
			this.text = text;
			this.index = index;
			this.fragment = fragment;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public Fragment getFragment() {
			return fragment;
		}

		public void setFragment(Fragment fragment) {
			this.fragment = fragment;
		}
	}
}
