/*
 * Static helpers for network checks, snackbars, keyboard hiding, screen width and blank-string
 * tests. Public static fields also hold an activity, a video list's category and language ids, and
 * a cached URL, and these stay set for the life of the process.
 */
package com.jaltenor.fullscreen.downloader.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jaltenor.fullscreen.downloader.R;

public class UiUtils {

    public static Activity currentActivity;
    public static String videoListCategoryId;
    public static String videoListLanguageId;
    public static String cachedUrl;

    public static boolean checkNetwork(Context context, boolean showMessage) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline; the toast shows only when
        // showMessage is true.
        boolean connected = info != null && info.isConnected();
        if (!connected && showMessage) {
            Toast.makeText(context, R.string.error_internet_check, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static void showSnackbar(View anchor, String text) {
        Snackbar.make(anchor, text, Snackbar.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        // The decor view's token identifies the whole window, so the keyboard closes whichever
        // view has focus.
        View view = activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNullOrEmpty(String text) {
        // Whitespace-only text such as "  " counts as empty, just like null.
        return text == null || text.trim().isEmpty();
    }
}
