package com.torvavio.wisdomnf.mem.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.model.Attachment;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions and small device helpers used across the screens.
 */
public class Utils {

    /**
     * The pattern of getDate(Date) and toDate(String), e.g. "2019-03-08 14:05:00".
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getDate(Date date) {
        return getDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Empty for a null date, e.g. the completion time of an option still open.
     */
    public static String getDate(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static Date toDate(String date) {
        return toDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Null when the text does not fit the pattern.
     */
    public static Date toDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The weekday's name in the language the context shows, e.g. "Friday".
     */
    public static String getDayOfWeek(Context context, Date date) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("EEEE", locale).format(date);
    }

    /**
     * Rounded half up to the given number of decimals, e.g. (2.345, 2) gives "2.35".
     */
    public static String doubleToStr(double value, int digits) {
        return new BigDecimal(String.valueOf(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * These parse trimmed text and give 0 for empty or malformed input.
     */
    public static int parseInteger(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static int dpTopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 0 for a missing file.
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * Deletes the local copies of chosen pictures, which BaseActivity keeps in the cache directory; files
     * elsewhere belong to the user and stay.
     */
    public static void clearPicCache(ArrayList<Attachment> attachments) {
        String cacheDir = MyApplication.applicationContext.getCacheDir().getAbsolutePath();
        for (Attachment attachment : attachments) {
            String path = attachment.getLocalPath();
            if (path != null && path.startsWith(cacheDir)) {
                new File(path).delete();
            }
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public static void showInput(Context context, EditText editText) {
        showSoftKeyboard(context, editText, true);
    }

    public static void showSoftKeyboard(Context context, EditText editText, boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.requestFocus();
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
