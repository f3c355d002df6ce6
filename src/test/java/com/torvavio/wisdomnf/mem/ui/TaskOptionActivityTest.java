/*
 * Drives TaskOptionActivity and the form screens it opens, under Robolectric, against the backend
 * replacement. Every test signs in through LegacyLogin as a given store and staff member. Most
 * tests then open the day's checklist from the task tab with MainTaskFragTest.openTask, tap an
 * option, and fill in and submit the child form. They hand the form's result back to the checklist
 * and poll until the option shows a completion time. The controller field carries the checklist
 * from options() through open() to back(), so a test calls them in that order. Reopening a
 * completed option checks that the saved form comes back read-only.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A typed task's checklist, the photo report and the reply to an assigned task, the shift work, the
 * targets: each store and day its own, so the tests do not share a checklist.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOptionActivityTest {

    /**
     * The day that task() asks the server for. It uses the same yyyy-MM-dd form that
     * MainTaskFragTest compares end dates against.
     */
    private final String today = Utils.getDate(new Date(), "yyyy-MM-dd");
    /**
     * Set by options(). open() reads it to pause and stop the checklist before a child screen
     * starts, and back() reads it to deliver the result and restart the checklist. It is null
     * until options() runs.
     */
    private ActivityController<TaskOptionActivity> controller;

    /**
     * Grants the location and camera permissions that the forms' location fix and photo steps use,
     * on top of the sign-in itself.
     */
    private void signIn(String storeNo, String staffName) throws Exception {
        LegacyLogin.signIn(storeNo, staffName, "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** The signed-in user's first task of the day with the refTypeId (null: an assigned task), as the app lists it. */
    private Task task(Activity activity, Integer refTypeId) throws InterruptedException {
        // The Result receives the asynchronous callback, and await() blocks until TaskManager
        // answers. Its info is then read as the list of tasks.
        ServerHelper.Result<Response> tasks = new ServerHelper.Result<>();
        TaskManager.queryTaskList(activity, AccountInfo.getInstance().getCurrentUser().getUserId(), today, tasks);
        for (Task task : (List<Task>) tasks.await().info) {
            // Objects.equals lets a null refTypeId match assigned tasks, whose type is null. The
            // first match wins.
            if (Objects.equals(task.getRefTypeId(), refTypeId)) {
                return task;
            }
        }
        throw new AssertionError("no task of type " + refTypeId);
    }

    /** The checklist of the day's typed task, opened from the task tab and loaded. */
    private TaskOptionActivity options(int refTypeId) throws Exception {
        // openTask taps the row in the task tab and returns the intent it started. Building the
        // checklist from that intent gives it the extras the tab sets. A years value of 0 keeps
        // today.
        controller = Robolectric.buildActivity(TaskOptionActivity.class, MainTaskFragTest.openTask(refTypeId, 0)).setup();
        ListView list = controller.get().findViewById(R.id.listview);
        // The checklist loads asynchronously. Waiting for at least one row ensures that row() and
        // open() see the server's options.
        ServerHelper.waitFor(() -> list.getCount() > 0);
        return controller.get();
    }

    /**
     * Finds an option by its name. Null entries are the list's dividers (see
     * dividerAndOptionRowsSwapTheirRecycledViews), so they are skipped.
     */
    private TaskOption row(TaskOptionActivity screen, String name) {
        ListView list = screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getCount(); i++) {
            TaskOption option = (TaskOption) list.getItemAtPosition(i);
            if (option != null && name.equals(option.getOptions())) {
                return option;
            }
        }
        throw new AssertionError("no option " + name);
    }

    /** Taps the option and opens the screen it starts. */
    private <T extends Activity> T open(TaskOptionActivity screen, String name, Class<T> type) {
        ListView list = screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getCount(); i++) {
            // Compares by identity with the object that row() found, so only the row holding that
            // exact option is clicked.
            if (list.getItemAtPosition(i) == row(screen, name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The option screens start for a result. The checklist is paused and stopped as it would
        // be behind the child, and the child is built from the same intent so it gets the extras
        // the checklist passed.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        controller.pause().stop();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the finished screen's result back, as Android does, and answers the option once the list shows it done. */
    private TaskOption back(Activity child, String name) throws InterruptedException {
        // A form finishes itself after a successful save. Waiting for that, then checking
        // RESULT_OK, shows the submission was accepted before the result goes back.
        ServerHelper.waitFor(child::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // receiveResult runs the checklist's onActivityResult with the child's intent. Restart and
        // resume then bring the checklist forward, and the wait ends once the named option has a
        // completeTime.
        shadowOf(controller.get()).receiveResult(child.getIntent(), Activity.RESULT_OK, null);
        controller.restart().resume();
        ServerHelper.waitFor(() -> row(controller.get(), name).getCompleteTime() != null);
        // The row is looked up again after the wait rather than reusing an earlier object.
        return row(controller.get(), name);
    }

    /** A location fix by the store: the address comes back from the server. */
    private void locate(Activity screen, double longitude, double latitude) throws InterruptedException {
        // Feeds a current GPS fix through the shadow LocationManager. The form then fills text_1
        // with the address from the server, and the wait ends when text_1 stops showing the
        // msg_task_commit_1 text.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TextView address = screen.findViewById(R.id.text_1);
        ServerHelper.waitFor(() -> !screen.getString(R.string.msg_task_commit_1).equals(address.getText().toString()));
    }

    /**
     * Idling the main looper runs the work the click posted, so a toast or a started screen is
     * visible right after.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls because the toast can follow a server reply rather than the click itself.
     */
    private static void waitForToast(int text) throws InterruptedException {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        ServerHelper.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Takes a photo through the add cell, the action sheet and the camera. */
    private void takePhoto(TaskCommitActivity screen) {
        GridView grid = screen.findViewById(R.id.gridView);
        // The add cell sits after any photos, so its position is the count minus one; with no
        // photos yet that is 0.
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        LegacyLogin.takePhoto(screen);
    }

    @Test
    public void targetsRefuseEmptyFieldsAndSaveFilledOnes() throws Exception {
        signIn("100000102", "赵磊");
        TaskOptionActivity screen = options(1);
        TaskTargetActivity form = open(screen, "目标设定", TaskTargetActivity.class);
        TextView reference = form.findViewById(R.id.text_recharge_c);
        // The reference text arrives asynchronously. "0.00" shows that no reference value is
        // stored for this store.
        ServerHelper.waitFor(() -> reference.getText().length() > 0);
        assertEquals(form.getString(R.string.text_reference, "0.00"), reference.getText().toString());
        // Submitting with every target field empty is refused with the empty_content toast.
        click(form.findViewById(R.id.btn_commit));
        waitForToast(R.string.empty_content);
        // All seven target fields are set to 12, and the saved recharge target reads back as 12.0.
        int[] fields = {R.id.text_recharge_t, R.id.text_new_member_t1, R.id.text_drink_in_t1, R.id.text_drink_num_t1,
                R.id.text_new_member_t2, R.id.text_drink_in_t2, R.id.text_drink_num_t2};
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText("12");
        }
        click(form.findViewById(R.id.btn_commit));
        TaskOption done = back(form, "目标设定");
        assertEquals(Double.valueOf(12), done.getTargetDecEntity().getRechargeT());
        // Reopening the completed option shows it read-only: the commit button is gone and the
        // fields are disabled.
        TaskTargetActivity saved = open(screen, "目标设定", TaskTargetActivity.class);
        assertEquals(View.GONE, saved.findViewById(R.id.btn_commit).getVisibility());
        assertFalse(saved.findViewById(R.id.text_recharge_t).isEnabled());
    }

    @Test
    public void dividerAndOptionRowsSwapTheirRecycledViews() throws Exception {
        signIn("100000101", "张伟");
        TaskOptionActivity screen = options(1);
        ListView list = screen.findViewById(R.id.listview);
        // Divider positions hold null in the activity's list; indexOf gives the first one.
        int divider = screen.list.indexOf(null);
        // Passes the divider's view as the recycled view for the next row. The adapter still
        // returns an option view whose text_1 carries that option's name.
        View option = screen.adapter.getView(divider + 1, screen.adapter.getView(divider, null, list), list);
        assertEquals("仪容仪表", ((TextView) option.findViewById(R.id.text_1)).getText().toString());
        // The reverse also holds: an option view handed back for the divider yields a view without
        // text_1.
        assertNull(screen.adapter.getView(divider, option, list).findViewById(R.id.text_1));
    }

    @Test
    public void shiftWorkNeedsAnAddressAndEveryField() throws Exception {
        signIn("100000102", "赵磊");
        TaskOptionActivity screen = options(1);
        TaskCurWorkActivity form = open(screen, "当班工作", TaskCurWorkActivity.class);
        // The form checks in order. With no address it is refused with empty_task_commit. After a
        // fix, with edit_3 still empty, it is refused with empty_content. Only with all three
        // fields filled does it save.
        click(form.findViewById(R.id.btn_ok));
        waitForToast(R.string.empty_task_commit);
        locate(form, 114.0856, 22.5461);
        assertEquals("深圳市福田区华强北路 66 号", ((TextView) form.findViewById(R.id.text_1)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_1)).setText("盘点收银");
        ((EditText) form.findViewById(R.id.edit_2)).setText("清洁机位");
        click(form.findViewById(R.id.btn_ok));
        waitForToast(R.string.empty_content);
        ((EditText) form.findViewById(R.id.edit_3)).setText("排班");
        click(form.findViewById(R.id.btn_ok));
        TaskOption done = back(form, "当班工作");
        // The text of edit_2 is stored as the waiter work.
        assertEquals("清洁机位", done.getWaiterWork());
        TaskCurWorkActivity saved = open(screen, "当班工作", TaskCurWorkActivity.class);
        assertEquals("排班", ((EditText) saved.findViewById(R.id.edit_3)).getText().toString());
        assertFalse(saved.findViewById(R.id.edit_3).isEnabled());
    }

    @Test
    public void photoReportIsStoredWithItsAddressAndShownDone() throws Exception {
        signIn("100000201", "Nguyễn Văn An");
        TaskOptionActivity screen = options(12);
        TaskCommitActivity form = open(screen, "门头灯箱", TaskCommitActivity.class);
        // btn_3 opens the guide video screen for this option, whose url ends in
        // web/explain/task/4.
        click(form.findViewById(R.id.btn_3));
        Intent guide = shadowOf(form).getNextStartedActivity();
        assertEquals(WebViewVideoActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("url").endsWith("web/explain/task/4"));
        locate(form, 105.8512, 21.0168);
        // With an address but no photo, the report is refused with empty_task_commit_1.
        click(form.findViewById(R.id.btn_ok));
        waitForToast(R.string.empty_task_commit_1);
        takePhoto(form);
        GridView grid = form.findViewById(R.id.gridView);
        // After one photo the grid holds two cells: the photo and the add cell.
        assertEquals(2, grid.getCount());
        ((EditText) form.findViewById(R.id.edit_1)).setText("灯箱已开");
        click(form.findViewById(R.id.btn_ok));
        TaskOption report = back(form, "门头灯箱").getReportEntity();
        assertEquals("12 Phố Huế, Hà Nội", report.getAddr());
        assertEquals("灯箱已开", report.getRemarks());
        // The photo is uploaded and stored under upload/files on the server named by the
        // wisdomnf.server property.
        assertTrue(report.getImgAddr1().startsWith(System.getProperty("wisdomnf.server") + "upload/files/"));
        TaskCommitActivity view = open(screen, "门头灯箱", TaskCommitActivity.class);
        assertFalse(view.findViewById(R.id.edit_1).isEnabled());
        GridView images = view.findViewById(R.id.gridView);
        // Reopened, the grid holds only the stored image, with no add cell.
        assertEquals(1, images.getCount());
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        // Tapping the image starts the preview for a result, carrying the attachments with the
        // stored image's url.
        Intent preview = shadowOf(view).getNextStartedActivityForResult().intent;
        ArrayList<Attachment> shown = preview.getParcelableArrayListExtra(ImagePreviewActivity.PARAM_IMAGES);
        assertEquals(report.getImgAddr1(), shown.get(0).getUrl());
        assertNotNull(Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get());
    }

    @Test
    public void lastOpenOptionCompletesTheTask() throws Exception {
        signIn("100000101", "张伟");
        // A plain activity serves as the context for the direct TaskManager calls.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Reports options 4 and 5 for store 101 straight through TaskManager before the checklist
        // opens. They show done, which the 吧台卫生 check confirms, so only 机器开机 is completed through
        // a form.
        for (String id : new String[]{"4", "5"}) {
            TaskOption report = new TaskOption();
            report.setIsQueryOption(1);
            report.setStorId(101);
            report.setTaskId(id);
            report.setTaskDateStr(Utils.getDate(new Date()));
            ServerHelper.Result<Response> sent = new ServerHelper.Result<>();
            TaskManager.taskReport_commit(host, report, sent, "setup" + id);
            // Each report is awaited so both are stored before the checklist loads.
            sent.await();
        }
        TaskOptionActivity screen = options(12);
        assertNotNull(row(screen, "吧台卫生").getCompleteTime());
        TaskCommitActivity form = open(screen, "机器开机", TaskCommitActivity.class);
        locate(form, 113.9468, 22.5405);
        // Unlike 门头灯箱, this option is saved with only a location fix and no photo.
        click(form.findViewById(R.id.btn_ok));
        back(form, "机器开机");
        // Polls the task list until the type-12 task's status reads 4. Inside the lambda, the
        // InterruptedException from task() is rethrown unchecked.
        ServerHelper.waitFor(() -> {
            try {
                return task(host, 12).getStatus() == 4;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void assignedTaskReplyIsStoredAndShown() throws Exception {
        signIn("100000101", "王芳");
        // openTask(null, 1) opens the assigned task a year after today, where the submit button is
        // not clickable. The reply is then made to today's task.
        TaskCommitActivity otherDay = Robolectric.buildActivity(TaskCommitActivity.class, MainTaskFragTest.openTask(null, 1)).setup().get();
        assertFalse(otherDay.findViewById(R.id.btn_ok).isClickable());
        TaskCommitActivity form = Robolectric.buildActivity(TaskCommitActivity.class, MainTaskFragTest.openTask(null, 0)).setup().get();
        locate(form, 113.9468, 22.5405);
        takePhoto(form);
        ((EditText) form.findViewById(R.id.edit_1)).setText("已整理");
        click(form.findViewById(R.id.btn_ok));
        // The form finishing marks the reply as saved.
        ServerHelper.waitFor(form::isFinishing);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Integer.valueOf(4), task(host, null).getStatus());
        TaskCommitActivity view = Robolectric.buildActivity(TaskCommitActivity.class, MainTaskFragTest.openTask(null, 0)).setup().get();
        EditText remark = view.findViewById(R.id.edit_1);
        // Reopening today's assigned task loads the stored remark asynchronously. The address, the
        // single image and the disabled remark are then checked against what was submitted.
        ServerHelper.waitFor(() -> "已整理".equals(remark.getText().toString()));
        assertEquals("深圳市南山区科技园路 18 号", ((TextView) view.findViewById(R.id.text_1)).getText().toString());
        assertEquals(1, ((GridView) view.findViewById(R.id.gridView)).getCount());
        assertFalse(remark.isEnabled());
    }
}
