/*
 * Collects a cash-turnover record: a person, a date, bank, Alipay and other amounts with a running
 * total, and photo vouchers for each of the three kinds, then submits it. Tapping a grid's empty
 * cell sets photoType and opens an action sheet, and chooseImage's result arrives in
 * onImageChosen, which adds the image to the adapter matching photoType. Tapping an existing photo
 * opens ImagePreviewActivity, whose result replaces that grid's list. Commit validates the fields,
 * uploads all local photo paths in bank, Alipay, other order and maps the returned URLs back onto
 * voucher slots in that same order. Only then does it save the model, report the task and finish.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.FinanceManager;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.manager.UploadManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.FinanceDataTurnedModel;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.FinanceAddImageAdapter;
import com.torvavio.wisdomnf.mem.ui.adapter.ImageAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.ActionSheet;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;
import com.torvavio.wisdomnf.mem.widget.dialog.PickerDialog;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FinanceTurnedAddActivity extends BaseActivity implements
        ActionSheet.ActionSheetListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra keys. The task is read back with getSerializableExtra, so the Task passed in
     * must survive serialization.
     */
    public static final String PARAM_TASK = "FinanceTurnedAddActivity:task";
    public static final String PARAM_DATE = "FinanceTurnedAddActivity:date";

    /**
     * The date string should be in yyyy-MM-dd form, because timeClick parses the time view's tag
     * with that pattern and commit sends the tag as the turn date.
     */
    public static void startActivityForResult(Activity context, int requestCode, String date, Task task) {
        Intent intent = new Intent(context, FinanceTurnedAddActivity.class);
        intent.putExtra(PARAM_DATE, date);
        intent.putExtra(PARAM_TASK, task);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Read from the intent in onCreate and used only by taskCommit, for its push task id.
     */
    Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_turned_add);
        ButterKnife.bind(this);
        setTitle(R.string.activity_finance_turned_add);
        task=(Task) getIntent().getSerializableExtra(PARAM_TASK);

        // The activity is the click listener for all three grids; onItemClick tells them apart by
        // the parent view's id.
        mBankAdapter = new FinanceAddImageAdapter(this, list_bank);
        mBankAdapter.enableEmpty(5);
        bankGridView.setOnItemClickListener(this);
        bankGridView.setAdapter(mBankAdapter);

        mAlipayAdapter = new FinanceAddImageAdapter(this, list_alipay);
        mAlipayAdapter.enableEmpty(5);
        alipayGridView.setOnItemClickListener(this);
        alipayGridView.setAdapter(mAlipayAdapter);

        mOtherAdapter = new FinanceAddImageAdapter(this, list_other);
        mOtherAdapter.enableEmpty(5);
        otherGridView.setOnItemClickListener(this);
        otherGridView.setAdapter(mOtherAdapter);

        // One shared watcher on all three amount fields, so an edit to any of them recomputes the
        // total.
        bankMoneyTv.addTextChangedListener(textWatcher);
        alipayMoneyTv.addTextChangedListener(textWatcher);
        otherMoneyTv.addTextChangedListener(textWatcher);

        // Each view's text shows a value while its tag keeps the value commit reads: the current
        // user's id for the person and the raw date string for the time. The person defaults to
        // the logged-in user.
        String date=getIntent().getStringExtra(PARAM_DATE);
        nameTv.setText(AccountInfo.getInstance().getCurrentUser().getName());
        nameTv.setTag(AccountInfo.getInstance().getCurrentUser().getUserId());
        timeTv.setText(date);
        timeTv.setTag(date);
        storNameTv.setText(AccountInfo.getInstance().getCurrentUser().getStoreName());
    }

    /**
     * Backing lists handed to the adapters. They are final and refilled with clear and addAll
     * rather than reassigned, so each adapter keeps pointing at the same list. Commit reads them
     * for upload paths and voucher counts.
     */
    final ArrayList<Attachment> list_bank = new ArrayList<>();
    final ArrayList<Attachment> list_alipay = new ArrayList<>();
    final ArrayList<Attachment> list_other = new ArrayList<>();
    FinanceAddImageAdapter mBankAdapter, mAlipayAdapter, mOtherAdapter;
    /**
     * Passed to the preview screen on every open; nothing in this class ever sets it to false.
     */
    boolean isShowDeleteBtn = true;
    @BindView(R.id.textView_name)
    TextView nameTv;
    @BindView(R.id.textView_time)
    TextView timeTv;
    @BindView(R.id.view_time)
    View timeView;
    @BindView(R.id.textView_store_name)
    TextView storNameTv;

    /**
     * Fetches the store's users once and caches them in list_user, so later taps skip the network
     * and go straight to the picker. The list is filled and the picker shown only on a success
     * code with non-null info; any other code just shows the server message.
     */
    void nameViewClick() {
        if (list_user.size() == 0) {
            StoreManager.findUserListById(this, AccountInfo.getInstance().getCurrentUser().getAccountId(), response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    if (response.info != null) {
                        list_user.clear();
                        for (User user : (List<User>) response.info) {
                            // Each entry shows the user's name and carries the user's id as its
                            // tag, which showDialog copies onto nameTv.
                            PickerDialog.Picker.PickerInfo info = new PickerDialog.Picker.PickerInfo();
                            info.setValue(user.getName());
                            info.setTag(user.getId());
                            list_user.add(info);
                        }
                        showDialog();
                    }
                } else {
                    ToastHelper.show(this, response.getMessage());
                }
            });
        } else {
            showDialog();
        }
    }

    /**
     * Date-only picker: hour and minute columns are hidden, and years run from ten before to ten
     * after the current year. For a current year Y, that is Y-10 through Y+10.
     */
    void timeClick() {
        DateTimePicker.DateConfig config = new DateTimePicker.DateConfig();
        config.setShowHour(false);
        config.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        config.setYearValues(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        // The picker starts at the date currently held in the time view's tag, so the tag must
        // always be a yyyy-MM-dd string.
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this, Utils.toDate(timeTv.getTag().toString(), "yyyy-MM-dd").getTime(), config);
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // Formats with the same pattern used for parsing and writes both text and tag, so
                // the next open can parse it again.
                String value = new SimpleDateFormat("yyyy-MM-dd").format(date);
                timeTv.setText(value);
                timeTv.setTag(value);
            }
        });
    }

    /**
     * Picker entries, filled by nameViewClick and kept for the life of the activity.
     */
    final List<PickerDialog.Picker.PickerInfo> list_user = new ArrayList<>();

    /**
     * Builds a single-column picker over the cached users. A selection writes the name as text and
     * the id as tag; commit later parses that tag as an integer.
     */
    void showDialog() {
        final PickerDialog picker = new PickerDialog(this, new Object[]{list_user}, PickerDialog.PARAM_ONE_PICKER);
        picker.setOnPickerListener(new PickerDialog.onPickerListener() {
            @Override
            public void onPickerSet(PickerDialog.Picker.PickerInfo... results) {
                picker.dismiss();
                nameTv.setText(results[0].getValue());
                nameTv.setTag(results[0].getTag());
            }

            @Override
            public void onValueChanged(PickerDialog.Picker.PickerInfo... results) {

            }
        });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The tag ensures only the photo sheet is handled here. Index 0 is the first other button.
        if (actionSheet.getTag().equals("add-photo")) {
            // first button takes a photo, second picks one from the gallery
            chooseImage(index == 0 ? REQUEST_CAMERA : REQUEST_GALLERY);
        }
    }

    /**
     * Which grid the next chosen image belongs to. onItemClick sets it before showing the sheet,
     * and onImageChosen reads it. At the initial 0, no branch matches and the image is dropped.
     */
    private static final int PHOTOTYPE_BANK = 1;
    private static final int PHOTOTYPE_ALIPAY = 2;
    private static final int PHOTOTYPE_OTHER = 3;
    int photoType = 0;

    /**
     * The preview screen returns the full list that remains after the user's edits, so replacing
     * the list applies any deletions. Each grid's hint text shows only while its list is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BANK_PHOTOS) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Attachment> result = data.getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
                list_bank.clear();
                list_bank.addAll(result);
                if (list_bank.size() == 0) {
                    bankTv.setVisibility(View.VISIBLE);
                } else {
                    bankTv.setVisibility(View.GONE);
                }
                mBankAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_ALIPAY_PHOTOS) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Attachment> result = data.getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
                list_alipay.clear();
                list_alipay.addAll(result);
                if (list_alipay.size() == 0) {
                    alipayTv.setVisibility(View.VISIBLE);
                } else {
                    alipayTv.setVisibility(View.GONE);
                }
                mAlipayAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_OTHER_PHOTOS) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Attachment> result = data.getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
                list_other.clear();
                list_other.addAll(result);
                if (list_other.size() == 0) {
                    otherTv.setVisibility(View.VISIBLE);
                } else {
                    otherTv.setVisibility(View.GONE);
                }
                mOtherAdapter.notifyDataSetChanged();
            }
        }
        // Called for every request code, so results this method does not handle, such as those
        // started by chooseImage, still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are compared by identity against the adapter's EMPTY_ATTACHMENT sentinel: that
        // cell means "add a photo", and any other cell is an existing photo.
        Attachment item = (Attachment) parent.getItemAtPosition(position);
        if (null != item && parent.getAdapter() instanceof ImageAdapter) {
            if (item == ImageAdapter.EMPTY_ATTACHMENT) {
                if (parent.getId() == R.id.view_bank_grid) {
                    photoType = PHOTOTYPE_BANK;
                } else if (parent.getId() == R.id.view_alipay_grid) {
                    photoType = PHOTOTYPE_ALIPAY;
                } else if (parent.getId() == R.id.view_other_grid) {
                    photoType = PHOTOTYPE_OTHER;
                }
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag("add-photo")
                        .setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles(getString(R.string.btn_take_photo), getString(R.string.btn_pick_photo))
                        .setCancelableOnTouchOutside(true).setListener(this).show();
            } else {
                // The tapped position is passed as the preview's starting image, and the request
                // code decides which list onActivityResult refills.
                if (parent.getId() == R.id.view_bank_grid) {
                    ImagePreviewActivity.startActivityForResult(this, list_bank, position, REQUEST_BANK_PHOTOS, isShowDeleteBtn);
                } else if (parent.getId() == R.id.view_alipay_grid) {
                    ImagePreviewActivity.startActivityForResult(this, list_alipay, position, REQUEST_ALIPAY_PHOTOS, isShowDeleteBtn);
                } else if (parent.getId() == R.id.view_other_grid) {
                    ImagePreviewActivity.startActivityForResult(this, list_other, position, REQUEST_OTHER_PHOTOS, isShowDeleteBtn);
                }
            }
        }
    }

    /**
     * One request code per grid, so a preview result maps back to the right list.
     */
    private static final int REQUEST_BANK_PHOTOS = 20001;
    private static final int REQUEST_ALIPAY_PHOTOS = 20002;
    private static final int REQUEST_OTHER_PHOTOS = 20003;

    /**
     * The work is posted with runOnUiThread because it updates adapters and views. Width and
     * height arrive as strings and are parsed to integers.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Attachment attachment = new Attachment(new File(image.getFilePathOriginal()));
                attachment.setWidth(Utils.parseInteger(image.getMediaWidth()));
                attachment.setHeight(Utils.parseInteger(image.getMediaHeight()));
                if (photoType == PHOTOTYPE_BANK) {
                    mBankAdapter.add(attachment);
                    // The hint text is hidden once the adapter reports any items and shown again
                    // otherwise.
                    if (mBankAdapter.getCount() > 0) {
                        bankTv.setVisibility(View.GONE);
                    } else {
                        bankTv.setVisibility(View.VISIBLE);
                    }
                } else if (photoType == PHOTOTYPE_ALIPAY) {
                    mAlipayAdapter.add(attachment);
                    if (mAlipayAdapter.getCount() > 0) {
                        alipayTv.setVisibility(View.GONE);
                    } else {
                        alipayTv.setVisibility(View.VISIBLE);
                    }
                } else if (photoType == PHOTOTYPE_OTHER) {
                    mOtherAdapter.add(attachment);
                    if (mOtherAdapter.getCount() > 0) {
                        otherTv.setVisibility(View.GONE);
                    } else {
                        otherTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @BindView(R.id.textView_bank)
    TextView bankTv;
    @BindView(R.id.textView_alipay)
    TextView alipayTv;
    @BindView(R.id.textView_other)
    TextView otherTv;

    @BindView(R.id.view_bank_grid)
    GridView bankGridView;
    @BindView(R.id.view_alipay_grid)
    GridView alipayGridView;
    @BindView(R.id.view_other_grid)
    GridView otherGridView;

    @BindView(R.id.editText_bank_money)
    EditText bankMoneyTv;
    @BindView(R.id.editText_alipay_money)
    EditText alipayMoneyTv;
    @BindView(R.id.editText_other_money)
    EditText otherMoneyTv;

    /**
     * Shows the summed total. Its tag holds the same total as a boxed Double, which commit unboxes
     * with a cast.
     */
    TextView moneyTv;

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sums all three fields on every change. For example, bank "100", Alipay "20.5" and
            // other "0" give 120.5, which is written as formatted text and as the raw tag.
            double total = 0;
            total += Utils.parseDouble(bankMoneyTv.getText().toString()) + Utils.parseDouble(alipayMoneyTv.getText().toString())
                    + Utils.parseDouble(otherMoneyTv.getText().toString());
            moneyTv.setText(getString(R.string.text_money_3, total));
            moneyTv.setTag(total);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.btn_commit)
    void commitBtnClick() {
        // clickCheck, keyed by the button id, gates the handler; when it returns false the tap
        // does nothing.
        if (!clickCheck(R.id.btn_commit)) return;
        if (TextUtils.isEmpty(nameTv.getText())) {
            ToastHelper.show(this, R.string.empty_finance_turned_add_1);
            return;
        }
        if (TextUtils.isEmpty(timeTv.getText())) {
            ToastHelper.show(this, R.string.empty_finance_turned_add_5);
            return;
        }
        // The bank amount is required and must parse to more than zero.
        if (TextUtils.isEmpty(bankMoneyTv.getText()) || Utils.parseDouble(bankMoneyTv.getText().toString()) <= 0) {
            ToastHelper.show(this, R.string.empty_finance_turned_add_2);
            return;
        }
        // Once any Alipay amount is entered, including "0", at least one Alipay photo is required.
        // The other amount below follows the same rule.
        if (!TextUtils.isEmpty(alipayMoneyTv.getText())) {
            if (Utils.parseDouble(alipayMoneyTv.getText().toString()) >= 0) {
                if (list_alipay.size() == 0) {
                    ToastHelper.show(this, R.string.empty_finance_turned_add_6);
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(otherMoneyTv.getText())) {
            if (Utils.parseDouble(otherMoneyTv.getText().toString()) >= 0) {
                if (list_other.size() == 0) {
                    ToastHelper.show(this, R.string.empty_finance_turned_add_7);
                    return;
                }
            }
        }
        // A bank photo is required. It is checked after the amount rules, so those messages appear
        // first.
        if (list_bank.size() == 0) {
            ToastHelper.show(this, R.string.empty_finance_turned_add_3);
            return;
        }
        final FinanceDataTurnedModel model = new FinanceDataTurnedModel();

        model.setStorId(AccountInfo.getInstance().getCurrentUser().getStoreId());
        // The person id comes from the name view's tag, set to the current user in onCreate or to
        // the picked user's id in showDialog.
        model.setPerId(Utils.parseInteger(nameTv.getTag().toString()));
        model.setBankMoney(Utils.parseDouble(bankMoneyTv.getText().toString()));
        model.setAlipayMoney(alipayMoneyTv.getText().toString() != null ? Utils.parseDouble(alipayMoneyTv.getText().toString()) : null);
        model.setOtherMoney(otherMoneyTv.getText().toString() != null ? Utils.parseDouble(otherMoneyTv.getText().toString()) : null);
        // The total comes from the watcher's tag rather than being recomputed. The bank amount had
        // to be typed to pass validation, so the watcher has already set this tag.
        model.setMoney((double) moneyTv.getTag());
        model.setCreatorId(AccountInfo.getInstance().getCurrentUser().getUserId());
        model.setTurnDateStr(timeTv.getTag().toString());

        // The order of these three calls fixes the order of the uploaded URLs, and the slot
        // mapping below depends on it.
        final List<String> list_paths = new ArrayList<>();
        setUploadList(list_paths, list_bank);
        setUploadList(list_paths, list_alipay);
        setUploadList(list_paths, list_other);
        // The callback runs with the upload result. Any code other than success, or a null info,
        // leaves the form as it is with no message.
        UploadManager.uploadFile(2, list_paths, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                if (response.info != null) {
                    // uploaded urls come back in bank, alipay, other order
                    ArrayList<String> urls = (ArrayList<String>) response.info;
                    // The count check guards the index walk below. For example, 2 bank, 1 Alipay
                    // and 0 other photos must return exactly 3 URLs.
                    if (urls.size() != list_bank.size() + list_alipay.size() + list_other.size()) {
                        ToastHelper.show(this, R.string.error_upload_picture_failed);
                        return;
                    }
                    // index walks the URL list in upload order. With 2 bank photos and 1 Alipay
                    // photo, bank voucher 1 is urls[0], bank voucher 2 is urls[1] and Alipay
                    // voucher 1 is urls[2]. Each kind has five voucher slots.
                    int index = 0;
                    if (list_bank.size() > 0) {
                        model.setBankVoucher1(urls.get(index++));
                    }
                    if (list_bank.size() > 1) {
                        model.setBankVoucher2(urls.get(index++));
                    }
                    if (list_bank.size() > 2) {
                        model.setBankVoucher3(urls.get(index++));
                    }
                    if (list_bank.size() > 3) {
                        model.setBankVoucher4(urls.get(index++));
                    }
                    if (list_bank.size() > 4) {
                        model.setBankVoucher5(urls.get(index++));
                    }

                    if (list_alipay.size() > 0) {
                        model.setAlipayVoucher1(urls.get(index++));
                    }
                    if (list_alipay.size() > 1) {
                        model.setAlipayVoucher2(urls.get(index++));
                    }
                    if (list_alipay.size() > 2) {
                        model.setAlipayVoucher3(urls.get(index++));
                    }
                    if (list_alipay.size() > 3) {
                        model.setAlipayVoucher4(urls.get(index++));
                    }
                    if (list_alipay.size() > 4) {
                        model.setAlipayVoucher5(urls.get(index++));
                    }

                    if (list_other.size() > 0) {
                        model.setOtherVoucher1(urls.get(index++));
                    }
                    if (list_other.size() > 1) {
                        model.setOtherVoucher2(urls.get(index++));
                    }
                    if (list_other.size() > 2) {
                        model.setOtherVoucher3(urls.get(index++));
                    }
                    if (list_other.size() > 3) {
                        model.setOtherVoucher4(urls.get(index++));
                    }
                    if (list_other.size() > 4) {
                        model.setOtherVoucher5(urls.get(index++));

                    }
                    // The model is saved only after every voucher URL is set.
                    commitModel(model);
                }
            }
        }, getRemark()+"2131296315",false);
    }
    /**
     * Sends two reports stamped with today's date: a task report for this store and creator, and a
     * response to the push task carried in the intent. Both pass null listeners, so their results
     * are not observed.
     */
    private void taskCommit() {
        String date=Utils.getDate(new Date());
        TaskOption option=new TaskOption();
        option.setStorId(AccountInfo.getInstance().getCurrentUser().getStoreId());
        option.setTaskId("7");
        option.setIsQueryOption(2);
        option.setCreatorId(AccountInfo.getInstance().getCurrentUser().getUserId());
        option.setTaskDateStr(date);
        TaskManager.taskReport_commit(this,option,null,getRemark());

        TaskOption option2=new TaskOption();
        option2.setPushTaskId(task.getPushTaskId());
        option2.setUserId(AccountInfo.getInstance().getCurrentUser().getUserId());
        option2.setTaskDateStr(date);
        TaskManager.createTaskResponse(this,option2,null,null,false);

    }

    /**
     * Appends each attachment's local path in list order, matching the URL order the mapping
     * expects.
     */
    void setUploadList(List<String> list_paths, List<Attachment> list) {
        for (Attachment attachment : list) {
            list_paths.add(attachment.getLocalPath());
        }
    }

    /**
     * Shows the server message in every case. Only on success does it report the task, return
     * RESULT_OK to the starting activity, finish, and clear the cached picture files for all three
     * lists.
     */
    void commitModel(FinanceDataTurnedModel model) {
        FinanceManager.finance_addTurnedRecord(this, model, response -> {
            ToastHelper.show(this, response.getMessage());
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                taskCommit();
                setResult(RESULT_OK);
                finish();
                Utils.clearPicCache(list_alipay);
                Utils.clearPicCache(list_bank);
                Utils.clearPicCache(list_other);
            }
        });
    }

}
