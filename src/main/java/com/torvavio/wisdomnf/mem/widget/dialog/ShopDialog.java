/*
 * Shows a bottom-anchored cart dialog for the given goods, where the user can change amounts or
 * clear them all. The constructor indexes the caller's list by goods ID and builds the adapter
 * from that map, and the adapter edits the same Goods objects in place. On close, the caller's
 * list is overwritten with the rows the adapter still holds, and then the optional listener is
 * told.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopDialog {
    private Dialog dialog;
    ShopDialogAdapter adapter;
    private MyListView listView;
    private View clearView;
    private OnDismissListener onDismissListener;
    private Map<String, Goods> map = new LinkedHashMap<>();

    public ShopDialog(Context context, List<Goods> list) {
        for (Goods item : list) {
            map.put(String.valueOf(item.getGoodsId()), item);
        }
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialog.getWindow().getAttributes().width = Utils.dpTopx(context, 330);

        // Content is set after show() because AlertDialog installs its own layout when first
        // shown, which would otherwise replace this one; the view lookups below depend on this
        // order.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_shop);

        listView = dialog.getWindow().findViewById(R.id.listview);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.gray_1)));
        listView.setDividerHeight(1);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        clearView = dialog.findViewById(R.id.view_clear);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the caller's list and the adapter. The dismiss() call then also
                // runs the dismiss handler below, which copies the now-empty adapter back and
                // notifies the listener a second time.
                list.clear();
                adapter.clear();
                if (null != onDismissListener) {
                    onDismissListener.onDismiss();
                }
                dialog.dismiss();
            }
        });
        adapter = ShopDialogAdapter.init(context, map);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Rows removed in the adapter drop out here, and goods whose amount was zero on
                // entry were never in it. For example, three goods with one at zero come back as
                // two.
                list.clear();
                for (int i = 0; i < adapter.getCount(); i++) {
                    list.add(adapter.getItem(i));
                }
                if (null != onDismissListener) {
                    onDismissListener.onDismiss();
                }
            }
        });
        adapter.setOnItemClickListener(new ShopDialogAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, boolean add) {
            }
        });
        listView.setAdapter(adapter);
        ScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        // Zero specs mean unspecified, so this measures the content's natural height. Above 220dp
        // the scroll view is fixed at 220dp, so 300dp of rows scrolls within 220dp. The cast
        // assumes a LinearLayout parent.
        scrollView.measure(0, 0);
        if (scrollView.getMeasuredHeight() > Utils.dpTopx(context, 220)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = Utils.dpTopx(context, 220);
            scrollView.setLayoutParams(layoutParams);
        }

    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void notifyDataSetChanged() {
        if (null != adapter) adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
