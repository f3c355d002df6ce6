/*
 * Shows a member's reward summary for one month: the reward total, a rate and a result. onCreate
 * reduces the incoming date to a yyyy-MM month in dateStr and fills the views with placeholders
 * through showData(null). getData then asks IntegralStatisticsManager for that month and passes
 * the first returned Integral to showData. The toolbar's right image lets the month be picked
 * again, which rewrites dateStr and the title and reloads. Tapping the reward opens
 * IntegralStatisticsListActivity for the same month, so dateStr is the state every path shares.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.IntegralStatisticsManager;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntegralStatisticsActivity extends BaseActivity {

    @BindView(R.id.text_1)
    TextView rewardTv;
    @BindView(R.id.text_2)
    TextView rateTv;
    @BindView(R.id.text_3)
    TextView resultTv;
    @BindView(R.id.view_rate)
    View rateView;

    /**
     * Intent extra key read in onCreate; callers put a full yyyy-MM-dd date under it, not a bare
     * month.
     */
    static final String DATESTR = "dateStr";

    /**
     * Selected month as yyyy-MM; read by getData, by the month picker and by the reward link.
     */
    String dateStr;

    /**
     * Opens this screen for the month that dateStr falls in; dateStr must be yyyy-MM-dd because
     * onCreate parses it with that pattern.
     */
    public static void startActivity(Context context,String dateStr) {
        Intent intent = new Intent(context,IntegralStatisticsActivity.class);
        intent.putExtra(DATESTR,dateStr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_statistics);
        ButterKnife.bind(this);
        dateStr = getIntent().getStringExtra(DATESTR);
        // Without the extra the current month is used; a yyyy-MM-dd extra is parsed and formatted
        // again as yyyy-MM, so its day is dropped.
        if (dateStr == null)
            dateStr = Utils.getDate(new Date(),"yyyy-MM");
        else {
            dateStr = Utils.getDate(Utils.toDate(dateStr,"yyyy-MM-dd"),"yyyy-MM");
        }
        setRightImage(R.mipmap.ic_integral_statistics_1);
        setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
                dateConfig.setShowDay(false);
                dateConfig.setShowHour(false);
                dateConfig.setShowMinute(false);
                Calendar calendar = Calendar.getInstance();
                // The year wheel spans ten years either side of the current year, 21 in all; day,
                // hour and minute are hidden so only a month is chosen.
                dateConfig.setYearValues(calendar.get(Calendar.YEAR)-10,calendar.get(Calendar.YEAR)+10);
                // The picker starts from the month held in dateStr, parsed with the same yyyy-MM
                // pattern that is written back.
                final DateTimePickerDialog picker = new DateTimePickerDialog(IntegralStatisticsActivity.this, Utils.toDate(dateStr, "yyyy-MM").getTime(), dateConfig);
                picker.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long dateTime) {
                        // Only the year and month of the picked time are kept; the title is
                        // rebuilt before the reload because it shows the month number.
                        dateStr = Utils.getDate(new Date(dateTime),"yyyy-MM");
                        setTitle(getString(R.string.msg_integral_statistics_1,Utils.getDate(Utils.toDate(dateStr, "yyyy-MM"), "MM")));
                        getData();
                    }
                });
            }
        });
        // Underlined to mark the reward figure as a link to the record list.
        rewardTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        rewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegralStatisticsActivity.this,IntegralStatisticsListActivity.class);
                // The key "dateStr" is the one IntegralStatisticsListActivity reads, and that
                // screen parses the value as yyyy-MM, which is what dateStr holds.
                intent.putExtra("dateStr",dateStr);
                startActivity(intent);
            }
        });
        // Placeholders go in first so the views are not empty while the request is pending.
        showData(null);
        getData();
    }

    void getData(){
        // The title takes the two-digit month from dateStr, so a yyyy-MM value with month 03 puts
        // "03" into the string resource.
        setTitle(getString(R.string.msg_integral_statistics_1,Utils.getDate(Utils.toDate(dateStr, "yyyy-MM"), "MM")));
        // Requests the current user's reward for the yyyy-MM month; only the success code is
        // handled, and a success with null info shows the server message instead.
        IntegralStatisticsManager.getMemReward(this, AccountInfo.getInstance().getCurrentUser().getUserId(), dateStr,new Response.OnSusListener() {
            @Override
            public void onResponse(final Response response) {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    if (response.info != null) {
                        // Only the first element of the returned list is displayed.
                        List<Integral> list = (List<Integral>) response.info;

                        showData(list.get(0));
                    } else {
                        ToastHelper.show(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Renders one Integral, or placeholders when model is null: reward "0", the rate text hidden
     * in favour of rateView, and "？" as the result at size 29. With a model, exactly one of rateTv
     * and rateView is visible, chosen by whether a rate is present, and an empty result also falls
     * back to "？", at size 23.
     */
    void showData(Integral model){
        if (model == null) {
            rewardTv.setText("0");
            rateTv.setText("");
            rateTv.setVisibility(View.GONE);
            rateView.setVisibility(View.VISIBLE);
            resultTv.setText("？");
            resultTv.setTextSize(29);
        }else {
            rewardTv.setText(model.getRewardStr());
            if (model.getRate()!=null){
                rateTv.setText(model.getRate());
                rateTv.setVisibility(View.VISIBLE);
                rateView.setVisibility(View.GONE);
            }else {
                rateTv.setVisibility(View.GONE);
                rateView.setVisibility(View.VISIBLE);
            }
            resultTv.setText(TextUtils.isEmpty(model.getResult())?"？":model.getResult());
            resultTv.setTextSize(23);
        }
    }

}
