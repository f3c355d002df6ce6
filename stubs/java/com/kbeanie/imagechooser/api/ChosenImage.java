/*
 * Stand-in for image-chooser's ChosenImage (com.kbeanie.imagechooser.api, not served here): an image
 * file the user chose, with its pixel size read from the file and given as text, as the callers
 * read it.
 */
package com.kbeanie.imagechooser.api;

import android.graphics.BitmapFactory;

public class ChosenImage {
    private final String filePathOriginal;
    private BitmapFactory.Options bounds;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getMediaWidth() {
        return String.valueOf(bounds().outWidth);
    }

    public String getMediaHeight() {
        return String.valueOf(bounds().outHeight);
    }

    /**
     * Reads the width and height from the file once; a file that is no image gives -1 for both.
     */
    private synchronized BitmapFactory.Options bounds() {
        if (bounds == null) {
            bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePathOriginal, bounds);
        }
        return bounds;
    }
}
