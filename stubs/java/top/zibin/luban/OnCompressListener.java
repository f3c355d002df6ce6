/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban, not served here): told when a
 * compression starts, and given the smaller file or the error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
