package com.ls.hs1.Iface;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Because the interface is Serializable, implementations and every non-transient field they hold
 * must serialize too.
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity mActivity, String url, ImageView mImageView,int id,int error);
    void displayImagePreview(Activity mActivity, String url, ImageView view,int res1,int res2);
    void clearMemoryCache();
}
