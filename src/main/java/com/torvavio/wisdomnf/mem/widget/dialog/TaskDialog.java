/*
 * Shows an edit dialog for one Task, building different content into the bound container depending
 * on `type`: a task-option list with a free-text entry (0), a score list (1), a searchable user
 * list for executors (2) or the approver (3), or start and end time rows edited through a picker
 * (4). The constructor shows the dialog, binds views and calls init(), which fills the shared
 * `list` from server queries where needed. Row clicks arrive in onItemClick, which writes the
 * choice into the Task copy. Only the bottom button's default listener passes that copy to
 * ValueChangedListener; the close icon just dismisses.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.ChooseTextView;
import com.torvavio.wisdomnf.mem.widget.MyListView;
import com.torvavio.wisdomnf.mem.widget.PopMenu;
import com.torvavio.wisdomnf.mem.widget.SearchText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Serves as the item-click listener for every list that init() creates, so onItemClick must branch
 * on `type` in the same way init() does.
 */
public class TaskDialog implements ListView.OnItemClickListener {


    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.chooseTv)
    public ChooseTextView chooseTv;
    @BindView(R.id.closeIv)
    public ImageView closeIv;
    /**
     * Created once in the constructor and reused by show() and dismiss(); the content is never
     * rebuilt.
     */
    private Dialog dialog;
    /**
     * Selects both the content built by init() and the branch taken by onItemClick; it also
     * indexes the title string array.
     */
    private int type = 0;
    ValueChangedListener valueChangedListener = null;

    /**
     * Time row the picker writes into: 0 is the start time and 1 is the end time. It is updated on
     * every click, so a picker result goes to the row clicked last.
     */
    int pickerCurrentItem = 0;

    /**
     * Its only call is from dismissListener, which passes the edited task object.
     */
    public interface ValueChangedListener {
        public void onChanged(Task task);
    }

    /**
     * Edits only the object returned by task.clone(), and a listener sees it only on confirm.
     * ButterKnife binds against the window's decor view, so it has to follow setContentView;
     * otherwise the bound fields stay null. `type` must be set before init(), which branches on
     * it. texts[type] needs the string array to have at least type+1 entries, or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public TaskDialog(Context context, int type, Task task) {
        this.context = context;
        this.task = task.clone();
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_task);
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        this.type = type;
        init();
        String[] texts = context.getResources().getStringArray(R.array.text_array_task_dialog);
        titleTv.setText(texts[type]);
        btn.setOnClickListener(dismissListener);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Created lazily on the first time-row click in type 4 and reused after that.
     */
    PickerDialog pickerDialog;

    /**
     * Default action of the bottom button: it notifies the listener, if one is set, and then
     * closes. setBtnClickListener replaces this, and after that no listener is notified.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (valueChangedListener != null) {
                valueChangedListener.onChanged(task);
            }
            dialog.dismiss();
        }
    };

    /**
     * Rows for TaskDialogAdapter2. The same list object is given to the adapter and then changed
     * in place, each time followed by notifyDataSetChanged.
     */
    List<TaskDialogAdapter2.MenuItem> list = new ArrayList<>();

    /**
     * Snapshot of `list` taken while a search query is active. It is empty when no search is
     * running.
     */
    List<TaskDialogAdapter2.MenuItem> fullList = new ArrayList<>();

    Context context;

    Task task;


    /**
     * Offers two entries, with task types 1 and 2, and sets the task's type to the first one,
     * which matches the initial getTaskOption(adapter2, 1) call in init(). This overwrites any
     * task type the clone carried. Picking an entry reloads the options for that type and stores
     * the type.
     */
    private void initChooseTv(final TaskDialogAdapter2 adapter) {
        final List<PopMenu.PopMenuItem<Task>> menu = new ArrayList<>();
        PopMenu.PopMenuItem<Task> menuItem = new PopMenu.PopMenuItem<Task>();
        menuItem.item = new Task();
        menuItem.item.setType(1);
        menuItem.disPlayText = context.getString(R.string.msg_dialog_task_4);
        menu.add(menuItem);
        menuItem = new PopMenu.PopMenuItem<Task>();
        menuItem.item = new Task();
        menuItem.item.setType(2);
        menuItem.disPlayText = context.getString(R.string.msg_dialog_task_5);
        menu.add(menuItem);
        chooseTv.setList(menu);
        task.setTaskType(menu.get(0).item.getType());
        chooseTv.setClickListener(new ChooseTextView.ClickListener<Task>() {
            @Override
            public void onClick(PopMenu.PopMenuItem<Task> item, int position) {
                getTaskOption(adapter, item.item.getType());
                task.setTaskType(item.item.getType());
            }
        });
    }

    /**
     * Loads the options for the current user's store and the given type. On success it rebuilds
     * `list` and marks an option selected when its option id equals the task's. An option with a
     * null id is never marked. On any other error code, `list` and the adapter are left as they
     * were.
     */
    private void getTaskOption(final TaskDialogAdapter2 adapter, int type) {
        TaskManager.queryOptionList(context, AccountInfo.getInstance().getCurrentUser().getStoreNo(), type, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                list.clear();
                for (Task option : (List<Task>) response.info) {
                    boolean sel = option.getOptionId() != null && option.getOptionId().equals(task.getOptionId());
                    TaskDialogAdapter2.MenuItem item = new TaskDialogAdapter2.MenuItem<>(option.getName(), sel, option);
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills `layout` for the current type. Each branch creates its own adapter, and the type-4
     * picker later finds its list as the container's first child.
     */
    private void init() {
        if (type == 0) {
            titleTv.setVisibility(View.GONE);
            chooseTv.setVisibility(View.VISIBLE);
            MyListView listView = new MyListView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = 8;
            lp.bottomMargin = 8;
            listView.setLayoutParams(lp);
            listView.setDivider(context.getResources().getDrawable(R.drawable.dialog_task_divider_1));
            listView.setDividerHeight(1);
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            final TaskDialogAdapter2 adapter2 = new TaskDialogAdapter2(context, list, type);
            listView.setAdapter(adapter2);
            // Options load asynchronously. Until the response arrives, the list shows whatever
            // `list` holds, which is empty on first creation.
            getTaskOption(adapter2, 1);
            listView.setOnItemClickListener(this);
            initChooseTv(adapter2);
            layout.addView(listView);
            layout.addView(LayoutInflater.from(context).inflate(R.layout.divider, null));
            View item = LayoutInflater.from(context).inflate(R.layout.adapter_task_dialog_item_0_other, null);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = Utils.dpTopx(context, 20);
            item.setLayoutParams(lp);
            // The free-text row and the option list are mutually exclusive: typing clears the
            // selected option, and clicking an option clears this field.
            EditText editText = item.findViewById(R.id.edit_1);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Empty text is ignored, so clearing the field keeps the previous content.
                    // This also stops onItemClick's setText(null) from undoing an option that was
                    // just chosen.
                    if (!TextUtils.isEmpty(s)) {
                        task.setOptionId(null);
                        task.setTaskContent(s.toString());
                        adapter2.setSelection(-1);
                    }
                }
            });
            layout.addView(item);
            // Refills the field only when the task has no option id, meaning its content was typed
            // in. The watcher is already attached, so this setText runs it too: it clears the
            // adapter selection and sets the same content again.
            if (task.getOptionId() == null) {
                editText.setText(task.getTaskContent());
            }
            // An AlertDialog that had no input-capable view when it was created keeps this flag,
            // which blocks the soft keyboard. Clearing it lets the added EditText take text input.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            chooseTv.setVisibility(View.GONE);
            if (type == 1) {
                MyListView listView = new MyListView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Utils.dpTopx(context, 17);
                lp.rightMargin = Utils.dpTopx(context, 17);
                lp.topMargin = Utils.dpTopx(context, 6);
                listView.setLayoutParams(lp);
                listView.setDivider(context.getResources().getDrawable(R.drawable.dialog_task_divider_1));
                listView.setDividerHeight(1);
                listView.setHeaderDividersEnabled(false);
                listView.setFooterDividersEnabled(false);
                listView.setAdapter(TaskDialogAdapter1.init(context));
                listView.setOnItemClickListener(this);
                layout.addView(listView);
                View divider = LayoutInflater.from(context).inflate(R.layout.divider, null);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Utils.dpTopx(context, 17);
                lp.rightMargin = Utils.dpTopx(context, 17);
                lp.bottomMargin = Utils.dpTopx(context, 32);
                divider.setLayoutParams(lp);
                layout.addView(divider);
                // Marks row score-1 and clears every other row. For example, score 3 selects index
                // 2. A score outside the row count leaves every row cleared. A null score keeps
                // the adapter's defaults.
                if (task.getScore() != null) {
                    for (int j = 0; j < listView.getCount(); j++) {
                        TaskDialogAdapter1.MenuItem menuItem = (TaskDialogAdapter1.MenuItem) listView.getItemAtPosition(j);
                        if (j == task.getScore() - 1) {
                            menuItem.isSelected = true;
                        } else {
                            menuItem.isSelected = false;
                        }
                    }
                }
            } else if (type == 4) { // 开始与结束时间
                MyListView listView = new MyListView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = Utils.dpTopx(context, 16);
                lp.bottomMargin = Utils.dpTopx(context, 48);
                listView.setLayoutParams(lp);
                listView.setDivider(context.getResources().getDrawable(R.drawable.dialog_task_divider_4));
                listView.setDividerHeight(Utils.dpTopx(context, 16));
                listView.setHeaderDividersEnabled(false);
                listView.setFooterDividersEnabled(false);
                listView.setAdapter(TaskDialogAdapter4.init(context));
                listView.setOnItemClickListener(this);
                layout.addView(listView);
                // Row 0 holds the start time and row 1 the end time. A stored string is parsed
                // into the row's display. A missing one takes the row's default hour and minute on
                // today's date. After this, both task times are non-null.
                if (task.getStartDateStr() != null) {
                    ((TaskDialogAdapter4) listView.getAdapter()).setItem(0, getDateMenuItem(task.getStartDateStr()));
                } else {
                    TaskDialogAdapter4.MenuItem item = ((TaskDialogAdapter4) listView.getAdapter()).getItem()[0];
                    task.setStartDateStr(getDateStr(item.hour, item.minute));
                }
                if (task.getEndDateStr() != null) {
                    ((TaskDialogAdapter4) listView.getAdapter()).setItem(1, getDateMenuItem(task.getEndDateStr()));
                } else {
                    TaskDialogAdapter4.MenuItem item = ((TaskDialogAdapter4) listView.getAdapter()).getItem()[1];
                    task.setEndDateStr(getDateStr(item.hour, item.minute));
                }
            } else if (type == 2 || type == 3) { // 任务执行人|审批人,先搜索栏，再提示信息，再列表
                SearchText searchText = new SearchText(context);
                searchText.setHeight(Utils.dpTopx(context, 30));
                searchText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layout.addView(searchText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setPadding(Utils.dpTopx(context, 9), 0, Utils.dpTopx(context, 9), 0);
                textView.setBackgroundColor(0xFFEAEAEA);
                textView.setHeight(Utils.dpTopx(context, 17));
                textView.setLayoutParams(lp);
                textView.setText(R.string.msg_dialog_task_3);
                textView.setTextSize(11);
                textView.setTextColor(0xFF878686);
                layout.addView(textView);
                final ListView listView = new ListView(context);
                // The list height is fixed at 86dp whatever the row count, so longer lists scroll
                // inside it.
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpTopx(context, 86));
                lp.bottomMargin = 39;
                listView.setLayoutParams(lp);
                listView.setAdapter(new TaskDialogAdapter2(context, list, type));
                listView.setOnItemClickListener(this);
                layout.addView(listView);
                searchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        // An empty query restores the full list from fullList and empties fullList, so
                        // the next non-empty query takes a fresh snapshot. The match is a
                        // case-sensitive substring test on the real name.
                        if (TextUtils.isEmpty(s)) {
                            list.clear();
                            list.addAll(fullList);
                            fullList.clear();
                        } else {
                            // fullList keeps the full list while a search is active
                            if (fullList.isEmpty()) {
                                fullList.addAll(list);
                            }
                            list.clear();
                            for (TaskDialogAdapter2.MenuItem item : fullList) {
                                if (((User) item.data).getRealName().contains(s)) {
                                    list.add(item);
                                }
                            }
                        }
                        ((TaskDialogAdapter2) listView.getAdapter()).notifyDataSetChanged();
                    }
                });
                // Executors are stored as comma-separated ids and the approver as a single id.
                // Both are compared to each user id as strings. The adapter refresh is posted
                // through runOnUiThread, so this branch requires the context to be a BaseActivity,
                // or the cast throws.
                StoreManager.findUserListById(context, AccountInfo.getInstance().getCurrentUser().getAccountId(), response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        if (response.info != null) {
                            list.clear();
                            String[] ids = null;
                            if (type == 2 && !TextUtils.isEmpty(task.getExecutors())) {
                                ids = task.getExecutors().split(",");
                            } else if (type == 3 && task.getApproverId() != null) {
                                ids = String.valueOf(task.getApproverId()).split(",");
                            }
                            for (User user : (List<User>) response.info) {
                                boolean contain = false;
                                if (ids != null) {
                                    for (String id : ids) {
                                        if (user.getId().equals(id)) {
                                            contain = true;
                                            break;
                                        }
                                    }
                                }
                                TaskDialogAdapter2.MenuItem item = new TaskDialogAdapter2.MenuItem(user.getRealName(), contain, user);
                                list.add(item);
                            }
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((TaskDialogAdapter2) listView.getAdapter()).notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                // Same keyboard reason as type 0: the SearchText added here has to accept input.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Option click: copies the option's id, name and type into the task. The free-text field
        // is cleared only after these fields are set, and the watcher ignores empty text.
        if (type == 0) {
            ((TaskDialogAdapter2) parent.getAdapter()).setSelection(position);
            TaskDialogAdapter2.MenuItem menuItem = (TaskDialogAdapter2.MenuItem) parent.getItemAtPosition(position);
            task.setTaskOptions(String.valueOf(((Task) menuItem.data).getOptionId()));
            task.setOptionId(((Task) menuItem.data).getOptionId());
            task.setTaskContent(((Task) menuItem.data).getName());
            task.setTaskType(((Task) menuItem.data).getType());
            ((EditText) layout.findViewById(R.id.edit_1)).setText(null);
        } else if (type == 1) {
            ((TaskDialogAdapter1) parent.getAdapter()).setSelection(position);
            // Row texts must be numeric, because the score is parsed from them.
            TaskDialogAdapter1.MenuItem item = (TaskDialogAdapter1.MenuItem) parent.getItemAtPosition(position);
            // The score is parsed from the row's text, so that text must be numeric.
            task.setScore(Integer.parseInt(item.text));
        } else if (type == 2) {
            ((TaskDialogAdapter2) parent.getAdapter()).setSelection(position);
            // getSelectionStr gives comma-separated positions into `list`. An empty selection
            // splits to a single empty string, which the loop skips. For example, "0,2" with user
            // ids 5 and 9 gives executors "5,9", with names joined the same way.
            String positions[] = ((TaskDialogAdapter2) parent.getAdapter()).getSelectionStr().split(",");
            StringBuilder builder = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (String selected : positions) {
                if (!"".equals(selected)) {
                    builder.append(((User) list.get(Integer.parseInt(selected)).data).getId());
                    builder.append(",");
                    names.append(((User) list.get(Integer.parseInt(selected)).data).getRealName());
                    names.append(",");
                }
            }
            // The trailing comma is dropped from both builders. With no positions, both task
            // fields are set to null instead of an empty string.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                task.setExecutors(builder.toString());
                names.deleteCharAt(names.length() - 1);
                task.setExecutorName(names.toString());
            } else {
                task.setExecutors(null);
                task.setExecutorName(null);
            }
        } else if (type == 3) {
            ((TaskDialogAdapter2) parent.getAdapter()).setSelection(position);
            // Only the first selected position is used. The user id must be a numeric string,
            // because it is parsed to an int for the approver id.
            String positions[] = ((TaskDialogAdapter2) parent.getAdapter()).getSelectionStr().split(",");
            if (positions != null && !"".equals(positions[0])) {
                task.setApproverId(Integer.parseInt(((User) list.get(Integer.parseInt(positions[0])).data).getId()));
                task.setApproverName(((User) list.get(Integer.parseInt(positions[0])).data).getRealName());
            } else {
                task.setApproverId(null);
                task.setApproverName(null);
            }
        } else if (type == 4) {
            pickerCurrentItem = position;
            // The first click only builds the picker, with defaults from the clicked row. Later
            // clicks just show it again and keep the earlier defaults, while pickerCurrentItem
            // still moves to the new row.
            if (pickerDialog == null) {
                pickerDialog = new PickerDialog(context, TaskDialogAdapter4.getParams(), PickerDialog.PARAM_TWO_PICKER);
                TaskDialogAdapter4.MenuItem item = (TaskDialogAdapter4.MenuItem) parent.getItemAtPosition(position);
                pickerDialog.setDefaultValue1(Integer.parseInt(item.hour));
                pickerDialog.setDefaultValue2(Integer.parseInt(item.minute));
                pickerDialog.setOnPickerListener(new PickerDialog.onPickerListener() {
                    @Override
                    public void onPickerSet(PickerDialog.Picker.PickerInfo... infos) {
                        // The picked time is turned into today's date string and parsed back, so
                        // AM/PM comes from the 24-hour hour. For example, 14 gives "PM". The row
                        // is updated through the container's first child, which is the time list
                        // in type 4.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTime(Utils.toDate(getDateStr(infos[0].getValue(), infos[1].getValue())));
                        ((TaskDialogAdapter4) ((MyListView) layout.getChildAt(0)).getAdapter()).setItem(pickerCurrentItem,
                                new TaskDialogAdapter4.MenuItem(calendar.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM ? "AM" : "PM",
                                        infos[0].getValue(), infos[1].getValue()
                                ));
                        if (pickerCurrentItem == 0) {
                            task.setStartDateStr(getDateStr(infos[0].getValue(), infos[1].getValue()));
                        } else {
                            task.setEndDateStr(getDateStr(infos[0].getValue(), infos[1].getValue()));
                        }
                    }

                    @Override
                    public void onValueChanged(PickerDialog.Picker.PickerInfo... infos) {
                    }
                });
            } else {
                pickerDialog.show();
            }
        }
    }

    /**
     * Keeps today's date and the current seconds, and replaces only the hour of day and the
     * minute. For example, "09" and "30" give today at 09:30. A non-numeric part throws
     * NumberFormatException.
     */
    private String getDateStr(String hour, String minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        return Utils.getDate(calendar.getTime());
    }

    /**
     * Hour and minute are zero-padded in 24-hour form next to an AM/PM label. For example, 14:05
     * becomes "PM", "14", "05".
     */
    private TaskDialogAdapter4.MenuItem getDateMenuItem(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Utils.toDate(dateStr));
        return new TaskDialogAdapter4.MenuItem(calendar.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM ? "AM" : "PM",
                String.format("%02d", calendar.get(GregorianCalendar.HOUR_OF_DAY)),
                String.format("%02d", calendar.get(GregorianCalendar.MINUTE)));
    }

    /**
     * 重新设置listView的高度
     *
     * @param listView
     */
    public void initListViewHeight(ListView listView) {
        // Measures each row with unspecified specs but adds the heights of at most the first four.
        // The fifth row is measured before the loop breaks. Dividers are counted for every row, so
        // six 40px rows with 1px dividers give 160 + 6 = 166.
        int dividerHeight = listView.getDividerHeight();
        ListAdapter listAdapter = listView.getAdapter();
        int sumHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            if (i > 3) {
                break;
            }
            sumHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = sumHeight + dividerHeight * (listAdapter.getCount());
        listView.setLayoutParams(params);
    }


    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    /**
     * Replaces the listener set by initChooseTv, so choosing an entry no longer reloads options or
     * updates the task type.
     */
    public void setChooseTvClickListener(ChooseTextView.ClickListener clickListener) {
        this.chooseTv.setClickListener(clickListener);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        this.btn.setOnClickListener(listener);
    }

    /**
     * Shows the same dialog again, with the edits made so far still in place.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Also closes the time picker if one was created, because it is a separate dialog.
     */
    public void dismiss() {
        dialog.dismiss();
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }
}
