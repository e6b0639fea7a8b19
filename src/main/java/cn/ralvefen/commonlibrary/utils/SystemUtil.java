/*
 * Independent static queries about the running app and device: whether this process is the app's
 * main one, the package's version name and code with fallbacks, the build model and brand, and a
 * chooser for sending mail. The methods share no state and have no required call order.
 */
package cn.ralvefen.commonlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class SystemUtil {

    /**
     * 判断当前进程是否为应用主进程
     */
    public static boolean isMainProcess(Context context) {
        // A process counts as main only when both its pid is this one and its name equals the
        // package name, which rules out secondary processes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // When the running-process list is null, falls back to services running in this pid whose
        // component belongs to the package; this path does not compare process names.
        if (processes == null) {
            List<ActivityManager.RunningServiceInfo> svcs = am.getRunningServices(Integer.MAX_VALUE);
            if (svcs == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo info : svcs) {
                if (info.pid == myPid && packageName.equals(info.service.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    // 获取版本名称
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        // Returned only when the package lookup fails; a found package with a null versionName
        // returns null.
        String version = "1.0";// 默认版本号
        try {
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    // 获取版本号
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionCode is deprecated from API 28 in favour of getLongVersionCode.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to 1 when the package is not found.
            return 1;
        }
    }

    // 获取系统型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    // 获取手机品牌
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 方法描述：跳转到邮箱发信
     */
    public static void openEmail(Context context, Uri uri) {
        // The URI text must contain a colon; the second colon-separated segment, e.g. X from
        // mailto:X, becomes the single CC entry.
        if (String.valueOf(uri).split(":") == null
                || String.valueOf(uri).split(":").length < 2) {
            return;
        }
        String emailSplit = String.valueOf(uri).split(":")[1];
        String[] CC = {emailSplit};
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, CC); // 抄送人
        // Wrapped in a chooser with an empty title so the user picks the app that sends the mail.
        context.startActivity(Intent.createChooser(intent, ""));
    }
}
