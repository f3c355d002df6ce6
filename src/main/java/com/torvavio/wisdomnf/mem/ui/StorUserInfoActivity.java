/*
 * Displays a store administrator's profile. Each time the activity resumes, it requests user info
 * through UserApi and parses the response data into a UserInfo with fastjson. refreshUI then
 * pushes the avatar and five text values into the views bound by ButterKnife. Views are written
 * only from refreshUI, so they keep their previous contents until a non-null response arrives.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.model.UserInfo;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 门店管理员资料
 */
public class StorUserInfoActivity extends BaseActivity {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_mail)
    TextView tvMail;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the profile every time the screen
        // returns to the foreground, for example after coming back from another activity.
        getData();
    }

    private void getData() {
        UserApi.getUserInfo(this, response -> {
            // A null response leaves the views untouched. Otherwise the data payload is turned
            // back into a JSON string and parsed into UserInfo.
            if (null != response) {
                UserInfo userInfo = JSONObject.parseObject(response.getData().toString(), UserInfo.class);
                refreshUI(userInfo);
            }
        });
    }

    private void refreshUI(UserInfo userInfo) {
        // The avatar skips Glide's disk cache, so a changed picture behind the same URL is fetched
        // again rather than read from disk. A failed load shows ic_avatar_default instead.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(StorUserInfoActivity.this)
                .load(userInfo.getPicUrl())
                .apply(options)
                .into(civAvatar);
        // Every label goes through StringUtil.displayString. The ID card and phone come from the
        // desensitization getters, not from raw fields.
        tvName.setText(StringUtil.displayString(userInfo.getRealName()));
        tvIdCard.setText(StringUtil.displayString(userInfo.getCidDesensitization()));
        tvPhoneNumber.setText(StringUtil.displayString(userInfo.getPhoneDesensitization()));
        tvJob.setText(StringUtil.displayString(userInfo.getRoleName()));
        tvMail.setText(StringUtil.displayString(userInfo.getEmail()));
    }
}
