/*
 * The menu is built lazily on the first tap from the current list and kept for later taps. setList
 * drops it, so the next tap builds one from the new list. Choices index into that same list, whose
 * order the menu's rows follow.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text that opens a PopMenu of its list when tapped. It shows the chosen entry, the first one
 * after setList, and reports each choice to the click listener.
 */
public class ChooseTextView<T> extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {

    public interface ClickListener<T> {
        void onClick(PopMenu.PopMenuItem<T> item, int position);
    }

    List<PopMenu.PopMenuItem<T>> list = new ArrayList<>();
    ClickListener<T> clickListener;
    PopMenu<T> popMenu;

    public ChooseTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ChooseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setList(List<PopMenu.PopMenuItem<T>> list) {
        this.list = list;
        // PopMenu.addItems only appends, so an old menu would keep showing the former rows.
        popMenu = null;
        // An empty list clears the text; setting a list does not call the click listener.
        setText(list.isEmpty() ? null : list.get(0).disPlayText);
    }

    public void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (popMenu == null) {
            popMenu = new PopMenu<>(getContext());
            popMenu.addItems(list);
            popMenu.setOnItemClickListener(this);
        }
        popMenu.showAsDropDown(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popMenu.dismiss();
        // The position is a row of the menu, which was built from this list, so it indexes the
        // list directly.
        setText(list.get(position).disPlayText);
        if (clickListener != null) {
            clickListener.onClick(list.get(position), position);
        }
    }
}
