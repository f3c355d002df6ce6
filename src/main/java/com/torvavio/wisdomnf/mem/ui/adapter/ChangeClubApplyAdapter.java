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

/**
 * Flat list of section headers and transfer items in a RecyclerView; getItemViewType tells them
 * apart by type.
 */
public class ChangeClubApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TransferInfo> list = new ArrayList<>();
    private List<TransferInfo> list1 = new ArrayList<>();
    private List<TransferInfo> list2 = new ArrayList<>();
    private List<TransferInfo> list3 = new ArrayList<>();
    private List<TransferInfo> list4 = new ArrayList<>();
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;
    private Activity activity;

    public ChangeClubApplyAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the list in a fixed order: the "转入申请" entries, type 2 items, the "转出申请" entries,
     * then type 3 items.
     */
    public void setData(List<TransferInfo> list) {
        this.list.clear();
        list1.clear();
        list2.clear();
        list3.clear();
        list4.clear();
        for (int i = 0; i < list.size(); i++) {
            TransferInfo transferInfo = list.get(i);
            int type = transferInfo.getType();
            String memberName = transferInfo.getMemberName();
            // Header entries are picked by name here but drawn as headers only when their type is
            // 1.
            if ("转入申请".equals(memberName)) {
                list1.add(transferInfo);
            }
            // Each check runs on its own, so an item that matches a name and a type is added
            // twice; items that match nothing are dropped.
            if (type == 2) {
                list2.add(transferInfo);
            }
            if ("转出申请".equals(memberName)) {
                list3.add(transferInfo);
            }
            if (type == 3) {
                list4.add(transferInfo);
            }
        }
        this.list.addAll(list1);
        this.list.addAll(list2);
        this.list.addAll(list3);
        this.list.addAll(list4);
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
        int type = holder.getItemViewType();
        TransferInfo info = list.get(position);
        if (type == TYPE_HEADER) {
            ((TitleViewHolder) holder).tvTitle.setText(info.getMemberName());

        } else if (type == TYPE_CONTENT) {
            ContentViewHolder holder1 = (ContentViewHolder) holder;

            String memberName = TextUtils.isEmpty(info.getMemberName()) ? "" : info.getMemberName();
            // The logo uses the last two characters of the name, e.g. "张三丰" becomes "三丰"; shorter
            // names are used whole, and a null name becomes "".
            String logo = memberName.length() > 2 ? memberName.substring(memberName.length() - 2) : memberName;
            holder1.tvLogo.setText(logo);

            holder1.tvName.setText(info.getMemberName());
            int type1 = info.getType();
            int status = info.getStatus();
            // Type 2 items show the previous butler; only pending ones (status 0) offer accept and
            // reject.
            if (type1 == 2) {
                String butlerName = TextUtils.isEmpty(info.getOldButlerName()) ? "无" : info.getOldButlerName();
                holder1.tvButlerName.setText("原管家：" + butlerName);

                if (status == 0) {
                    holder1.tvOK.setVisibility(View.VISIBLE);
                    holder1.tvRefuse.setVisibility(View.VISIBLE);
                    holder1.tvResult.setVisibility(View.GONE);

                    int transferId = info.getId();
                    holder1.tvOK.setOnClickListener(v -> {
                        // Judge code 1 means accept and 2 means reject; on success the item's status
                        // takes the judgement too, so a rebound row shows the result.
                        ChangeClubManager.transferApplyJudge(activity, transferId, 1, response -> {
                            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                                ToastHelper.show("操作成功");
                                info.setStatus(1);

                                holder1.tvOK.setVisibility(View.GONE);
                                holder1.tvRefuse.setVisibility(View.GONE);
                                holder1.tvResult.setVisibility(View.VISIBLE);
                                holder1.tvResult.setText("已接受");
                            } else {
                                ToastHelper.show(response.getMessage());
                            }
                        });
                    });

                    holder1.tvRefuse.setOnClickListener(v -> {
                        ChangeClubManager.transferApplyJudge(activity, transferId, 2, response -> {
                            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                                ToastHelper.show("操作成功");
                                info.setStatus(2);

                                holder1.tvOK.setVisibility(View.GONE);
                                holder1.tvRefuse.setVisibility(View.GONE);
                                holder1.tvResult.setVisibility(View.VISIBLE);
                                holder1.tvResult.setText("已拒绝");

                            } else {
                                ToastHelper.show(response.getMessage());
                            }
                        });

                    });
                } else {
                    holder1.tvOK.setVisibility(View.GONE);
                    holder1.tvRefuse.setVisibility(View.GONE);
                    holder1.tvResult.setVisibility(View.VISIBLE);
                    // For type 2, any status other than 1 reads as rejected.
                    holder1.tvResult.setText(status == 1 ? "已接受" : "已拒绝");
                }

            } else if (type1 == 3) {
                String butlerName = TextUtils.isEmpty(info.getTargetButlerName()) ? "无" : info.getTargetButlerName();
                holder1.tvButlerName.setText("转出至：" + butlerName);

                holder1.tvOK.setVisibility(View.GONE);
                holder1.tvRefuse.setVisibility(View.GONE);
                holder1.tvResult.setVisibility(View.VISIBLE);
                // Type 3 items are never acted on here; any status other than 1 or 2 shows as
                // pending.
                holder1.tvResult.setText(status == 1 ? "已接受" : status == 2 ? "已拒绝" : "待处理");
            }
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header and types 2 and 3 are content; any other type falls back to the
        // default view type.
        int type = list.get(position).getType();
        if (type == 1)
            return TYPE_HEADER;
        else if (type == 2 || type == 3)
            return TYPE_CONTENT;
        else
            return super.getItemViewType(position);
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TitleViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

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
