/*
 * Runs BaseActivity's chooseImage through both of its sources using a minimal subclass that
 * records what onImageChosen receives. The gallery path registers three bytes under a content URI
 * in the shadow ContentResolver and returns that URI as the result data. The camera path returns a
 * bitmap in the "data" extra. After each receiveResult, the checks read the recorded ChosenImage.
 */
package com.torvavio.wisdomnf.mem.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.kbeanie.imagechooser.api.ChosenImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * chooseImage: the gallery's or the camera's picture reaches onImageChosen as a copy in the cache directory.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Exists only to keep the last image that onImageChosen received, in chosen, for the
     * assertions.
     */
    public static class Screen extends BaseActivity {
        ChosenImage chosen;

        @Override
        public void onImageChosen(ChosenImage image) {
            chosen = image;
        }
    }

    @Test
    public void chosenPictureIsCopiedToTheCache() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        // Opening this URI through the shadow content resolver yields the three bytes, so the
        // cached copy must match them exactly.
        Uri picture = Uri.parse("content://media/external/images/1");
        byte[] bytes = {1, 2, 3};
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        screen.chooseImage(291);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // receiveResult runs the activity's result handling with the picture's URI as the intent
        // data.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        File copy = new File(screen.chosen.getFilePathOriginal());
        assertTrue(copy.getPath().startsWith(screen.getCacheDir().getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.chooseImage(294);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The capture result carries only a bitmap in the "data" extra, with no URI. The chosen
        // image reports the bitmap's width of 40 as a string.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals("40", screen.chosen.getMediaWidth());
    }
}
