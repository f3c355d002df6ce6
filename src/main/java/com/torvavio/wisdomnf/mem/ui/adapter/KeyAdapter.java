/*
 * Presents a selectable list of RechargeInfo options in a RecyclerView, treating the last entry as
 * a custom-amount choice. The adapter keeps one selected index. Tapping an item stores that index,
 * rebinds every row so only one is highlighted, then tells the registered listener which position
 * was tapped.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.RechargeInfo;

import java.util.List;

public class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RechargeInfo> list;
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Only resets the index; the highlight stays on screen until the next rebind, such as a
     * notifyDataSetChanged by the caller.
     */
    public void resetSelectedPosition() {
        selectedPosition = -1;
    }

    public KeyAdapter(Context context, List<RechargeInfo> list) {
        this.context = context;
        this.list = list;
    }

    private int selectedPosition = -1;//选中的位置

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award, parent,
                false);
        return new keyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a keyViewHolder.
        final keyViewHolder keyViewHolder = (keyViewHolder) holder;
        RechargeInfo key = list.get(position);

        Resources resources = context.getResources();

        int mainColor = resources.getColor(R.color.colorMain);
        int redColor = resources.getColor(R.color.text_color_red);
        int yellowColor = resources.getColor(R.color.text_color_yellow);
        int gray = resources.getColor(R.color.text_color_gray);

        int money = key.getMoney();
        // Money 100 with reward 20 shows "100送20"; a reward of 0 or less leaves just "100".
        String reward = key.getReward() > 0 ? "送" + key.getReward() : "";
        double bonus = key.getBonus();
        double cash = key.getCash();
        // Doubles print with a decimal, so cash 2 gives "+2.0(现金)"; zero or negative cash adds
        // nothing.
        String cashText = cash > 0 ? "+"+ cash + "(现金)" :"";
        // The last position reads "自定义" in place of amount and reward, and its award line is
        // hidden.
        keyViewHolder.tvAmount.setText(position == list.size() - 1
                ? "自定义"
                : money + reward);

        keyViewHolder.tvAward.setVisibility(position == list.size() - 1
                ? View.GONE
                : View.VISIBLE);

        // Bonus 5 and cash 2 give "奖励5.0+2.0(现金)"; when both are zero the text is "无奖励".
        keyViewHolder.tvAward.setText(bonus ==0 && cash==0
                ? "无奖励"
                : "奖励" + bonus +cashText);

        // The tag records the position at bind time and is what the listener receives, while the
        // selection uses the holder's current layout position.
        keyViewHolder.itemView.setTag(position);
        keyViewHolder.itemView.setOnClickListener(v -> {
            selectedPosition = keyViewHolder.getLayoutPosition();
            // The full rebind clears the highlight from the previously chosen row.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, (int) v.getTag());
            }
        });

        // The award colour is gray for an option with no bonus and no cash; the last row is
        // excluded from gray even though its award line is hidden.
        if (position == selectedPosition) {
            keyViewHolder.tvAmount.setTextColor(Color.WHITE);
            keyViewHolder.tvAward.setTextColor(bonus == 0 && cash == 0 && position != list.size() - 1
                    ? gray
                    : yellowColor);
            keyViewHolder.itemView.setBackgroundResource(R.drawable.checked_bg);
        } else {
            keyViewHolder.tvAmount.setTextColor(mainColor);
            keyViewHolder.tvAward.setTextColor(bonus == 0 && cash == 0 && position != list.size() - 1
                    ? gray
                    : redColor);
            keyViewHolder.itemView.setBackgroundResource(R.drawable.normal_bg);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class keyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_award)
        TextView tvAward;

        keyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
