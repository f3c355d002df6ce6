/*
 * Lists club transfer requests in two groups, incoming and outgoing, each led by header rows, and
 * lets the user accept or reject pending incoming requests. setData sorts the records into four
 * lists and joins them in a fixed order. getItemViewType then picks a header or content row from
 * each record's type, and onBindViewHolder fills it. Judging a request calls ChangeClubManager
 * with the activity passed to the constructor; on success it updates both the record and the
 * visible row.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.ChangeClubManager;
import com.torvavio.wisdomnf.mem.model.TransferInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ChangeClubApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display order built by setData; binding and view types use positions in this list.
     */
    List<TransferInfo> list = new ArrayList<>();
    private List<TransferInfo> transferInHeaders = new ArrayList<>();
    private List<TransferInfo> transferInItems = new ArrayList<>();
    private List<TransferInfo> transferOutHeaders = new ArrayList<>();
    private List<TransferInfo> transferOutItems = new ArrayList<>();
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;
    private Activity activity;

    public ChangeClubApplyAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * All lists are cleared first, so each call replaces the data instead of adding to it. A
     * record whose member name is a group title becomes a header, and a record of type 2 or 3
     * becomes an incoming or outgoing item. These checks are independent, so one record can land
     * in two lists. Order is incoming headers, incoming items, outgoing headers, outgoing items,
     * so input [outgoing item, incoming header, incoming item] becomes [incoming header, incoming
     * item, outgoing item].
     */
    public void setData(List<TransferInfo> list) {
        this.list.clear();
        transferInHeaders.clear();
        transferInItems.clear();
        transferOutHeaders.clear();
        transferOutItems.clear();
        for (int i = 0; i < list.size(); i++) {
            TransferInfo transferInfo = list.get(i);
            int type = transferInfo.getType();
            String memberName = transferInfo.getMemberName();
            if ("转入申请".equals(memberName)) {
                transferInHeaders.add(transferInfo);
            }
            if (type == 2) {
                transferInItems.add(transferInfo);
            }
            if ("转出申请".equals(memberName)) {
                transferOutHeaders.add(transferInfo);
            }
            if (type == 3) {
                transferOutItems.add(transferInfo);
            }
        }
        this.list.addAll(transferInHeaders);
        this.list.addAll(transferInItems);
        this.list.addAll(transferOutHeaders);
        this.list.addAll(transferOutItems);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
            holder = new ContentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type comes from getItemViewType: record type 1 is a header, and types 2 and
        // 3 are content.
        int type = holder.getItemViewType();
        TransferInfo info = list.get(position);
        if (type == TYPE_HEADER) {
            ((TitleViewHolder) holder).tvTitle.setText(info.getMemberName());

        } else if (type == TYPE_CONTENT) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;

            String memberName = TextUtils.isEmpty(info.getMemberName()) ? "" : info.getMemberName();
            // The logo is the last two characters of the member name; shorter names are used
            // whole, and a null or empty name gives an empty logo.
            String logo = memberName.length() > 2 ? memberName.substring(memberName.length() - 2) : memberName;
            contentHolder.tvLogo.setText(logo);

            contentHolder.tvName.setText(info.getMemberName());
            int transferType = info.getType();
            int status = info.getStatus();
            // Type 2 rows are incoming transfers. They show the previous butler and, while status
            // is 0, the accept and reject buttons.
            if (transferType == 2) {
                String butlerName = TextUtils.isEmpty(info.getOldButlerName()) ? "无" : info.getOldButlerName();
                contentHolder.tvButlerName.setText("原管家：" + butlerName);

                if (status == 0) {
                    contentHolder.tvOK.setVisibility(View.VISIBLE);
                    contentHolder.tvRefuse.setVisibility(View.VISIBLE);
                    contentHolder.tvResult.setVisibility(View.GONE);

                    // The id is captured once, so both callbacks judge the record that was bound
                    // at this moment.
                    int transferId = info.getId();
                    contentHolder.tvOK.setOnClickListener(v -> {
                        // Judge code 1 means accept and 2 means reject; on success the item's status
                        // takes the judgement too, so a rebound row shows the result.
                        ChangeClubManager.transferApplyJudge(activity, transferId, 1, response -> {
                            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                                ToastHelper.show("操作成功");
                                info.setStatus(1);

                                // Only the buttons and result label change here. The record's
                                // status is already set, so the next bind takes the branch for
                                // handled requests below.
                                contentHolder.tvOK.setVisibility(View.GONE);
                                contentHolder.tvRefuse.setVisibility(View.GONE);
                                contentHolder.tvResult.setVisibility(View.VISIBLE);
                                contentHolder.tvResult.setText("已接受");
                            } else {
                                ToastHelper.show(response.getMessage());
                            }
                        });
                    });

                    contentHolder.tvRefuse.setOnClickListener(v -> {
                        ChangeClubManager.transferApplyJudge(activity, transferId, 2, response -> {
                            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                                ToastHelper.show("操作成功");
                                info.setStatus(2);

                                contentHolder.tvOK.setVisibility(View.GONE);
                                contentHolder.tvRefuse.setVisibility(View.GONE);
                                contentHolder.tvResult.setVisibility(View.VISIBLE);
                                contentHolder.tvResult.setText("已拒绝");

                            } else {
                                ToastHelper.show(response.getMessage());
                            }
                        });

                    });
                } else {
                    // Status 1 reads as accepted; any other non-zero status reads as rejected.
                    contentHolder.tvOK.setVisibility(View.GONE);
                    contentHolder.tvRefuse.setVisibility(View.GONE);
                    contentHolder.tvResult.setVisibility(View.VISIBLE);
                    contentHolder.tvResult.setText(status == 1 ? "已接受" : "已拒绝");
                }

            } else if (transferType == 3) {
                String butlerName = TextUtils.isEmpty(info.getTargetButlerName()) ? "无" : info.getTargetButlerName();
                contentHolder.tvButlerName.setText("转出至：" + butlerName);

                contentHolder.tvOK.setVisibility(View.GONE);
                contentHolder.tvRefuse.setVisibility(View.GONE);
                contentHolder.tvResult.setVisibility(View.VISIBLE);
                contentHolder.tvResult.setText(status == 1 ? "已接受" : status == 2 ? "已拒绝" : "待处理");
            }
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Record types other than 1, 2 and 3 fall back to the default view type.
        int type = list.get(position).getType();
        if (type == 1)
            return TYPE_HEADER;
        else if (type == 2 || type == 3)
            return TYPE_CONTENT;
        else
            return super.getItemViewType(position);
    }

    /**
     * Group title row; its text is the header record's member name.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TitleViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Views of one transfer row, looked up once per holder so binding again does not repeat
     * findViewById.
     */
    private static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvButlerName;
        TextView tvOK;
        TextView tvRefuse;
        TextView tvResult;
        TextView tvLogo;

        ContentViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvButlerName = view.findViewById(R.id.tv_butler_name);
            tvOK = view.findViewById(R.id.tv_ok);
            tvRefuse = view.findViewById(R.id.tv_refuse);
            tvResult = view.findViewById(R.id.tv_result);
            tvLogo = view.findViewById(R.id.tv_logo);
        }
    }
}
