/*
 * The user's profile tab. Each resume fetches the user info through UserApi, parses the JSON data
 * into a UserInfo, loads the avatar with Glide and shows the real name. OnClick, wired by the
 * binding class, opens the person, store or settings screens, but only after a load has set
 * userInfo.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.model.UserInfo;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        showToolBar(false);
    }

    CircleImageView civLogo;
    TextView tvName;

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    public void OnClick(View view) {
        // Clicks are ignored until the first successful response has filled userInfo.
        if (userInfo == null) return;
        switch (view.getId()) {
            case R.id.tv_person_info:
                startActivity(new Intent(getActivity(), StorUserInfoActivity.class));
                break;
            case R.id.tv_store_info:
                startActivity(new Intent(getActivity(), StoreInfoActivity.class));
                break;
            case R.id.mov_setting:
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
        }
    }

    private UserInfo userInfo;
    private void getData(){
        UserApi.getUserInfo(getActivity(), response -> {
            if (response != null) {
                // response.getData() is turned back into a JSON string and parsed into UserInfo
                // with fastjson.
                userInfo = JSONObject.parseObject(response.getData().toString(),UserInfo.class);
                // The default avatar shows when the image fails to load, and skipping the disk
                // cache means the picture is not read from a stored copy on disk.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_avatar_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this)
                        .load(userInfo.getPicUrl())
                        .apply(options)
                        .into(civLogo);
                tvName.setText(userInfo.getRealName());
            }
        });
    }

}
