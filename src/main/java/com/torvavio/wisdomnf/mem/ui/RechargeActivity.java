/*
 * Recharge screen for one member. A member is found either by fuzzy search as the card field is
 * typed or by an exact search. That member's price strategies then fill a three-column grid of
 * preset amounts, with one extra last cell for a custom amount. Typing a custom amount fetches the
 * matching reward and bonus text. The OK button works out the amount and reward, from the chosen
 * preset or from the typed amount and the reward text on screen, and opens QRCodeActivity with the
 * card, netId, amount and reward. The state shared across these steps is rechargeInfoList, the
 * selected preset info, and tvReward's text.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.listener.TextChangeListener;
import com.torvavio.wisdomnf.mem.manager.UserManager;
import com.torvavio.wisdomnf.mem.model.RechargeInfo;
import com.torvavio.wisdomnf.mem.model.SearchVIPInfo;
import com.torvavio.wisdomnf.mem.model.TempSearchVipInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.KeyAdapter;
import com.torvavio.wisdomnf.mem.ui.adapter.SearchVIPAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.SpaceItemDecoration;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.KeyboardLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_OK)
    TextView tvOK;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_amount)
    FrameLayout flAmount;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.et_vip)
    EditText etVip;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_reward)
    TextView tvReward;

    private KeyAdapter adapter;
    /**
     * Fuzzy-search results shown in lvSearch; it is refilled in place so the adapter keeps the
     * same list.
     */
    private List<TempSearchVipInfo> searchVIPInfoList = new ArrayList<>();
    /**
     * Grid entries from the price strategy, always ending with a blank entry that stands for the
     * custom amount.
     */
    private List<RechargeInfo> rechargeInfoList = new ArrayList<>();

    /**
     * Taken from the current account at setup and passed unchanged to QRCodeActivity.
     */
    private Integer netId;
    /**
     * Preset chosen in the grid; onClick uses it only when no custom amount has been typed.
     */
    private RechargeInfo info;
    private SearchVIPAdapter searchVIPAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_recharge);
        setBackIconRes(R.mipmap.ic_return);
        netId = AccountInfo.getInstance().getCurrentUser().getNetId();
        initSearchView();
        initRecycleView();
        addLayoutListener();
        tvOK.setOnClickListener(this);
        etAmount.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to a non-empty amount requests strategy details for the typed amount
                // and the card text currently in etVip.
                if (etAmount.getText().length() != 0) {
                    UserManager.getStrategySackInfo(RechargeActivity.this, etAmount.getText().toString(), etVip.getText().toString(), response -> {
                        if (response.info != null) {
                            // Only the first strategy entry is used; this local variable hides the
                            // field of the same name.
                            RechargeInfo info = ((List<RechargeInfo>) response.info).get(0);
                            // Produces either "送" followed by the reward or "无赠送"; onClick later
                            // reads the reward back from this text.
                            tvReward.setText(info.getReward() > 0 ? "送" + info.getReward() : "无赠送");
                            tvReward.setVisibility(View.VISIBLE);

                            double bonus = info.getBonus();
                            double cash = info.getCash();

                            // For example, bonus 20 and cash 5 give "奖励20.0+5.0(现金)", bonus 20
                            // alone gives "奖励20.0", and neither gives an empty label.
                            String cashStr = cash > 0 ? cash + "(现金)" : "";
                            if (bonus > 0) {
                                if (cash > 0)
                                    tvMoney.setText("奖励" + bonus + "+" + cashStr);
                                else
                                    tvMoney.setText("奖励" + bonus);
                            } else {

                                tvMoney.setText(cashStr);
                            }
                            tvMoney.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    tvReward.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    private void initSearchView() {
        searchVIPAdapter = new SearchVIPAdapter(this, searchVIPInfoList);
        lvSearch.setAdapter(searchVIPAdapter);
        lvSearch.setOnItemClickListener(this);
        etVip.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {

                int length = editable.toString().length();
                // Input that is empty or exactly 18 characters long skips the fuzzy query and
                // instead resets the whole recharge panel.
                if (length != 0 && length != 18) {
                    UserManager.getFuzzyQueryInfo(RechargeActivity.this, editable.toString(), response -> {
                        if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                            if (response.info != null) {
                                List<TempSearchVipInfo> info = (List<TempSearchVipInfo>) response.info;
                                searchVIPInfoList.clear();
                                // The result list is shown only when the query returns data;
                                // otherwise only the name label changes.
                                lvSearch.setVisibility(View.VISIBLE);
                                searchVIPInfoList.addAll(info);
                                searchVIPAdapter.notifyDataSetChanged();

                            } else
                                tvVipName.setText("无此会员");
                        }
                    });
                } else {
                    tvOK.setVisibility(View.INVISIBLE);
                    flAmount.setVisibility(View.GONE);
                    tvReward.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.GONE);

                    // Emptying the grid means a new member must be chosen before any amount can be
                    // picked.
                    rechargeInfoList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecycleView() {
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.addItemDecoration(new SpaceItemDecoration(this, 10, 3));
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        adapter = new KeyAdapter(this, rechargeInfoList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // The last position is the blank custom entry, so selecting it reveals the amount
            // input and its reward labels.
            if (position == adapter.getItemCount() - 1) {
                flAmount.setVisibility(View.VISIBLE);
                tvReward.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.VISIBLE);
            } else {
                flAmount.setVisibility(View.GONE);
                tvReward.setVisibility(View.GONE);
                tvMoney.setVisibility(View.GONE);
                // For a preset, the custom text is cleared so that onClick falls back to this
                // info.
                info = rechargeInfoList.get(position);

                etAmount.setText("");
                tvReward.setText("");
                tvMoney.setText("");
            }
        });
    }

    public void addLayoutListener() {
        keyboardLayout.setKeyboardListener((isOpen, keyboardHeight) -> {
            // Reacts only when the keyboard is not opened for the card field. It hides the spacer
            // and, after 100 ms, scrolls by the keyboard height so the amount area stays visible.
            if (!etVip.hasFocus()) {
                if (isOpen) {
                    space.setVisibility(View.GONE);
                    keyboardLayout.postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getBottom() + keyboardHeight), 100);
                } else {
                    space.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fills in the chosen member's name and card number, closes the suggestions and loads that
        // card's price strategies.
        TempSearchVipInfo info = (TempSearchVipInfo) parent.getItemAtPosition(position);
        tvVipName.setText(info.getName());
        etVip.setText(info.getCardId());
        lvSearch.setVisibility(View.GONE);
        getRechargeInfo(info.getCardId());
    }

    private void getRechargeInfo(String cardId) {
        UserManager.getPriceStrategyInfo(this, cardId, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<RechargeInfo> data = (List<RechargeInfo>) response.info;
                // A null or empty strategy list leaves the existing grid and OK button as they
                // were.
                if (data != null && data.size() != 0) {
                    rechargeInfoList.clear();
                    // Appends the blank custom-amount entry to the returned list before copying
                    // it, so it always ends up last.
                    data.add(new RechargeInfo());
                    rechargeInfoList.addAll(data);
                    adapter.notifyDataSetChanged();
                    // Clears any earlier grid selection, since the entries have just changed.
                    adapter.resetSelectedPosition();
                    tvOK.setVisibility(View.VISIBLE);
                }
            } else
                ToastHelper.show(response.getMessage());
        });
    }

    @Override
    public void onClick(View v) {
        // The amount comes from the selected preset when etAmount is empty, and otherwise from the
        // typed text. For example, typing "100" with tvReward showing "送15" strips the non-digits
        // to "15", so reward is 15. An amount of 0 stops here with a prompt.
        String money = etAmount.getText().toString().trim();
        String cardId = etVip.getText().toString().trim();
        String rewardText = tvReward.getText().toString();

        int amount = 0;
        int reward = 0;
        if (TextUtils.isEmpty(money)) {
            if (info != null) {
                amount = info.getMoney();
                reward = info.getReward();
            }
        } else {
            amount = Integer.parseInt(money);
            String digits = Pattern.compile("[^0-9]").matcher(rewardText).replaceAll("");
            if (!rewardText.equals("无赠送") && !TextUtils.isEmpty(digits))
                reward = Integer.parseInt(digits);
        }
        if (amount == 0) {
            ToastHelper.show("请选择或输入金额");
            return;
        }
        QRCodeActivity.launchActivity(this, cardId, netId, amount, reward);
    }



    /**
     * Exact card lookup: it uses only the first match, shows its name (or "无此会员" when the name is
     * blank) and loads its price strategies.
     */
    public void clickSearch(View view) {
        String card = etVip.getText().toString().trim();
        if(TextUtils.isEmpty(card)){
            ToastHelper.show("请输入卡号");
            return;
        }
        // Hides any open fuzzy suggestions before the exact query runs.
        lvSearch.setVisibility(View.GONE);
        UserManager.getQuery(this, card, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<SearchVIPInfo> info = (List<SearchVIPInfo>) response.info;
                if (info != null) {
                    SearchVIPInfo member = info.get(0);
                    tvVipName.setText(TextUtils.isEmpty(member.getName()) ? "无此会员" : member.getName());
                    getRechargeInfo(member.getCardId());
                }
            }
        });

    }
}
