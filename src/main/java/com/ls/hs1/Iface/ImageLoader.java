/*
 * Contract for pluggable image display. Callers pass the activity, image path, target view and
 * size, with a separate preview variant and a memory-cache clear; because it extends Serializable,
 * implementations must be serializable.
 */
package com.ls.hs1.Iface;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView,int width,int height);
    void displayImagePreview(Activity activity, String path, ImageView imageView,int width,int height);
    void clearMemoryCache();
}
