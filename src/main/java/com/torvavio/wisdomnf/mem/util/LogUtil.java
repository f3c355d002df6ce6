/*
 * Thin static facade over the Logger library with a fixed tag; most methods pass their arguments
 * straight through to the matching Logger call.
 */
package com.torvavio.wisdomnf.mem.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtil {
	private static final String DEFAULT_TAG = "HZ";

	/**
	 * Sets up pretty output with the HZ tag and three stack lines. The adapter's isLoggable
	 * returns false for every priority, so Logger prints nothing through it.
	 */
	public static void init() {
		PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false) // (Optional)
				.methodCount(3) // (Optional) How many method line to show. Default 2
				.tag(DEFAULT_TAG) // (Optional) Global tag for every log. Default PRETTY_LOGGER
				.build();
		Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
	}

	public static void d(String message, Object... args) {
		Logger.d(message, args);
	}

	/**
	 * A call with a single String, such as d("x"), binds here rather than to the varargs overload,
	 * because Java prefers matches without varargs.
	 */
	public static void d(Object object) {
		Logger.d(object);
	}

	/**
	 * The bodies are empty, so these overloads discard their arguments. Calls such as e(tag,
	 * message) bind here rather than to the varargs e(String, Object...).
	 */
	public static void e(String tag, String message) {
	}

	public static void e(String tag, String message, Throwable exception) {
	}

	public static void e(String message, Object... args) {
		Logger.e(message, args);
	}

	public static void e(Throwable throwable, String message, Object... args) {
		Logger.e(throwable, message, args);
	}

	public static void i(String message, Object... args) {
		Logger.i(message, args);
	}

	public static void v(String message, Object... args) {
		Logger.v(message, args);
	}

	public static void w(String message, Object... args) {
		Logger.w(message, args);
	}

	public static void wtf(String message, Object... args) {
		Logger.wtf(message, args);
	}

	public static void json(String json) {
		Logger.json(json);
	}

	public static void xml(String xml) {
		Logger.xml(xml);
	}
}
