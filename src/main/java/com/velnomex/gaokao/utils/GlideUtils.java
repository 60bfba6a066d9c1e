/*
 * Loads remote images into ImageViews with Glide, showing a placeholder while loading and the same
 * image when loading fails.
 */
package com.velnomex.gaokao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velnomex.gaokao.R;
import com.quarevex.sdk.config.GlideApp;

public class GlideUtils {

    /**
     * School logos are cropped to a circle; RESOURCE disk caching stores the decoded, transformed
     * image, so the crop is not redone on reload.
     */
    public static void loadSchool(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .placeholder(R.mipmap.ic_school_placeholder)
                .error(R.mipmap.ic_school_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Same as loadSchool but uncropped, with the picture placeholder.
     */
    public static void loadPicture(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_pictrue_placeholder)
                .error(R.mipmap.ic_pictrue_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }
}
