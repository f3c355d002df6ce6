/*
 * Shows ButlerInfo names in a RecyclerView with single selection. Tapping a row stores its
 * position in selectedPosition, redraws every row so that only the selected one gets the white
 * text on the checked background, and then notifies the optional OnItemClickListener.
 * resetSelectedPosition clears the choice but does not redraw.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.ButlerInfo;

import java.util.List;

public class SelectStaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ButlerInfo> list;
    private Context context;
    /**
     * -1 matches no position, so at first no row is highlighted.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public SelectStaffAdapter(Context context, List<ButlerInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * No notify call follows, so rows keep their highlight until the caller refreshes the adapter.
     */
    public void resetSelectedPosition() {
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_staff, parent, false);
        return new SelectStaffViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SelectStaffViewHolder selectStaffHolder = (SelectStaffViewHolder) holder;
        ButlerInfo model = list.get(position);
        // The colour is resolved on every bind and is used for the text of rows that are not
        // selected.
        int colorMain = context.getResources().getColor(R.color.colorMain);
        selectStaffHolder.tvName.setText(model.getName());
        // The tag stores the position from bind time, and the click listener later hands that
        // position on.
        selectStaffHolder.itemView.setTag(position);
        selectStaffHolder.itemView.setOnClickListener(view -> {
            // The highlight uses the holder's current layout position, while the listener gets the
            // tag set at the last bind.
            selectedPosition = selectStaffHolder.getLayoutPosition();
            // A full refresh is needed so the row that was selected before is redrawn in the
            // normal style.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, (int) view.getTag());
            }
        });
        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the selected look from another item.
        if (position == selectedPosition) {
            selectStaffHolder.tvName.setTextColor(Color.WHITE);
            selectStaffHolder.itemView.setBackgroundResource(R.drawable.checked_bg);
        } else {
            selectStaffHolder.tvName.setTextColor(colorMain);
            selectStaffHolder.itemView.setBackgroundResource(R.drawable.normal_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound.
        return list == null ? 0 : list.size();
    }

    static class SelectStaffViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        SelectStaffViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener is read at each click, so it can be set or replaced after rows are shown.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
