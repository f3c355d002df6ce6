/*
 * Single-argument callback with no result, used to hand a value such as a received message list to
 * the caller's code.
 */
package com.torvavio.wisdomnf.mem.util;

@FunctionalInterface
public interface Function<T> {
    void apply(T t);
}
