/*
 * Robolectric test that builds a task on the edit screen row by row and then reads it back from
 * the server's task list. Each row opens screen.dialog, whose layout children are read by index:
 * child 0 holds a list or the search field, child 2 the people list. Choices come from lists the
 * server fills, so choose polls until the wanted text shows. The test first saves with nothing
 * chosen to see the first check's toast, then fills title, score, executor, approver and time and
 * saves.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Dialog;
import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.SearchText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task made through TaskEditActivity's rows and their dialogs (started with editable false, its start) reaches
 * the backend and the executor's list; its checks come first.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskEditActivityTest {

    /**
     * Set by the test before any helper runs; every helper reads it.
     */
    private TaskEditActivity screen;

    /** Opens the dialog of a row. */
    private void row(int position) {
        ListView rows = screen.findViewById(R.id.listview);
        // performItemClick with a freshly built row view calls the list's item listener as a tap
        // would.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the row of the dialog's list that shows the text, and taps it. */
    private void choose(int child, String text) throws InterruptedException {
        ListView list = (ListView) screen.dialog.layout.getChildAt(child);
        // Server data arrives asynchronously, so the position is looked up again after the wait.
        ServerHelper.waitFor(() -> position(list, text) >= 0);
        int position = position(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(ListView list, String text) {
        // Compares the text_1 view of each row built through the adapter; -1 means no row shows
        // the text yet.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_1)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the start (0) or end (1) time, sets the picker's hour and minute as scrolling does, and confirms. */
    private void pick(int row, int hour, int minute) throws Exception {
        // Both time rows sit in the dialog's first list; turn sets each picker wheel, and btn_2
        // confirms.
        ListView list = (ListView) screen.dialog.layout.getChildAt(0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Dialog picker = ShadowDialog.getLatestDialog();
        MainTaskFragTest.turn(picker.findViewById(R.id.picker1), hour);
        MainTaskFragTest.turn(picker.findViewById(R.id.picker2), minute);
        picker.findViewById(R.id.btn_2).performClick();
    }

    private void done() {
        screen.dialog.btn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createdTaskReachesTheExecutor() throws Exception {
        LegacyLogin.signIn("100000101", "张伟", "abc123");
        // A plain host activity calls startActivity so the intent carries the editable flag, and
        // the screen is built from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskEditActivity.startActivity(host, false);
        screen = Robolectric.buildActivity(TaskEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Saving with nothing chosen shows the first check's message.
        screen.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.msg_task_edit_1), ShadowToast.getTextOfLatestToast());

        row(0);
        choose(0, "通报昨日营业数据");
        // chooseTv opens a popup of types; picking position 1 reloads the title list, whose new
        // entry choose then waits for.
        screen.dialog.chooseTv.performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        choose(0, "布置次日促销活动");
        done();
        row(1);
        choose(0, "3");
        done();
        row(2);
        // The people list is filled before filtering; one character in the search field cuts it to
        // a single match.
        ServerHelper.waitFor(() -> position((ListView) screen.dialog.layout.getChildAt(2), "李娜") >= 0);
        ((SearchText) screen.dialog.layout.getChildAt(0)).setText("王");
        assertEquals(1, ((ListView) screen.dialog.layout.getChildAt(2)).getCount());
        choose(2, "王芳");
        done();
        row(3);
        choose(2, "李娜");
        done();
        row(4);
        // Start at 00:00 and end at 23:59 on the picker wheels.
        pick(0, 0, 0);
        pick(1, 23, 59);
        done();
        screen.findViewById(R.id.btn_ok).performClick();
        ServerHelper.waitFor(screen::isFinishing);

        ServerHelper.Result<Response> tasks = new ServerHelper.Result<>();
        // The list is asked for with type 3 and today's date in yyyy-MM-dd form.
        TaskManager.queryTaskList(screen, 3, Utils.getDate(new Date(), "yyyy-MM-dd"), tasks);
        Task created = null;
        // The last task with the chosen title wins; if none matches, created stays null and the
        // next assertion throws.
        for (Task task : (List<Task>) tasks.await().info) {
            if ("布置次日促销活动".equals(task.getTaskTitle())) {
                created = task;
            }
        }
        // The type picked at popup position 1 is stored as 2.
        assertEquals(Integer.valueOf(2), created.getTaskType());
        assertEquals(Integer.valueOf(3), created.getScore());
        assertEquals("王芳", created.getExecutorName());
        assertEquals("李娜", created.getApproverName());
        // Characters 11 to 16 of the end string are its HH:mm part, here 23:59.
        assertEquals("23:59", created.getEndDateStr().substring(11, 16));
    }
}
