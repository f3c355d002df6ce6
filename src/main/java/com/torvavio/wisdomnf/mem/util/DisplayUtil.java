/*
 * Converts dp to screen pixels by passing both arguments straight to Utils.dpTopx.
 */
package com.torvavio.wisdomnf.mem.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return Utils.dpTopx(context, dp);
    }
}
