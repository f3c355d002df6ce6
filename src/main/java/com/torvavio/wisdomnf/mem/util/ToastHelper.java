package com.torvavio.wisdomnf.mem.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvavio.wisdomnf.mem.MyApplication;

/**
 * Short toasts, callable from any thread: replies arrive on network threads, so the toast is posted to the main
 * thread.
 */
public class ToastHelper {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(MyApplication.applicationContext, text);
    }

    public static void show(int resId) {
        show(MyApplication.applicationContext, resId);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        final Context appContext = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
