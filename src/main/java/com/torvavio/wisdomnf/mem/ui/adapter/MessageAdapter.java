/*
 * Adapts Message items to BaseQuickAdapter rows inflated from the given layout id, and keeps an
 * int type chosen by the caller.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.model.Message;

/**
 * 消息的适配器
 */

public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    private int type;

    public MessageAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Message message) {
    }
}
