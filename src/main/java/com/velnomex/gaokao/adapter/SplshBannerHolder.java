/*
 * Supplies banner pages that each show one image resource id, filling the page with a
 * centre-cropped ImageView.
 */
package com.velnomex.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnomex.gaokao.ui.widget.banner.holder.ViewHolder;

/**
 * A full-page guide picture from a local mipmap id.
 */
public class SplshBannerHolder implements ViewHolder<Integer> {

    /**
     * Set by createView and read by onBind, so createView must run first; the holder keeps only
     * the latest view it built.
     */
    private ImageView mImageView;

    @Override
    public View createView(ViewGroup parent, Context context, int position) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, Integer data, int position, int size) {
        mImageView.setImageResource(data);
    }
}
