package com.torvavio.wisdomnf.mem.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they are uploaded.
 */
public class ImageCompressManager {

    /**
     * Decodes the picture at a power-of-two scale that keeps it at least maxWidth x maxHeight, then writes it as a
     * JPEG of quality 80 to the cache directory. Returns the new file's path, or the given path when the picture
     * cannot be read or written. keepSource false deletes the original once the copy is written.
     */
    public static String compressBitmap(Context context, String path, int maxWidth, int maxHeight, boolean keepSource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
        if (!keepSource) {
            new File(path).delete();
        }
        return file.getAbsolutePath();
    }
}
