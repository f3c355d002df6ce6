package com.torvavio.wisdomnf.mem.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Text helpers for display and input checks.
 */
public class StringUtil {

    /**
     * An empty or missing value is shown as "--".
     */
    public static String displayString(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    /**
     * True when the whole input matches the pattern; a null input never matches.
     */
    public static boolean isMatchRegex(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }
}
