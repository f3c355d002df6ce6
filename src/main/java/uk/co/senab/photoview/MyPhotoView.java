package uk.co.senab.photoview;

import android.content.Context;

/**
 * The app's zoomable page of the image preview, on the served PhotoView.
 */
public class MyPhotoView extends PhotoView {

    public MyPhotoView(Context context) {
        super(context);
    }
}
