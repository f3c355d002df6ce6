/*
 * Shows four collapsible message sections, each a header row with a pull-to-refresh list beneath
 * it, and at most one section is open at a time. refreshData(type, rowStart) asks MsgManager for
 * one page of a section. It rewrites that section's list from rowStart, keeps only items of the
 * matching type, notifies the adapter and then resizes every list through the handler and
 * initListViewHeight. Tapping a row either opens the club application screen or shows a dialog
 * whose button sends a state update and reloads the section. Each section keeps its own list,
 * adapter, offset and count, and init must run before any refresh callback touches the adapters.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MsgManager;
import com.torvavio.wisdomnf.mem.model.Message;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MsgListAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息
 */
public class MainMsgFrag extends BaseFragment implements AdapterView.OnItemClickListener {

    //region 声明变量
    /**
     * 主view
     */
    View rootView;
    /**
     * One list per section, numbered as the type passed to refreshData.
     */
    PullToRefreshListView listView1;
    PullToRefreshListView listView2;
    PullToRefreshListView listView3;
    PullToRefreshListView listView4;

    /**
     * Holds the header rows, dividers and lists in vertical order; being non-null also marks that
     * init has already built them.
     */
    LinearLayout linearLayout;

    /**
     * 顾客接口
     */
    View view1;
    /**
     * Header rows of sections 2 to 4; clicking one toggles its list the same way view1 does.
     */
    View view2;
    View view3;
    View view4;

    /**
     * Recreated on every init call, always over the same backing lists below.
     */
    MsgListAdapter adapter1;
    MsgListAdapter adapter2;
    MsgListAdapter adapter3;
    MsgListAdapter adapter4;

    /**
     * Backing lists read directly by the adapters, so refreshData edits them in place and then
     * notifies.
     */
    List<Message> list1 = new ArrayList<>();
    List<Message> list2 = new ArrayList<>();
    List<Message> list3 = new ArrayList<>();
    List<Message> list4 = new ArrayList<>();
    /**
     * Expanded flags; only section 4 starts open. init reapplies them, so a rebuilt view shows the
     * same open section.
     */
    boolean showView1 = false;
    boolean showView2 = false;
    boolean showView3 = false;
    boolean showView4 = true;
    /**
     * Page size sent with every query.
     */
    int pageSize = 20;
    /**
     * Offset of the last successful request per section; resume, visibility, header taps and
     * dialog actions all reload from it.
     */
    int rowStart1 = 0;
    int rowStart2 = 0;
    int rowStart3 = 0;
    int rowStart4 = 0;
    /**
     * Current height of mainView, updated on every layout pass; it is 0 until the first layout.
     */
    int mainViewHeight = 0;
    /**
     * Per-section totalCount taken from the last successful response that carried one.
     */
    int unreadCount1 = 0;
    int unreadCount2 = 0;
    int unreadCount3 = 0;
    int unreadCount4 = 0;
    /**
     * Created on the first row tap and reused for later taps.
     */
    NormalDialog dialog = null;

    //endregion

    //region 重载父类方法

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView is kept across view re-creation; if it is still attached to an old parent it is
        // detached first, since a view that already has a parent cannot be added again.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.frag_main_msg, null);
        } else if (mainView.getParent() != null) {
            ((ViewGroup) mainView.getParent()).removeView(mainView);
        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds before init so any bound fields exist when init runs.
        ButterKnife.bind(this, view);
        init(view);
        // The listener stays registered for the view's life, so mainViewHeight follows every
        // resize.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainViewHeight = mainView.getHeight();
            }
        });
    }

    //endregion

    //region 方法

    /**
     * 初始化页面数据
     */
    private void init(View view) {
        // Section views are built only on the first call; later calls with the retained view skip
        // to recreating the adapters.
        if (linearLayout == null) {
            linearLayout = view.findViewById(R.id.view);

            //region 顾客接口

            view1 = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_expandlist_group_item, null);
            // Gives the header a pressed-state background.
            view1.setBackgroundResource(R.drawable.list_item_selector);
            ((ImageView) view1.findViewById(R.id.image_1)).setImageResource(R.mipmap.ic_main_msgfrag_1);
            ((TextView) view1.findViewById(R.id.text_1)).setText("顾客呼叫");
            // Header first, then a divider, then its list, which keeps each list directly under
            // its header.
            linearLayout.addView(view1);

            // Sections 1 to 3 get a divider after their header; section 4 gets none.
            linearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider, null));

            // Built in code rather than inflated; its height is set later by initListViewHeight.
            listView1 = new PullToRefreshListView(getActivity());
            listView1.getRefreshableView().setFooterDividersEnabled(true);
            listView1.getRefreshableView().setHeaderDividersEnabled(true);
            listView1.setOnItemClickListener(this);
            // BOTH enables pull-down, which reloads from offset 0, and pull-up, which appends.
            listView1.setMode(PullToRefreshBase.Mode.BOTH);
            listView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshData(1, 0);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Passing the current size appends: with 20 rows loaded, rowStart 20 clears
                    // nothing and the next page is added after row 19.
                    refreshData(1, list1.size());
                }
            });
            linearLayout.addView(listView1);
            // Tapping an open header collapses it; tapping a closed one opens it, closes the other
            // three and reloads it.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showView1) {
                        showView1(false);
                    } else {
                        showView1(true);
                        showView2(false);
                        showView3(false);
                        showView4(false);
                        if (showView1) {
                            // Reuses the last successful offset. A non-zero rowStart1 keeps the
                            // rows before it and reloads the page there.
                            refreshData(1, rowStart1);
                        }
                    }
                }
            });

            //endregion

            //region 排队消息

            view2 = LayoutInflater.from(getContext()).inflate(R.layout.adapter_expandlist_group_item, null);
            // Section 2 repeats section 1's wiring with type 2.
            view2.setBackgroundResource(R.drawable.list_item_selector);
            ((ImageView) view2.findViewById(R.id.image_1)).setImageResource(R.mipmap.ic_main_msgfrag_2);
            ((TextView) view2.findViewById(R.id.text_1)).setText("消息队列");

            linearLayout.addView(view2);

            linearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider, null));

            // Same list setup as section 1; refresh callbacks use type 2.
            listView2 = new PullToRefreshListView(getActivity());
            listView2.getRefreshableView().setFooterDividersEnabled(true);
            listView2.getRefreshableView().setHeaderDividersEnabled(true);
            listView2.setOnItemClickListener(this);
            listView2.setMode(PullToRefreshBase.Mode.BOTH);
            listView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshData(2, 0);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Appends after the rows already in list2.
                    refreshData(2, list2.size());
                }
            });
            linearLayout.addView(listView2);

            // Opens section 2 and closes the rest, or collapses it if already open.
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showView2) {
                        showView2(false);
                    } else {
                        showView1(false);
                        showView2(true);
                        showView3(false);
                        showView4(false);
                        if (showView2) {
                            // Reloads from the last successful offset for section 2.
                            refreshData(2, rowStart2);
                        }
                    }
                }
            });

            //endregion

            //region 饮品营销推送

            view3 = LayoutInflater.from(getContext()).inflate(R.layout.adapter_expandlist_group_item, null);
            // Section 3 repeats the same wiring with type 3.
            view3.setBackgroundResource(R.drawable.list_item_selector);
            ((ImageView) view3.findViewById(R.id.image_1)).setImageResource(R.mipmap.ic_main_msgfrag_5);
            ((TextView) view3.findViewById(R.id.text_1)).setText("饮品营销推送");
            linearLayout.addView(view3);

            linearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider, null));

            listView3 = new PullToRefreshListView(getActivity());
            listView3.getRefreshableView().setFooterDividersEnabled(true);
            listView3.getRefreshableView().setHeaderDividersEnabled(true);
            listView3.setOnItemClickListener(this);
            listView3.setMode(PullToRefreshBase.Mode.BOTH);
            listView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshData(3, 0);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Appends after the rows already in list3.
                    refreshData(3, list3.size());
                }
            });
            linearLayout.addView(listView3);

            // Opens section 3 exclusively, or collapses it.
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showView3) {
                        showView3(false);
                    } else {
                        showView1(false);
                        showView2(false);
                        showView3(true);
                        showView4(false);
                        if (showView3) {
                            refreshData(3, rowStart3);
                        }
                    }
                }
            });

            //endregion

            //region 会员维护通知
            view4 = LayoutInflater.from(getContext()).inflate(R.layout.adapter_expandlist_group_item, null);
            // Section 4 header; as the last section it has no trailing divider.
            view4.setBackgroundResource(R.drawable.list_item_selector);
            ((ImageView) view4.findViewById(R.id.image_1)).setImageResource(R.mipmap.ic_main_user_8);
            ((TextView) view4.findViewById(R.id.text_1)).setText("会员维护通知");
            linearLayout.addView(view4);

            listView4 = new PullToRefreshListView(getActivity());
            listView4.getRefreshableView().setFooterDividersEnabled(true);
            listView4.getRefreshableView().setHeaderDividersEnabled(true);
            listView4.setOnItemClickListener(this);
            // Same pull modes as the other lists; type 4 is passed to refreshData.
            listView4.setMode(PullToRefreshBase.Mode.BOTH);
            listView4.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshData(4, 0);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshData(4, list4.size());
                }
            });
            linearLayout.addView(listView4);

            // Opens section 4 exclusively, or collapses it.
            view4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showView4) {
                        showView4(false);
                    } else {
                        showView1(false);
                        showView2(false);
                        showView3(false);
                        showView4(true);
                        if (showView4) {
                            refreshData(4, rowStart4);
                        }
                    }
                }
            });
            //endregion
        }

        //region 顾客接口

        ((LinearLayout) view1).setWeightSum(1.0f);

        //endregion

        //region 排队消息

        ((LinearLayout) view2).setWeightSum(1.0f);

        //endregion

        //region 饮品营销推送

        ((LinearLayout) view3).setWeightSum(1.0f);

        //endregion

        //region 会员维护通知

        ((LinearLayout) view4).setWeightSum(1.0f);

        //endregion

        User user = AccountInfo.getInstance().getCurrentUser();

        // The mode comes from the current user and falls back to 1 when there is no user or no
        // mode; all four adapters use the same rule.
        adapter1 = new MsgListAdapter(getActivity(), list1, user == null || user.getMode() == null ? 1 : user.getMode());
        listView1.getRefreshableView().setAdapter(adapter1);

        adapter2 = new MsgListAdapter(getActivity(), list2, user == null || user.getMode() == null ? 1 : user.getMode());
        listView2.getRefreshableView().setAdapter(adapter2);

        adapter3 = new MsgListAdapter(getActivity(), list3, user == null || user.getMode() == null ? 1 : user.getMode());
        listView3.getRefreshableView().setAdapter(adapter3);

        adapter4 = new MsgListAdapter(getActivity(), list4, user == null || user.getMode() == null ? 1 : user.getMode());
        listView4.getRefreshableView().setAdapter(adapter4);

        // Reapplies the stored flags so list visibility and arrow icons match them after a
        // rebuild.
        showView1(showView1);
        showView2(showView2);
        showView3(showView3);
        showView4(showView4);

        rootView.measure(0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read through adapterView, so the position is resolved by the list's own
        // adapter.
        Message item = (Message) adapterView.getItemAtPosition(position);
        //会员申请
        if (item.getInttag() == 21) {
            // An inttag of 21 opens the club application screen for the current user instead of
            // the dialog.
            Integer userId = AccountInfo.getInstance().getCurrentUser().getUserId();
            ChangeClubApplyActivity.launchActivity(getActivity(), userId);
        }
        //显示对话框
        else {
            // adapterView is the inner ListView, which lets showDialog tell which section to
            // reload.
            showDialog(adapterView, item);
        }
    }

    /**
     * Sets up the shared dialog for one item: content, button text and a click action whose event
     * code is chosen at click time.
     */
    private void showDialog(View view, Message item) {
        // A single dialog is reused, so the listener, content and button text set below replace
        // those of the previous item.
        if (dialog == null) {
            dialog = new NormalDialog(getActivity());
        } else {
            dialog.show();
        }
        final int mode = item.getMode();

        dialog.setBtnClickListener(v -> {
            // Event codes: status 1 gives 2 when mode is not 1 and 3 when mode is 1. Status 2
            // gives 1 when the current user is not the dealer and 3 when they are. Any other
            // status leaves -1. Example: status 2 with the dealer equal to the user gives 3.
            int eventCode = -1;
            if (item.getStatus() == 1) {
                if (mode != 1) {
                    //接待
                    eventCode = 2;
                } else {
                    //完成
                    eventCode = 3;
                }
            } else if (item.getStatus() == 2) {
                if (!AccountInfo.getInstance().getCurrentUser().getUserId().equals(item.getDealer())) {
                    //获取权限
                    eventCode = 1;
                } else {
                    //完成
                    eventCode = 3;
                }
            }
            // Only codes 2 and 3 go to the server; 1 and -1 close the dialog and show the
            // msg_msg_4 toast.
            if (eventCode == 2 || eventCode == 3) {
                User user = AccountInfo.getInstance().getCurrentUser();

                // The dialog closes only on success, but the section reloads on every response, so
                // the list shows the server's current state.
                MsgManager.updateMessageState(getActivity(), item.getMesgId(), user.getUserId(), eventCode, mode, response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        dialog.hide();
                    }
                    // Finds the section by comparing against each refreshable ListView, then
                    // reloads it from its last offset.
                    if (view.equals(listView1.getRefreshableView())) {
                        refreshData(1, rowStart1);
                    } else if (view.equals(listView2.getRefreshableView())) {
                        refreshData(2, rowStart2);
                    } else if (view.equals(listView3.getRefreshableView())) {
                        refreshData(3, rowStart3);
                    } else if (view.equals(listView4.getRefreshableView())) {
                        refreshData(4, rowStart4);
                    }
                });

            } else {
                dialog.hide();
                ToastHelper.show(R.string.msg_msg_4);
            }
        });
        // Literal backslash-n pairs in the content become real line breaks.
        dialog.setContent(item.getMesContent().replace("\\n", "\n"));

        // mode 1 or status 2 shows dialog_normal_1; any other case shows dialog_normal_2.
        if (mode == 1) {
            dialog.setBtnText(R.string.dialog_normal_1);
        } else {
            if (item.getStatus() == 2) {
                dialog.setBtnText(R.string.dialog_normal_1);
            } else {
                dialog.setBtnText(R.string.dialog_normal_2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog's window from outliving the fragment's activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The list height becomes mainViewHeight minus the four header heights and 3. For example,
     * 1200 minus four headers of 100 minus 3 gives 797. It runs in a post so that it follows
     * pending layout, and it also ends any refresh indicator on that list.
     */
    public void initListViewHeight(final PullToRefreshListView listView) {
        listView.post(() -> {
            int listHeight = mainViewHeight - (view1.getHeight() + view2.getHeight() + view3.getHeight() + 3 + view4.getHeight());
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = listHeight;
            listView.setLayoutParams(layoutParams);
            listView.onRefreshComplete();
        });
    }

    /**
     * Sets visibility and arrow icon, then the flag; it loads no data, so callers refresh as
     * needed.
     */
    public void showView1(boolean show) {
        listView1.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageView arrow = view1.findViewById(R.id.image_2);
        arrow.setImageResource(show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
        showView1 = show;
    }

    /**
     * Same as showView1 for section 2.
     */
    public void showView2(boolean show) {
        listView2.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageView arrow = view2.findViewById(R.id.image_2);
        arrow.setImageResource(show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
        showView2 = show;
    }

    /**
     * Same as showView1 for section 3.
     */
    public void showView3(boolean show) {
        listView3.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageView arrow = view3.findViewById(R.id.image_2);
        arrow.setImageResource(show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
        showView3 = show;
    }

    /**
     * Same as showView1 for section 4.
     */
    public void showView4(boolean show) {
        listView4.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageView arrow = view4.findViewById(R.id.image_2);
        arrow.setImageResource(show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
        showView4 = show;
    }

    @Override
    public void onResume() {
        // Each resume reloads all four sections from their last successful offsets.
        super.onResume();
        refreshData(1, rowStart1);
        refreshData(2, rowStart2);
        refreshData(3, rowStart3);
        refreshData(4, rowStart4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads all four sections whenever the fragment becomes visible to the user.
        if (isVisibleToUser) {
            refreshData(1, rowStart1);
            refreshData(2, rowStart2);
            refreshData(3, rowStart3);
            refreshData(4, rowStart4);
        }
    }

    @Override
    public void refreshData() {
        // Resets all four sections to their first page.
        refreshData(1, 0);
        refreshData(2, 0);
        refreshData(3, 0);
        refreshData(4, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * type picks the section (1 to 4, matching list1..list4). The returned page replaces the rows
     * from rowStart on, so rowStart 0 replaces the list and the list's size appends a page.
     */
    public void refreshData(int type, int rowStart) {

        // The first row's modify time is sent with the query; it stays null when the section is
        // empty.
        String modifyTimeString = null;

        if (type == 1) {
            if (list1.size() > 0) {
                modifyTimeString = list1.get(0).getModifyTimeStr();
            }
        } else if (type == 2) {
            if (list2.size() > 0) {
                modifyTimeString = list2.get(0).getModifyTimeStr();
            }
        } else if (type == 3) {
            if (list3.size() > 0) {
                modifyTimeString = list3.get(0).getModifyTimeStr();
            }
        } else if (type == 4) {
            if (list4.size() > 0) {
                modifyTimeString = list4.get(0).getModifyTimeStr();
            }
        }

        User user = AccountInfo.getInstance().getCurrentUser();
        // Requests one page of pageSize rows from rowStart for this section; the lambda runs with
        // the response.
        MsgManager.queryMessageList(getActivity(), user.getUserId(), 2, type, rowStart, pageSize, modifyTimeString, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                if (response.extra != null) {
                    JSONObject jsonObject = (JSONObject) response.extra;
                    // A section's count changes only when the response carries totalCount.
                    if (jsonObject.containsKey("totalCount")) {
                        if (type == 1) {
                            unreadCount1 = jsonObject.getIntValue("totalCount");
                        } else if (type == 2) {
                            unreadCount2 = jsonObject.getIntValue("totalCount");
                        } else if (type == 3) {
                            unreadCount3 = jsonObject.getIntValue("totalCount");
                        } else if (type == 4) {
                            unreadCount4 = jsonObject.getIntValue("totalCount");
                        }
                    }
                }
                if (type == 1) {
                    // Rows from the offset on are dropped only after a successful response, so a
                    // failed refresh keeps the old rows on screen. rowStartN records the offset of
                    // the last successful request, not the end of the list.
                    list1.subList(Math.min(rowStart, list1.size()), list1.size()).clear();
                    rowStart1 = rowStart;
                } else if (type == 2) {
                    list2.subList(Math.min(rowStart, list2.size()), list2.size()).clear();
                    rowStart2 = rowStart;
                } else if (type == 3) {
                    list3.subList(Math.min(rowStart, list3.size()), list3.size()).clear();
                    rowStart3 = rowStart;
                } else if (type == 4) {
                    list4.subList(Math.min(rowStart, list4.size()), list4.size()).clear();
                    rowStart4 = rowStart;
                }

                // Only items whose type equals the requested section are added; others in the
                // response are ignored.
                if (response.info != null) {
                    for (Message item : (ArrayList<Message>) response.info) {
                        if (item.getType() == 1 && type == 1) {
                            list1.add(item);
                        } else if (item.getType() == 2 && type == 2) {
                            list2.add(item);
                        } else if (item.getType() == 3 && type == 3) {
                            list3.add(item);
                        } else if (item.getType() == 4 && type == 4) {
                            list4.add(item);
                        }
                    }
                }
            }

            // Runs on success and failure alike, so the pull indicator always stops and the
            // adapter redraws.
            if (type == 1) {
                adapter1.notifyDataSetChanged();
                listView1.onRefreshComplete();
            }
            if (type == 2) {
                adapter2.notifyDataSetChanged();
                listView2.onRefreshComplete();
            }
            if (type == 3) {
                adapter3.notifyDataSetChanged();
                listView3.onRefreshComplete();
            }
            if (type == 4) {
                adapter4.notifyDataSetChanged();
                listView4.onRefreshComplete();
            }

            // handleMessage is invoked directly instead of through the queue, so the height pass
            // starts inside this callback; each resize is then posted to its list.
            handler.handleMessage(new android.os.Message());
        });
    }

    /**
     * Bound to the main looper; each call resizes all four lists, including collapsed ones.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Logs a marker with an empty message each time the lists are resized.
            Log.e("notifyChanged:", "");
            initListViewHeight(listView1);
            initListViewHeight(listView2);
            initListViewHeight(listView3);
            initListViewHeight(listView4);
        }
    };

    //endregion

}
