/*
 * Provides RecyclerView helpers: an inflated loading view with a loading image, an empty-state
 * view, a default vertical divider, and a private decoration that reserves a 10dp grey gap between
 * items and paints it.
 */
package com.velnomex.gaokao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velnomex.gaokao.R;
import com.quarevex.sdk.config.GlideApp;
import com.quarevex.sdk.utils.DisplayUtils;

public class RecyclerUtils {

	/**
	 * Inflates without attaching, so the caller or adapter adds the view; the image is decoded at
	 * a 50dp square and cached at that size.
	 */
	public static View LoadingView(Context context, ViewGroup parent) {
		View loadview = LayoutInflater.from(context).inflate(R.layout.wait_dialog, parent, false);
		ImageView iv = loadview.findViewById(R.id.wait_dialog_img);
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.override(DisplayUtils.dp2px(50), DisplayUtils.dp2px(50));
		GlideApp.with(context).load(R.mipmap.ic_loding).apply(options).into(iv);
		return loadview;
	}

	public static View EmptyView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.view_empty, parent, false);
	}

	/**
	 * Uses the platform's default divider drawable between vertically stacked items.
	 */
	public static DividerItemDecoration collect(Context context) {
		return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
	}

	/**
	 * getItemOffsets reserves mHeight above each item and onDraw fills that band, so both must use
	 * the same height.
	 */
	private static class LinearManagerDecoration extends RecyclerView.ItemDecoration {

		private Paint mPaint;
		private int mHeight;

		public LinearManagerDecoration() {
			mHeight = DisplayUtils.dp2px(10);
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setStrokeWidth(mHeight);
			mPaint.setColor(Color.parseColor("#f4f4f4"));
			mPaint.setStrokeCap(Paint.Cap.BUTT);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// 如果不是第一个，则设置Item间的分隔高度
			super.getItemOffsets(outRect, view, parent, state);
			// Adapter position 0 gets no gap; every other position, including NO_POSITION for a
			// view being removed, gets mHeight.
			if (parent.getChildAdapterPosition(view) != 0) {
				outRect.top = mHeight;
			} else {
				outRect.top = 0;
			}
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// 为RecyclerView绘制分隔线，使用Paint绘制
			super.onDraw(c, parent, state);
			final int left = parent.getLeft();
			final int right = parent.getRight();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = parent.getChildAt(i);
				final int top = view.getTop();
				// bottom lies above top, so the rect fills the band just above each child: with
				// mHeight of 30 px and a child top of 200, it spans 170 to 200.
				final int bottom = top - mHeight;
				c.drawRect(left, bottom, right, top, mPaint);
			}
		}
	}


}
