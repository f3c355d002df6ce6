/*
 * Fills a ranking row with the name, card id and money total, and shows the position either as a
 * medal image for the top three or as a number for every other position.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.RankTopInfo;
import com.torvavio.wisdomnf.mem.util.StringUtil;

public class RankTopAdapter extends BaseQuickAdapter<RankTopInfo, BaseViewHolder> {


    public RankTopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RankTopInfo rankTopInfo) {
        baseViewHolder.setText(R.id.tv_name, StringUtil.displayString(rankTopInfo.getRealName()))
                .setText(R.id.tv_card_id, StringUtil.displayString(rankTopInfo.getCardId()))
                .setText(R.id.tv_total, MyApplication.getInstance().getString(R.string.money_number, rankTopInfo.getMoney() / 100.0));
        int ranking = rankTopInfo.getRanking();
        // setGone with false hides a view and with true shows it, so this branch hides the number
        // and shows the image.
        if (ranking < 4) {
            baseViewHolder.setGone(R.id.tv_ranking, false);
            baseViewHolder.setGone(R.id.iv_ranking, true);
            // Rank 1 gets ic_rank_one and rank 2 gets ic_rank_two. Any other value below 4, such
            // as 3 or 0, gets ic_rank_three.
            baseViewHolder.setImageResource(R.id.iv_ranking, ranking == 1 ? R.mipmap.ic_rank_one : ranking == 2 ? R.mipmap.ic_rank_two : R.mipmap.ic_rank_three);
        } else {
            // For rank 4 and above the number text is shown and the medal image is hidden.
            baseViewHolder.setGone(R.id.tv_ranking, true);
            baseViewHolder.setGone(R.id.iv_ranking, false);
            baseViewHolder.setText(R.id.tv_ranking, String.valueOf(ranking));
        }
    }
}
