package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The day's tasks in MainTaskFrag (MainActivity's first tab after the older sign-in): the typed tasks and the
 * assigned ones, where a tap leads, and the rule that market research and turnover open on another day only when done.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTaskFragTest {

    /** Taps the first row of the list whose task has the refTypeId (null: an assigned task), answers what started. */
    static Intent tap(ListView list, Integer refTypeId) {
        for (int i = 0; i < list.getCount(); i++) {
            if (Objects.equals(((Task) list.getItemAtPosition(i)).getRefTypeId(), refTypeId)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no task of type " + refTypeId);
    }

    /**
     * Opens the task tab after the older sign-in, the given years from today if not 0, and taps the day's first task
     * with the refTypeId (null: an assigned task); answers what it started.
     */
    static Intent openTask(Integer refTypeId, int years) throws Exception {
        MainTaskFrag frag = LegacyLogin.tab(R.id.navigation_task);
        ListView typed = frag.getView().findViewById(R.id.listview_1);
        ListView list = refTypeId == null ? frag.getView().findViewById(R.id.listview_2) : typed;
        ServerHelper.waitFor(() -> typed.getCount() > 0);
        if (years != 0) {
            pickYears(frag, years);
            String day = ((TextView) frag.getView().findViewById(R.id.text_time)).getTag().toString();
            ServerHelper.waitFor(() -> typed.getCount() > 0 && ((Task) typed.getItemAtPosition(0)).getEndDateStr().startsWith(day));
        }
        ServerHelper.waitFor(() -> list.getCount() > 0);
        return tap(list, refTypeId);
    }

    /** Sets a picker's wheel to the value as scrolling it does, telling its listener. */
    static void turn(NumberPicker wheel, int value) throws Exception {
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(wheel, value, true);
    }

    /** Picks the day the given years from the one shown, in the tab's day picker. */
    private static void pickYears(MainTaskFrag frag, int years) throws Exception {
        frag.getView().findViewById(R.id.view_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        turn(year, year.getValue() + years);
        picker.findViewById(R.id.btn_2).performClick();
    }

    @Test
    public void dayTasksListedAndOpened() throws Exception {
        LegacyLogin.signIn("100000101", "张伟", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainTaskFrag frag = LegacyLogin.tab(R.id.navigation_task);
        ListView typed = frag.getView().findViewById(R.id.listview_1);
        ListView assigned = frag.getView().findViewById(R.id.listview_2);
        ServerHelper.waitFor(() -> typed.getCount() == 6 && assigned.getCount() > 0);
        assertEquals("整理吧台物料", ((Task) assigned.getItemAtPosition(0)).getTaskTitle());
        String today = Utils.getDate(new Date(), "yyyy-MM-dd");

        assertEquals(MarketResearchActivity.class.getName(), tap(typed, 10).getComponent().getClassName());
        assertEquals(FinanceTurnedActivity.class.getName(), tap(typed, 7).getComponent().getClassName());
        Intent option = tap(typed, 1);
        assertEquals(TaskOptionActivity.class.getName(), option.getComponent().getClassName());
        assertEquals(today + " 10:00:00", option.getStringExtra(TaskOptionActivity.PARAM_EXTTIME));
        assertEquals(today, option.getStringExtra(TaskOptionActivity.PARAM_DATE));
        Intent reply = tap(assigned, null);
        assertEquals(TaskCommitActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(TaskCommitActivity.TaskAssign, reply.getIntExtra(TaskCommitActivity.PARAM_ISQUERYOPTION, 0));

        // a year earlier: the typed tasks of that day, none assigned; an open market research stays shut
        pickYears(frag, -1);
        String yearAgo = ((TextView) frag.getView().findViewById(R.id.text_time)).getTag().toString();
        assertEquals(Integer.parseInt(today.substring(0, 4)) - 1, Integer.parseInt(yearAgo.substring(0, 4)));
        ServerHelper.waitFor(() -> assigned.getCount() == 0 && ((Task) typed.getItemAtPosition(1)).getEndDateStr().startsWith(yearAgo));
        assertNull(tap(typed, 10));
        assertEquals(frag.getString(R.string.msg_frag_task), ShadowToast.getTextOfLatestToast());
        assertEquals(yearAgo, tap(typed, 12).getStringExtra(TaskOptionActivity.PARAM_DATE));
    }
}
