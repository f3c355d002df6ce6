/*
 * Shows skill records as a list of groups: each outer row has a type heading and an inner list of
 * that group's numbered skills. For each outer row, getView builds a ChildAdapter for the group
 * and hands it to the row's nested MyListView, which then draws each skill through
 * ChildAdapter.getView. At both levels the looked-up views are kept in a ViewHolder stored as the
 * row view's tag, so a recycled row skips the lookup. An empty group still gets a row, but that
 * row is hidden.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.StorSkillModel;
import com.torvavio.wisdomnf.mem.widget.MyListView;

import java.util.List;

/**
 * Each item is one group, a list of skills whose heading is taken from the group's first skill.
 */
public class StorSkillInfoAdapter extends ArrayAdapter<List<StorSkillModel>>{

    LayoutInflater mInflater;

    /**
     * Passes 0 as the layout resource because getView inflates its own layouts and never uses the
     * base class's default one.
     */
    public StorSkillInfoAdapter(Context context, List<List<StorSkillModel>> groups) {
        super(context, 0, groups);
        mInflater = LayoutInflater.from(context);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The inner adapter is built for the group each time, as a recycled row view may have shown
        // another group.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_group_item_stor_skill_info, parent, false);
            viewHolder = new ViewHolder(convertView);

            //set the inner listview adapter
            viewHolder.listView.setAdapter(new ChildAdapter(getContext(), getItem(position)));
            viewHolder.listView.setVerticalScrollBarEnabled(false);

            // Storing the holder as the tag lets the else branch read it back when this view is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.listView.setAdapter(new ChildAdapter(getContext(), getItem(position)));
        }
        // This check comes after the inner adapter is set, so an empty group still gets an empty
        // inner adapter; its row is then set to GONE and no heading is written. A recycled row
        // that was hidden before is made VISIBLE again in the else branch.
        if (getItem(position).size() == 0) {
            convertView.setVisibility(View.GONE);
            return convertView;
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        // the skill type is taken from the first skill of the group
        int tag = getItem(position).get(0).getIntTag();
        // Tags 1 to 4 each pick their own heading string; for example, tag 3 sets
        // msg_stor_skill_3. Any other tag falls to default and leaves the text unchanged, so the
        // label keeps whatever the view held before.
        switch (tag) {
            case 1:
                viewHolder.skillTypeTv.setText(R.string.msg_stor_skill_1);
                break;
            case 2:
                viewHolder.skillTypeTv.setText(R.string.msg_stor_skill_2);
                break;
            case 3:
                viewHolder.skillTypeTv.setText(R.string.msg_stor_skill_3);
                break;
            case 4:
                viewHolder.skillTypeTv.setText(R.string.msg_stor_skill_4);
                break;
            default:
                break;
        }

        return convertView;
    }


    /**
     * Inner adapter for one group's skills; it is not static, so each instance belongs to an outer
     * adapter instance.
     */
    public class ChildAdapter extends ArrayAdapter<StorSkillModel> {

        LayoutInflater mInflater;

        /**
         * Receives the group list from the outer getView; resource 0 is passed for the same reason
         * as in the outer constructor.
         */
        public ChildAdapter(Context context, List<StorSkillModel> list) {

            super(context, 0, list);
            mInflater = LayoutInflater.from(context);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_child_item_stor_skill_info, parent, false);

                //use the viewholder to get the view
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            StorSkillModel model = getItem(position);
            // Numbers rows from 1: the skill at position 2 shows as "3," followed by the skill
            // name.
            viewHolder.skillNameTv.setText(new StringBuilder().append(position + 1).append(",").append(model.getSkillName()));

            return convertView;
        }


        /**
         * Declared inside ChildAdapter, so it shadows the outer ViewHolder, and
         * ChildAdapter.getView reads and writes this holder type.
         */
        class ViewHolder {

            @BindView(R.id.text_skill_name)
            TextView skillNameTv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Holder for an outer group row; it is static, so it keeps no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.text_skill_type)
        TextView skillTypeTv;
        @BindView(R.id.listview)
        MyListView listView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
