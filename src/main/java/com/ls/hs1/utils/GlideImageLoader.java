/*
 * Loads images into ImageViews with Glide and caches both source and transformed results on disk.
 * The two interface methods show a default placeholder while loading. The static helpers apply a
 * center crop and show the launcher icon if loading fails.
 */
package com.ls.hs1.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ls.hs1.Iface.ImageLoader;
import com.ls.hs1.R;

import java.io.File;

/**
 * description: Glide 图片加载库
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // applyDefaultRequestOptions sets these options as the defaults of the RequestManager tied
        // to this activity, so later loads through it use them too.
        Glide.with(activity)
                .applyDefaultRequestOptions(options)
                .load(path)
                .into(imageView);
    }

    /**
     * Loads exactly as displayImage does.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity)
                .applyDefaultRequestOptions(options)
                .load(path)
                .into(imageView);

    }

    @Override
    public void clearMemoryCache() {

    }

    /**
     * 加载图片
     *
     * @param context   图片加载所在的上下文，通常为当前的Activity
     * @param imgPath   加载路径
     * @param imageView 加载图片的目标ImageView
     */
    public static void showImg(Context context, String imgPath, ImageView imageView) {
        Glide.with(context).load(imgPath).apply(new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop())
        ).into(imageView);
    }

    /**
     * @param imgPath 要加载的图片文件
     */
    public static void showImgByPath(Context context, File imgPath, ImageView imageView){
        // Same as showImg, but loads from a File.
        Glide.with(context).load(imgPath).apply(new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop())
        ).into(imageView);
    }
}
