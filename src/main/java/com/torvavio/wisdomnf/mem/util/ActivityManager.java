package com.torvavio.wisdomnf.mem.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens: BaseActivity adds itself when created and removes itself when destroyed.
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Finishes the open screens of the given class only.
     */
    public static void exit(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
