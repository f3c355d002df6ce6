/*
 * Shows three collapsible message sections stacked in one vertical layout. Each section is a
 * header row followed by a pull-to-refresh list with a load-more footer, and opening one header
 * closes the other two. Every reload goes through refreshData(type, rowStart), which asks
 * MsgManager for one page of section 1, 2 or 3. It then trims that section's list at the row
 * start, appends the matching items, and updates the footer, the adapter and the list heights.
 * Tapping an item opens a reused dialog whose button sends a state change for that message and
 * then reloads the section it came from.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MsgManager;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.MsgListAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Item clicks from all three inner ListViews arrive at the one onItemClick, and the section is
 * told apart later by comparing the parent view.
 */
public class MainMsgFrag1 extends BaseFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.view_root) View rootView;
  /**
   * Header rows of the three sections, each inflated from the same group item layout.
   */
  View view1, view2, view3;
  LinearLayout linearLayout;
  /**
   * Per-section items, handed to the adapters in init; refreshData trims and appends to them in
   * place and then notifies the matching adapter.
   */
  List<com.torvavio.wisdomnf.mem.model.Message> list1 = new ArrayList<>();
  List<com.torvavio.wisdomnf.mem.model.Message> list2 = new ArrayList<>();
  List<com.torvavio.wisdomnf.mem.model.Message> list3 = new ArrayList<>();//饮品营销推送
  PullToRefreshListView listView1, listView2, listView3;
  MsgListAdapter adapter1, adapter2, adapter3;
  /**
   * Which section is open; section 3 starts open, and init applies these flags again so a rebuilt
   * view keeps the open section.
   */
  boolean showView1 = false;
  boolean showView2 = false;
  boolean showView3 = true;

  /**
   * Page size sent with each query; load more asks for the next page at the current list size, for
   * example rows from 10 on after the first page.
   */
  int pageSize = 10;//每页数量
  /**
   * Row offset of the last page loaded per section, set only after a successful query; header
   * clicks, onResume, setUserVisibleHint and the dialog reload from it.
   */
  int rowStart1 = 0;
  int rowStart2 = 0;
  int rowStart3 = 0;
  /**
   * Latest height of mainView, written by the global layout listener and read by
   * initListViewHeight; it stays 0 until the first layout pass.
   */
  int mainViewHeight = 0;
  /**
   * totalCount from the last successful response that carried one, per section; the load-more
   * footer shows only while the adapter holds fewer items than this.
   */
  int unreadCount1 = 0;
  int unreadCount2 = 0;
  int unreadCount3 = 0;
  /**
   * Footer buttons, each fetching the next page of its own section.
   */
  FrameLayout loadMoreBtn1, loadMoreBtn2, loadMoreBtn3;
  View loadMoreView1, loadMoreView2, loadMoreView3;
  /**
   * Created on the first item tap and reused for later taps; dismissed in onDestroy.
   */
  NormalDialog dialog = null;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The inflated view is kept across view recreations; when reused it is first detached from its
    // old parent, because Android will not add a view that already has one.
    if (mainView == null) {
      mainView = inflater.inflate(R.layout.frag_main_msg, null);
    } else {
      ViewGroup vg = (ViewGroup) mainView.getParent();
      if (vg != null) {
        vg.removeView(mainView);
      }
    }
    return mainView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    init(view);
    // Records the height after every layout pass, since it is 0 before layout and changes as
    // sections open and close.
    mainView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            mainViewHeight = mainView.getHeight();
          }
        });
  }

  private void init(View view) {
    // Child views and listeners are built only once per fragment instance; when mainView is
    // reused, only the adapters and open states below are applied again.
    if (linearLayout == null) {
      linearLayout = view.findViewById(R.id.view);
      view1 = LayoutInflater.from(getActivity())
          .inflate(R.layout.adapter_expandlist_group_item, null);
      view1.setBackgroundResource(R.drawable.list_item_selector);
      ((ImageView) view1.findViewById(R.id.image_1)).setImageResource(
          R.mipmap.ic_main_msgfrag_1);
      ((TextView) view1.findViewById(R.id.text_1)).setText("顾客呼叫");
      linearLayout.addView(view1);
      linearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider, null));
      loadMoreView1 = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_msg_list, null);
      loadMoreView2 = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_msg_list, null);
      loadMoreView3 = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_msg_list, null);
      loadMoreBtn1 = loadMoreView1.findViewById(R.id.btn_loading);
      loadMoreBtn2 = loadMoreView2.findViewById(R.id.btn_loading);
      loadMoreBtn3 = loadMoreView3.findViewById(R.id.btn_loading);
      // Load more continues from the current list size, so a section showing 10 items asks for
      // rows starting at 10.
      loadMoreBtn1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          refreshData(1, list1.size());
        }
      });
      loadMoreBtn2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          refreshData(2, list2.size());
        }
      });
      loadMoreBtn3.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          refreshData(3, list3.size());
        }
      });
      listView1 = new PullToRefreshListView(getActivity());
      listView1.getRefreshableView().setFooterDividersEnabled(true);
      listView1.getRefreshableView().setHeaderDividersEnabled(true);
      listView1.setOnItemClickListener(this);
      // Only pulling from the top is enabled, and it reloads from row 0; further pages come from
      // the footer button.
      listView1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      listView1.setOnRefreshListener(
          new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
              refreshData(1, 0);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
              refreshData(1, list1.size());
            }
          });
      linearLayout.addView(listView1);
      // The header works as an accordion: tapping the open section closes it, while tapping a
      // closed one opens it, closes the other two and reloads its last page.
      view1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (showView1) {
            showView1(false);
          } else {
            showView1(true);
            showView2(false);
            showView3(false);
            if (showView1) {
              refreshData(1, rowStart1);
            }
          }
        }
      });
      view2 = LayoutInflater.from(getContext()).inflate(R.layout.adapter_expandlist_group_item, null);
      view2.setBackgroundResource(R.drawable.list_item_selector);
      ((ImageView) view2.findViewById(R.id.image_1)).setImageResource(
          R.mipmap.ic_main_msgfrag_2);
      ((TextView) view2.findViewById(R.id.text_1)).setText("消息队列");
      linearLayout.addView(view2);
      linearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider, null));
      listView2 = new PullToRefreshListView(getActivity());
      listView2.getRefreshableView().setFooterDividersEnabled(true);
      listView2.getRefreshableView().setHeaderDividersEnabled(true);
      listView2.setOnItemClickListener(this);
      listView2.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      listView2.setOnRefreshListener(
          new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
              refreshData(2, 0);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
              refreshData(2, list2.size());
            }
          });
      linearLayout.addView(listView2);
      view2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (showView2) {
            showView2(false);
          } else {
            showView1(false);
            showView2(true);
            showView3(false);
            if (showView2) {
              refreshData(2, rowStart2);
            }
          }
        }
      });

      //饮品营销推送
      view3 = LayoutInflater.from(getContext()).inflate(R.layout.adapter_expandlist_group_item, null);
      view3.setBackgroundResource(R.drawable.list_item_selector);
      ((ImageView) view3.findViewById(R.id.image_1)).setImageResource(R.mipmap.ic_main_msgfrag_5);
      ((TextView) view3.findViewById(R.id.text_1)).setText("饮品营销推送");
      linearLayout.addView(view3);
      listView3 = new PullToRefreshListView(getActivity());
      listView3.getRefreshableView().setFooterDividersEnabled(true);
      listView3.getRefreshableView().setHeaderDividersEnabled(true);
      listView3.setOnItemClickListener(this);
      listView3.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      listView3.setOnRefreshListener(
          new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
              refreshData(3, 0);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
              refreshData(3, list3.size());
            }
          });
      linearLayout.addView(listView3);

      view3.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (showView3) {
            showView3(false);
          } else {
            showView1(false);
            showView2(false);
            showView3(true);
            if (showView3) {
              refreshData(3, rowStart3);
            }
          }
        }
      });
      // ListView on older Android accepts footers only before setAdapter, which is called after
      // this block.
      listView1.getRefreshableView().addFooterView(loadMoreBtn1);
      listView2.getRefreshableView().addFooterView(loadMoreBtn2);
      listView3.getRefreshableView().addFooterView(loadMoreBtn3);
    }
    ((LinearLayout) view1).setWeightSum(1);
    ((LinearLayout) view2).setWeightSum(1);
    ((LinearLayout) view3).setWeightSum(1);

    // A missing user, or a user without a mode, counts as mode 1; the adapters are rebuilt on
    // every init call around the same lists.
    User user = AccountInfo.getInstance().getCurrentUser();
    adapter1 = new MsgListAdapter(getActivity(),list1,user == null ||
        user.getMode() == null ? 1
        : user.getMode().intValue());
    listView1.getRefreshableView().setAdapter(adapter1);
    adapter2 = new MsgListAdapter(getActivity(),list2,user == null ||
        user.getMode() == null ? 1
        : user.getMode().intValue());
    listView2.getRefreshableView().setAdapter(adapter2);

    adapter3 = new MsgListAdapter(getActivity(), list3, user == null || user.getMode() == null ? 1 : user.getMode());
    listView3.getRefreshableView().setAdapter(adapter3);
    // Applies the stored open state to each section's list visibility and arrow icon.
    showView1(showView1);
    showView2(showView2);
    showView3(showView3);

    rootView.measure(0, 0);
  }

  /**
   * The parent is the inner ListView that was tapped; showDialog compares it with each section's
   * list to choose which one to reload.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    showDialog(parent, (com.torvavio.wisdomnf.mem.model.Message) parent.getItemAtPosition(position));
  }

  private void showDialog(View parentView, final com.torvavio.wisdomnf.mem.model.Message item) {
    if (dialog == null) {
      dialog = new NormalDialog(getActivity());
    } else {dialog.show();}
    // A user without a mode counts as mode 1, as for the adapters.
    final int mode = AccountInfo.getInstance().getCurrentUser().getMode() == null ? 1 : AccountInfo.getInstance().getCurrentUser().getMode();
    // The listener is replaced on each tap, so the button acts on the item tapped last.
    dialog.setBtnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The new state depends on the status and the mode. Status 1 goes to 2 for a mode other
        // than 1, and straight to 3 for mode 1. Status 2 goes to 3 only when the current user is
        // the item's dealer, and otherwise optType is 1. Any other status leaves -1.
        int optType = -1;//1:待处理；2：正在处理；3：处理完成

        if(item.getStatus() == 1){
          optType = mode != 1 ? 2 : 3;
        }else if(item.getStatus() == 2){
          if(!AccountInfo.getInstance().getCurrentUser().getUserId().equals(item.getDealer())){
            optType = 1;
          }else{
            optType = 3;
          }
        }

        // Only states 2 and 3 are sent to the server; 1 and -1 just close the dialog and show a
        // notice.
        if(optType == 2 || optType == 3) {
          MsgManager.updateMessageState(getActivity(), item.getMesgId(), AccountInfo.getInstance().getCurrentUser().getUserId(), optType, mode, (Response response) -> {
            // The dialog closes only on success, but the section is reloaded and the server's
            // message shown either way.
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
              dialog.hide();
            }
            // parentView is the inner ListView passed to onItemClick, so it is matched against
            // getRefreshableView of each list.
            if (parentView.equals(listView1.getRefreshableView())) {
              refreshData(1, rowStart1);
            } else if (parentView.equals(listView2.getRefreshableView())) {
              refreshData(2, rowStart2);
            } else if (parentView.equals(listView3.getRefreshableView())) {
              refreshData(3, rowStart3);
            }
            ToastHelper.show(response.getMessage());
          });
        }else{
          dialog.hide();
          ToastHelper.show(R.string.msg_msg_4);
        }

      }
    });
    dialog.setContent(item.getMesContent());
    // Mode 1 always gets dialog_normal_1; other modes get dialog_normal_1 for status 2 and
    // dialog_normal_2 otherwise. For example, mode 2 with a status 1 item shows dialog_normal_2,
    // and pressing it sends state 2.
    if(mode == 1){
      dialog.setBtnText(R.string.dialog_normal_1);
    }else{
     if(item.getStatus() == 2){
       dialog.setBtnText(R.string.dialog_normal_1);
     }else{
       dialog.setBtnText(R.string.dialog_normal_2);
     }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Dismisses a dialog that may still be showing, so its window does not outlive the fragment.
    if (dialog != null) {dialog.dismiss();}
  }

  /**
   * desc :动态设置listView 高度
   */
  public void initListViewHeight(final PullToRefreshListView listView) {
    // Posted to the list's message queue, so the heights are read after this call returns rather
    // than at once.
    listView.post(new Runnable() {
      @Override public void run() {
        // The list gets what the three headers leave of mainView, less 3 more pixels. For example,
        // with mainView at 1200 px and headers of 100 px each, the list gets 1200 - 303 = 897 px.
        int height = mainViewHeight
            - (view1.getHeight() + view2.getHeight() + view3.getHeight() + 3);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
        // Also ends any pull-to-refresh indicator on the list.
        listView.onRefreshComplete();
      }
    });
  }

  /**
   * Shows or hides section 1's list, swaps its arrow icon and stores the state; showView2 and
   * showView3 do the same for their sections.
   */
  public void showView1(boolean show) {
    listView1.setVisibility(show ? View.VISIBLE : View.GONE);
    ((ImageView) view1.findViewById(R.id.image_2)).setImageResource(
        show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
    showView1 = show;
  }

  public void showView2(boolean show) {
    listView2.setVisibility(show ? View.VISIBLE : View.GONE);
    ((ImageView) view2.findViewById(R.id.image_2)).setImageResource(
        show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
    showView2 = show;
  }

  public void showView3(boolean show) {
    listView3.setVisibility(show ? View.VISIBLE : View.GONE);
    ((ImageView) view3.findViewById(R.id.image_2)).setImageResource(
        show ? R.mipmap.ic_item_open : R.mipmap.ic_item_close);
    showView3 = show;
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads each section's last page in its place, so a paged list keeps its position.
    refreshData(1, rowStart1);
    refreshData(2, rowStart2);
    refreshData(3, rowStart3);
  }

  /**
   * Reloads each section's last page whenever the fragment becomes visible to the user, as
   * onResume does.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      refreshData(1, rowStart1);
      refreshData(2, rowStart2);
      refreshData(3, rowStart3);
    }
  }

  /**
   * Starts all three sections over at row 0, replacing each list with its first page once the
   * query succeeds.
   */
  @Override public void refreshData() {
    refreshData(1, 0);
    refreshData(2, 0);
    refreshData(3, 0);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Bound to the main looper; refreshData calls handleMessage directly, so the resize runs inside
   * the query callback without queuing a message.
   */
  Handler handler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      Log.e("notifyChanged:","");
      initListViewHeight(listView1);
      initListViewHeight(listView2);
      initListViewHeight(listView3);
    }
  };

  public void refreshData(final int type, final int rowStart) {
    // The modify time of the section's first item, or null when the section is empty, is sent
    // along with the query.
    String modifyTime = null;
    if (type == 1) {
      if (list1.size() > 0) {
        modifyTime = list1.get(0).getModifyTimeStr();
      }
    } else if (type == 2) {
      if (list2.size() > 0) {
        modifyTime = list2.get(0).getModifyTimeStr();
      }
    } else if (type == 3) {
      if (list3.size() > 0) {
        modifyTime = list3.get(0).getModifyTimeStr();
      }
    }
    MsgManager.queryMessageList(getActivity(), AccountInfo.getInstance().getCurrentUser().getUserId(), 2,
        type, rowStart, pageSize, modifyTime, (Response response) -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
              // totalCount is updated only when present, so a response without it keeps the
              // previous count.
              if (response.extra != null) {
                JSONObject extra = (JSONObject) response.extra;
                if (extra.containsKey("totalCount")) {
                  if (type == 1) {
                    unreadCount1 = extra.getIntValue("totalCount");
                  } else if (type == 2) {
                    unreadCount2 = extra.getIntValue("totalCount");
                  }else if(type == 3){
                    unreadCount3 = extra.getIntValue("totalCount");
                  }
                }
              }
              if (type == 1) {
                // The page replaces the items from the row start on, so row start 0 replaces the
                // list. They are dropped only after a successful response, so a failed reload
                // keeps the old items.
                list1.subList(Math.min(rowStart, list1.size()), list1.size()).clear();
                rowStart1 = rowStart;
              } else if (type == 2) {
                list2.subList(Math.min(rowStart, list2.size()), list2.size()).clear();
                rowStart2 = rowStart;
              }

              else if (type == 3) {
                list3.subList(Math.min(rowStart, list3.size()), list3.size()).clear();
                rowStart3 = rowStart;
              }
              // Only items whose type equals the requested section are kept; for example, a type 2
              // item in a section 1 response is dropped.
              if (response.info != null) {
                for (com.torvavio.wisdomnf.mem.model.Message item : (ArrayList<com.torvavio.wisdomnf.mem.model.Message>) response.info) {
                  if (item.getType() == 1 && type == 1) {
                    list1.add(item);
                  } else if (item.getType() == 2 && type == 2) {
                    list2.add(item);
                  }else if(item.getType() == 3 && type == 3){
                    list3.add(item);
                  }
                }
              }
            }
            // This runs after failed responses too, so the section's refresh indicator stops.
            // Example: with totalCount 25 and 10 items the footer shows; after loads at 10 and 20
            // the list holds 25 and the footer hides. An empty list also hides it.
            if (type == 1) {
              if (adapter1 != null && !adapter1.isEmpty() &&
                  adapter1.getCount() < unreadCount1) {
                loadMoreBtn1.setVisibility(View.VISIBLE);
              } else {
                loadMoreBtn1.setVisibility(View.GONE);
              }
              adapter1.notifyDataSetChanged();
              listView1.onRefreshComplete();
            }
            if (type == 2) {
              if (adapter2 != null && !adapter2.isEmpty() &&
                  adapter2.getCount() < unreadCount2) {
                loadMoreBtn2.setVisibility(View.VISIBLE);
              } else {
                loadMoreBtn2.setVisibility(View.GONE);
              }
              adapter2.notifyDataSetChanged();
              listView2.onRefreshComplete();
            }

            if (type == 3) {
              if (adapter3 != null && !adapter3.isEmpty() &&
                  adapter3.getCount() < unreadCount3) {
                loadMoreBtn3.setVisibility(View.VISIBLE);
              } else {
                loadMoreBtn3.setVisibility(View.GONE);
              }
              adapter3.notifyDataSetChanged();
              listView3.onRefreshComplete();
            }
            // Resizes all three lists after each response, whichever section was queried.
            handler.handleMessage(new Message());
        });
  }
}
