/*
 * Supplies banner pages that show a network image with rounded corners. createView inflates the
 * item layout and keeps its image view in a field, and onBind loads the given string into that
 * view. createView must therefore run before onBind on the same holder, or the load has no target.
 */
package com.velnomex.gaokao.adapter.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.widget.banner.holder.ViewHolder;
import com.quarevex.sdk.config.GlideApp;

public class FirstBannerHolder implements ViewHolder<String> {

    /**
     * Set in createView and read in onBind, so each holder instance drives exactly one inflated
     * page view.
     */
    private ImageView mImageView;

    @Override
    public View createView(ViewGroup parent, Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_net, parent, false);

        mImageView = view.findViewById(R.id.banner_image);
        return view;
    }

    /**
     * CheckResult is suppressed because the value returned by the option chain below is not kept;
     * the chain is called for its effect on options.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBind(Context context, String data, int position, int size) {
        // 数据绑定

        RequestOptions options = new RequestOptions();

        // Corners are rounded with a radius of 20 pixels. The memory cache is skipped, so each
        // bind reads from disk or the network, and the disk stores the transformed resource. The
        // same mipmap is shown while loading and on failure.
        options.transform(new RoundedCorners(20))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.ic_banner_placeholder)
                .placeholder(R.mipmap.ic_banner_placeholder);

        // dontAnimate swaps in the loaded image without a fade.
        GlideApp.with(context).load(data).apply(options).dontAnimate().into(mImageView);
    }
}
