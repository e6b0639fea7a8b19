package cn.ralvefen.commonlibrary.utils.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toast without a context argument: init(Application) must run first, from the
 * Application's onCreate.
 */
public class ToastUtils {

    private static Application sApplication;
    private static Handler sMainHandler;

    public static void init(Application application) {
        sApplication = application;
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(@StringRes int resId) {
        show(sApplication.getText(resId));
    }

    /**
     * A call off the main thread is posted to it.
     */
    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
        }
    }
}
