package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.content.DialogInterface;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static com.torvavio.wisdomnf.mem.ServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J62: a preview of two images, the second deleted after confirming; the rest goes back to the caller, and deleting
 * the last one closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    private static void delete(ImagePreviewActivity preview) throws InterruptedException {
        preview.findViewById(R.id.base_right_image).performClick();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("delete-confirm") != null);
        DialogFragment confirm = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("delete-confirm");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void twoImagesPreviewedAndOneDeleted() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Attachment> images = new ArrayList<>(Arrays.asList(new Attachment("http://127.0.0.1/a.jpg"), new Attachment("http://127.0.0.1/b.jpg")));
        ImagePreviewActivity.startActivityForResult(caller, images, 1, 20001, true);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals("2/2", preview.getTitle().toString());

        delete(preview);
        assertEquals("1/1", preview.getTitle().toString());
        ShadowActivity shadow = shadowOf(preview);
        ArrayList<Attachment> left = shadow.getResultIntent().getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
        assertEquals(1, left.size());
        assertEquals("http://127.0.0.1/a.jpg", left.get(0).getUrl());

        delete(preview);
        assertTrue(preview.isFinishing());
        assertEquals(0, shadow.getResultIntent().getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES).size());
    }
}
