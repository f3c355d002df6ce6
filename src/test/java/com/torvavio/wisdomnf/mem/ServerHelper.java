package com.torvavio.wisdomnf.mem;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvavio.wisdomnf.mem.util.Function;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: starts the backend replacement once for the whole run and points the app at it, and waits for
 * the app's asynchronous answers by running the main looper.
 */
public final class ServerHelper {

    private static final long TIMEOUT_MILLIS = 20000;

    private ServerHelper() {
    }

    /**
     * Starts the server through the system class loader, so that every Robolectric sandbox shares the one instance,
     * and sets "wisdomnf.server" before the app's classes read it. Call it from a @BeforeClass.
     */
    public static String start() throws Exception {
        String base = (String) ClassLoader.getSystemClassLoader().loadClass("backend.Server").getMethod("start").invoke(null);
        System.setProperty("wisdomnf.server", base);
        return base;
    }

    /** The backend replacement's data: its own object, reached through the system class loader that runs it. */
    public static Object data() throws Exception {
        Class<?> server = ClassLoader.getSystemClassLoader().loadClass("backend.Server");
        Field current = server.getDeclaredField("current");
        current.setAccessible(true);
        return server.getField("data").get(current.get(null));
    }

    /** Runs the main looper until the condition holds; fails after TIMEOUT_MILLIS. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + TIMEOUT_MILLIS + " ms");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A callback for the app's managers that keeps what it is handed (also null). */
    public static class Result<T> implements Function<T> {
        private volatile boolean done;
        private volatile T value;

        @Override
        public void apply(T t) {
            value = t;
            done = true;
        }

        /** Waits until the app called back, and answers what it handed over. */
        public T await() throws InterruptedException {
            waitFor(() -> done);
            return value;
        }
    }
}
