/*
 * Shows the product manual as a zoomable image loaded from a server folder. initContentView builds
 * the image file name from the theme, the current product id and the device locale, joins it to
 * the folder URL and shows a waiting dialog. Glide first fetches the image as a bitmap. Only when
 * that yields a bitmap is the same URL loaded into the PhotoView, and every end of that chain
 * dismisses the dialog.
 */
package com.ls.hs1.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.utils.LanguageUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.TitleBarUtil;

import uk.co.senab.photoview.PhotoView;

public class ProductSpecificationActivity extends BaseActivity {

    /**
     * Java system property: the folder URL the manual images are read from (ending in "/"). When
     * it is unset, the manual server's URL below is used.
     */
    public static final String MANUAL_URL_PROPERTY = "hs1.manual.url";

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.iv_photo)
    PhotoView iv_photo;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_product_specification;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        titleBar.leftExit(this);
        // The theme picks the default name, but the three product ids below replace it outright,
        // so their manuals have no dark variant.
        String fileName = TitleBarUtil.isDrak(ProductSpecificationActivity.this) ? "manual_hs1_dark" : "manual_hs1";

        // Pick the manual image by product id
        switch (DeviceManager.getInstance().getCurrentPid()) {
            case "owfwxxxbiieyhkh9":
                fileName = "Manual_s1";
                break;
            case "f4sn9cg3j2w1svjw":
                fileName = "Manual_g1";
                break;
            case "cvoqmarpbllfcpnq":
                fileName = "Manual_l1";
                break;
        }
        // Language suffix: a device locale containing "zh_CN" keeps "zh_CN"; otherwise the app
        // language is used, collapsed to "en" when it contains "en". For example, with no matching
        // product id, a light theme, locale "en_US" and an app language of "en_GB", the file
        // becomes "manual_hs1_en.jpg". Any other language string is used as returned.
        String language = "zh_CN";
        String locale = DeviceManager.getInstance().getDeviceInfoBean().getLocale();
        if (locale.contains("zh_CN")) {
            LogUtil.e("ProductSpecificationActivity", "我是中文");
        } else {
            language = LanguageUtils.getLanguage();
            if (language.contains("en")) {
                language = "en";
            }
        }
        fileName = fileName + "_" + language + ".jpg";
        // The folder URL and file name are joined with no separator, so a folder given in the
        // hs1.manual.url property must end in "/".
        String imageUrl = System.getProperty(MANUAL_URL_PROPERTY, "https://manuals.example/device/YOUR_PRODUCT_KEY/music/") + fileName;
        LogUtil.e("ProductSpecificationActivity", imageUrl);
        showWaitingDialog("", true);

        // RGB_565 stores two bytes per pixel instead of four, which halves the bitmap's memory at
        // the cost of alpha and some colour depth; all data is kept in the disk cache.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565);

        Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {

                            Gson gson = new Gson();
                            String s = gson.toJson(resource);
                            DeviceBean.AreaSetting areaSetting = gson.fromJson(s, DeviceBean.AreaSetting.class);
                            LogUtil.e("ProductSpecificationActivity", "----" + gson.toJson(areaSetting));

                            // These are the same options as the first request, so this second load
                            // of the same URL can be answered from the cache the first one filled.
                            RequestOptions options = new RequestOptions()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .format(DecodeFormat.PREFER_RGB_565);

                            Glide.with(ProductSpecificationActivity.this)
                                    .addDefaultRequestListener(new RequestListener<Object>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                                            //图片加载失败
                                            LogUtil.e("ProductSpecificationActivity", "失败了" + e.getMessage());
                                            dismissWaitingDialog();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                                            //图片加载成功
                                            dismissWaitingDialog();
                                            return false;
                                        }
                                    })
                                    .load(imageUrl)
                                    .apply(options)
                                    .into(iv_photo);
                        } else {
                            // A null bitmap ends the chain here, so the dialog is dismissed
                            // without loading the PhotoView.
                            dismissWaitingDialog();
                        }

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The first load failed, so the PhotoView stays empty and only the dialog
                        // is closed.
                        dismissWaitingDialog();
                    }
                });

    }
}
