/*
 * Checks the photo preview of a new maintenance record. Two images are fed to the record through
 * onImageChosen, and the second grid cell is tapped to open the preview at "2/2". delete taps the
 * delete icon, waits for the "delete-confirm" dialog fragment and presses its positive button.
 * After each deletion the preview's result intent is read for the images still left. When the last
 * image is deleted, the preview finishes, and that result is handed back to the record by hand so
 * its grid shrinks.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.GridView;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static com.torvavio.wisdomnf.mem.ServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview of a new maintenance record's two photos, the second tapped and deleted after confirming; the rest
 * goes back to the record, and deleting the last one closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /**
     * The confirmation is a dialog fragment found by its tag, so the wait lasts until the fragment
     * manager has added it.
     */
    static void delete(ImagePreviewActivity preview) throws InterruptedException {
        preview.findViewById(R.id.base_right_image).performClick();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("delete-confirm") != null);
        DialogFragment confirm = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("delete-confirm");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void twoImagesPreviewedAndOneDeleted() throws Exception {
        AddVIPKeepInfoActivity add = MemberCareTest.addRecord(MemberCareTest.records().get());
        String first = add.getCacheDir() + "/a.jpg";
        add.onImageChosen(new ChosenImage(first));
        add.onImageChosen(new ChosenImage(add.getCacheDir() + "/b.jpg"));
        GridView photos = add.findViewById(R.id.gv_list);
        // Position 1 is the second photo, so the preview opens on it.
        photos.performItemClick(null, 1, 1);
        ImagePreviewActivity preview = LegacyLogin.next(add);
        assertEquals("2/2", preview.getTitle().toString());

        delete(preview);
        assertEquals("1/1", preview.getTitle().toString());
        ShadowActivity shadow = shadowOf(preview);
        // The result intent is updated on each deletion and lists only the photos still kept, here
        // the first.
        ArrayList<Attachment> left = shadow.getResultIntent().getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
        assertEquals(1, left.size());
        assertEquals(first, left.get(0).getLocalPath());

        delete(preview);
        assertTrue(preview.isFinishing());
        assertEquals(0, shadow.getResultIntent().getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES).size());
        // Robolectric does not carry results between these activities, so the preview's result is
        // delivered to the record by hand.
        shadowOf(add).receiveResult(preview.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(1, photos.getAdapter().getCount()); // the "add" cell alone
    }
}
