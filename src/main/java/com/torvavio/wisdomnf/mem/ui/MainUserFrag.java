/*
 * Builds the user tab: a header with the current user's name, photo and monthly reward, a menu
 * list whose rows open other screens, a recharge icon and a logout button. onViewCreated builds
 * the menu once from two resource arrays and trims it for users whose isButler flag is not 1. It
 * also starts a month-reward request that updates both the cached user and the header. Each
 * onResume calls refreshData, whose two month-scoped requests write amounts into menu rows 2 and 3
 * through updateMenuItem. The menu list and the inflated view are fields, so they outlive view
 * re-creation and are reused rather than rebuilt.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.FinanceManager;
import com.torvavio.wisdomnf.mem.manager.IntegralStatisticsManager;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.RankInfo;
import com.torvavio.wisdomnf.mem.model.StoreBonusPoolInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MainUserAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainUserFrag extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.text_1)
    TextView textView1;

    @BindView(R.id.text_2)
    TextView textView2;

    @BindView(R.id.text_3)
    TextView textView3;

    @BindView(R.id.listview)
    MyListView listView;

    @BindView(R.id.image_1)
    ImageView imageView1;

    @BindView(R.id.btn_ok)
    TextView okBtn;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;

    /**
     * Created again on each onViewCreated, always over the same list field.
     */
    MainUserAdapter adapter;
    /**
     * Menu rows behind the adapter. They are filled only while the list is empty, so coming back
     * to the fragment does not append a second copy.
     */
    List<MainUserAdapter.MenuItem> list = new ArrayList<>();
    /**
     * Read from the current user in onViewCreated. The value 1 keeps the full menu and lets
     * updateMenuItem write amounts; any other value trims the menu and makes updateMenuItem return
     * early.
     */
    private int isButler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mainView and returned on later calls. It must first be
        // detached from its old parent, because a view can have only one parent and adding it
        // again would throw.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.frag_main_user, container, false);
        } else {
            if (mainView.getParent() != null) {
                ((ViewGroup) mainView.getParent()).removeView(mainView);
            }
        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Read before the menu is built, because the trimming below depends on it.
        isButler =AccountInfo.getInstance().getCurrentUser().getIsButler();
        // Icon resource ids come from one array and labels from a parallel one, so row i pairs
        // entry i of each.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.text_array_main_user_1);
        String[] labels = getResources().getStringArray(R.array.text_array_main_user_2);
        if (list.size() == 0) {
            for (int i = 0; i < typedArray.length(); i++) {
                // labels must have at least as many entries as typedArray or this indexes past its
                // end. Marks start empty and are filled later by updateMenuItem.
                list.add(new MainUserAdapter.MenuItem(typedArray.getResourceId(i, 0), labels[i], ""));
            }

            // Removing index 2 three times drops the original rows 2, 3 and 4, since each removal
            // shifts the rest left. With seven rows, for example, rows 0, 1, 5 and 6 remain. The
            // check sits inside the empty-list branch, so it runs only on the first fill.
            if(isButler!=1){
                ivRecharge.setVisibility(View.GONE);
                // non-butlers lose the three entries starting at index 2
                list.remove(2);
                list.remove(2);
                list.remove(2);
            }


        }
        adapter = new MainUserAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        // An exception from the header setup or from starting the reward request is caught and
        // printed, so the logout listener below is still attached.
        try {
            textView1.setText(AccountInfo.getInstance().getCurrentUser().getName());
            // A cached reward is shown at once; the request below replaces it when the server
            // answers.
            if (AccountInfo.getInstance().getCurrentUser().getReward() != null) {
                textView3.setText(getString(R.string.msg_main_user_frag, AccountInfo.getInstance().getCurrentUser().getReward()));
            }
            ImageLoader.getInstance().displayImage(AccountInfo.getInstance().getCurrentUser().getPhoto(), imageView1);


            // On a success code with a non-null extra, the "reward" field of the JSON is parsed
            // and stored on the cached user, so the next onViewCreated shows it at once, and it is
            // written to the header. Other responses leave the header unchanged.
            IntegralStatisticsManager.getMonthReward(getActivity(), AccountInfo.getInstance().getCurrentUser().getUserId(), response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    if (response.extra != null) {
                        JSONObject jsonObject = (JSONObject) response.extra;
                        String reward = jsonObject.getString("reward");
                        AccountInfo.getInstance().getCurrentUser().setReward(Utils.parseDouble(reward));
                        textView3.setText(getString(R.string.msg_main_user_frag, Utils.parseDouble(reward)));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

    }


    @OnClick({R.id.image_1})
    void onImageView1Click() {
    }

    /**
     * Rows are told apart by their icon resource id, not by position, so each case works whether
     * or not the butler rows were removed. Icons without a case do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainUserAdapter.MenuItem item = (MainUserAdapter.MenuItem) parent.getItemAtPosition(position);

        switch (item.resId) {
            case R.mipmap.ic_main_user_10:
                startActivity(new Intent(getActivity(), VIPKeepListActivity.class));
                break;
            case R.mipmap.ic_main_user_1:
                // The store number and user id are appended as query parameters to the web base
                // address, and the page opens in WebViewActivity with no title.
                WebViewActivity.startActivity(getActivity(), null, PublicDefine.IP.NFWEBIP.getValue() + "2.0/taskStatistics.jsp?storeNo=" + AccountInfo.getInstance().getCurrentUser().getStoreNo() + "&userId=" + AccountInfo.getInstance().getCurrentUser().getUserId());
                break;
            case R.mipmap.ic_main_user_2:
                WebViewActivity.startActivity(getActivity(), null, PublicDefine.IP.NFWEBIP.getValue() + "2.0/messageStatistics.jsp?storeNo=" + AccountInfo.getInstance().getCurrentUser().getStoreNo());
                break;
            case R.mipmap.ic_main_user_3:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.mipmap.ic_main_user_4:
                //修改密码
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.mipmap.ic_main_user_5:
                //帮助中心
                WebViewActivity.startActivity(getActivity(), getString(R.string.activity_help), com.torvavio.wisdomnf.mem.sys.PublicDefine.IP.NFWEBIP.getValue() + "explain/help.html");
                break;
            case R.mipmap.ic_main_user_6:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.mipmap.ic_main_user_7:
                WebViewActivity.startActivity(getActivity(), null, PublicDefine.IP.NFWEBIP.getValue() + "2.0/payRoll.jsp?userId=" + AccountInfo.getInstance().getCurrentUser().getUserId());
                break;
            case R.mipmap.ic_main_user_8:
                startActivity(new Intent(getActivity(), VIPKeepAwardActivity.class));
                break;
            case R.mipmap.ic_main_user_9:
                startActivity(new Intent(getActivity(), StoreBonusPoolActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Clears state through StoreManager.logout, opens LoginActivity1 with the "logout" extra set
     * to true, and finishes the hosting activity. getActivity() must be non-null here, so the
     * fragment has to be attached.
     */
    void logout() {
        StoreManager.logout();
        Intent intent = new Intent(getActivity(), LoginActivity1.class);
        intent.putExtra("logout", true);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.text_4)
    void onTextView4Click() {
        startActivity(new Intent(getActivity(), IntegralStatisticsDetailActivity.class));
    }

    @OnClick(R.id.iv_recharge)
    void ontvRechargeClick() {
        startActivity(new Intent(getActivity(), RechargeActivity.class));
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Both requests use the current month formatted as "yyyy-MM". Their callbacks feed
     * updateMenuItem, which ignores them for non-butlers.
     */
    @Override
    public void refreshData(){
        String month = Utils.getDate(new Date(),"yyyy-MM");
        StoreManager.getRankOfButlerInfo(getActivity(), month, response -> {
            if(response.errorCode == com.torvavio.wisdomnf.mem.sys.PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                List<RankInfo> rankInfoList = (List<RankInfo>)response.info;
                if(rankInfoList!=null&&rankInfoList.size()>0){
                    // %2.2f prints two decimals with a minimum width of 2, so a bonus of 3.456
                    // becomes "3.46". Only the first rank entry is used.
                    updateMenuItem(String.format("本月：%2.2f元", rankInfoList.get(0).getBonusMoney()), 2);
                }

            }
        });

        FinanceManager.getBonusPoolInfo(getActivity(), month, response -> {
            // This local list shadows the list field, which changes only through updateMenuItem.
            // The callback acts on any response whose info is a non-empty list.
            List<StoreBonusPoolInfo> list = (List<StoreBonusPoolInfo>) response.info;
            if(list!=null&&list.size()>0){
                updateMenuItem(String.format("本月：%2.2f元",list.get(0).getBonusMoney()), 3);
            }

        });


    }

    /**
     * Writes mark into row 2 or 3 and redraws; any other position only triggers a redraw. The
     * early return for non-butlers means the indices refer to the untrimmed menu.
     */
    private void updateMenuItem(String mark,int position){
        if(isButler!=1)
            return;
        if(position==2){
            list.get(2).mark = mark;
        }else if(position==3){
            list.get(3).mark = mark;
        }
        adapter.notifyDataSetChanged();
    }
}
