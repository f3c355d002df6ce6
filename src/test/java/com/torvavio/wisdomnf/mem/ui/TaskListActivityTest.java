/*
 * Robolectric tests of the meeting-task list reached through the older sign-in and the workbench
 * tab. One follows a row's buttons to the execute, detail and result screens; the other executes a
 * task with a remark and photos and checks what the server stored. Rows are found after measuring
 * and laying out the RecyclerView by hand. Photo uploads finish off the main thread, so the second
 * test polls the screen's urlMap, which maps each local photo path to its uploaded URL.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting-task list and today's finished list, the task's detail and its result: the list's rows lead to
 * the execute screen, the detail and, in the finished list, the result; an execution with a remark and photos
 * (one deleted in the preview).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    /** The first task's row (position 0 is the header). */
    private View row(TaskListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // A 480-pixel width and up to 4000 pixels of height give a layout pass that binds rows, so
        // the holder lookup can find position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /** The meeting tasks, opened from the workbench tab after the older sign-in. */
    private TaskListActivity tasks() throws Exception {
        LegacyLogin.signIn("100000101", "张伟", "abc123");
        WorkFragment work = LegacyLogin.tab(R.id.navigation_work);
        // Tapping the task entry starts the list; the idle lets its first load be handled before
        // rows are read.
        work.getView().findViewById(R.id.tv_task).performClick();
        TaskListActivity screen = LegacyLogin.next(work.getActivity(), TaskListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void rowsLeadToExecutionDetailAndResult() throws Exception {
        TaskListActivity screen = tasks();
        View row = row(screen);
        // The execute and detail buttons of the same row each start their own screen, showing the
        // seed task's name, person and type.
        row.findViewById(R.id.tv_exec).performClick();
        ExecuteTaskActivity execute = LegacyLogin.next(screen, ExecuteTaskActivity.class);
        assertEquals("晨会", ((TextView) execute.findViewById(R.id.tv_task_name)).getText().toString());
        row.findViewById(R.id.tv_watch).performClick();
        WatchTaskDetailActivity detail = LegacyLogin.next(screen, WatchTaskDetailActivity.class);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(detail.getString(R.string.msg_dialog_task_4), ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());

        // The finished-title row starts a second list screen, where the detail button is hidden
        // and the execute button opens the result.
        screen.findViewById(R.id.rl_finished_title).performClick();
        TaskListActivity finished = LegacyLogin.next(screen, TaskListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        row = row(finished);
        assertEquals(View.GONE, row.findViewById(R.id.tv_watch).getVisibility());
        row.findViewById(R.id.tv_exec).performClick();
        WatchExecuteTaskActivity result = LegacyLogin.next(finished, WatchExecuteTaskActivity.class);
        assertEquals(result.getString(R.string.store_no_finish_task), ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("张三", ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void executionWithRemarkAndPhotoIsSent() throws Exception {
        TaskListActivity tasks = tasks();
        row(tasks).findViewById(R.id.tv_exec).performClick();
        ExecuteTaskActivity screen = LegacyLogin.next(tasks, ExecuteTaskActivity.class);
        // Camera permission is granted first so the add-picture tap leads to a photo takePhoto can
        // deliver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.clickAddPicture(null);
        LegacyLogin.takePhoto(screen);
        GridView photos = screen.findViewById(R.id.gv_list);
        assertEquals(1, photos.getCount());
        // The first photo counts as sent once its URL is in urlMap.
        ServerHelper.waitFor(() -> screen.urlMap.size() == 1);
        // a third photo picked just after the second one's upload is sent, so its reply comes with both in the grid
        ChosenImage third = MainUserFragTest.picture(screen.getCacheDir(), "c.jpg");
        screen.onImageChosen(MainUserFragTest.picture(screen.getCacheDir(), "b.jpg"));
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("luban"))) {
            Thread.sleep(10); // until the compressed picture is handed to the main looper
        }
        // The third pick is posted behind the second photo's compressed result, and tasks run one
        // at a time until it has run, so the two reach the screen in that order.
        AtomicBoolean picked = new AtomicBoolean();
        new Handler(Looper.getMainLooper()).post(() -> {
            screen.onImageChosen(third);
            picked.set(true);
        });
        while (!picked.get()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Waits up to 2000 times 10 ms, about 20 s, for the second upload without asserting; the
        // poll below checks all three.
        for (int i = 0; i < 2000 && screen.urlMap.size() < 2; i++) {
            Thread.sleep(10);
        }
        ServerHelper.waitFor(() -> screen.urlMap.size() == 3);
        List<String> kept = new ArrayList<>();
        // Positions 1 and 2 hold the second and third photos; their URLs are kept because the
        // first is deleted next, and each must be on the server's upload path.
        for (int i = 1; i < 3; i++) {
            kept.add(screen.urlMap.get(screen.list.get(i).getLocalPath()));
            assertTrue(kept.get(i - 1).startsWith(System.getProperty("wisdomnf.server") + "upload/files/"));
        }
        // Tapping the first photo opens the preview; deleting there and feeding its result back to
        // the screen removes it from the list.
        photos.performItemClick(null, 0, 0);
        ImagePreviewActivity preview = LegacyLogin.next(screen);
        ImagePreviewActivityTest.delete(preview);
        shadowOf(screen).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Committing with no remark is refused with a toast.
        screen.clickCommit(null);
        ServerHelper.waitFor(() -> "请输入维护内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_remark)).setText("会员反馈已汇总");
        screen.clickCommit(null);
        ServerHelper.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stored record's images must equal the two kept URLs, in order.
        assertEquals(kept, StaffMessagesTest.backend("maintainRecords", "content", "会员反馈已汇总").getJSONArray("images"));
    }
}
