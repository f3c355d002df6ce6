package com.torvavio.wisdomnf.mem.util;

import android.widget.ImageView;

/**
 * Small view animations.
 */
public class AnimationUtil {

    /**
     * Turns an expand arrow a quarter turn clockwise when expanded, and back when collapsed.
     */
    public static void rotateArrow(ImageView arrow, boolean expanded) {
        arrow.animate().rotation(expanded ? 90 : 0).setDuration(200).start();
    }
}
