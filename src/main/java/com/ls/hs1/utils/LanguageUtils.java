/*
 * Decides the app language and applies it to resources, and wraps text in bidi marks when that
 * language is Arabic. getLanguage is the single source: the current device's locale when
 * DeviceManager holds a device, otherwise the stored language preference, otherwise an empty
 * string.
 */
package com.ls.hs1.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.hs1.manager.DeviceManager;

import java.util.Locale;

/**
 * <pre>
 *     desc   : 语言工具类
 * </pre>
 */
public class LanguageUtils {

    /**
     * 是否是阿拉伯语
     */
    public static boolean isAr() {
        return "ar".equals(getLanguage());
    }

    public static String getLanguage() {
        if (DeviceManager.getInstance().isNoNullDevice()){
            return DeviceManager.getInstance().getDeviceInfoBean().getLocale();
        }
        return PrefUtil.getDefault().getString("language", "");
    }

    /**
     * 阿拉伯语时按RTL方向包装字符串
     */
    public static String setUnicodeWrap(String content) {
        String language = getLanguage();
        // Only non-empty content under the exact language code ar is wrapped; anything else is
        // returned unchanged.
        if (!TextUtils.isEmpty(content) && "ar".equals(language) && content instanceof String) {
            return unicodeWrap(content);
        }
        return content;
    }

    /**
     * 按RTL方向包装字符串.
     */
    public static String unicodeWrap(String str) {
        // Wraps with the RTL heuristic, whatever the actual direction of the text.
        return BidiFormatter.getInstance().unicodeWrap(str,
                TextDirectionHeuristics.RTL);
    }

    /**
     * 按heuristic判断的方向包装字符串.
     */
    public static String unicodeWrap(String str, TextDirectionHeuristic heuristic) {
        return BidiFormatter.getInstance().unicodeWrap(str, heuristic);
    }

    public static void setAppLanguage(Context context) {
        String lang = getLanguage();
        /**
         * 支持更多的语种需要加这里的判断逻辑
         */
        LogUtil.e("setAppLanguage", "" + lang);
        // An empty language leaves resources untouched. Any value containing zh_CN maps to Locale
        // zh; otherwise the whole value becomes the language, so en gives Locale en.
        if (!TextUtils.isEmpty(lang)) {
            if (!lang.contains("zh_CN")) {
                setLanguage(context, new Locale(lang), lang);
            } else {
                setLanguage(context, new Locale("zh"), lang);
            }
        }
    }


    public static void setLanguage(Context context, Locale locale, String display) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();//config当前的设置参数
        DisplayMetrics metrics = resources.getDisplayMetrics();//displayMetrics当前显示的参数
        // Applies the locale to the Resources of the given context only.
        configuration.setLocale(locale);//重设的参数设置到config里
        resources.updateConfiguration(configuration, metrics);//参数生效
    }

}
