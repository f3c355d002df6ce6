/*
 * The Builder creates a single ActionSheet up front, and its setters write straight into that
 * fragment's fields. show() hands it to the FragmentManager under the tag, and the buttons are
 * built only later, in onCreateDialog. isCancel is the one piece of state shared between a button
 * tap and the dismiss report, so the listener learns from onDismiss alone whether a choice was
 * made.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen: the other buttons first, the cancel button last. A tap on another
 * button reports its index to the listener; every close reports onDismiss, with isCancel true unless another button
 * closed it.
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle;
    /**
     * Empty rather than null, so onCreateDialog's loop runs zero times when no titles are set and
     * only the cancel button is shown.
     */
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true, so closing by the cancel button, back or an outside tap reports a cancel; only
     * another button's tap clears it.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // One button per title, in array order; the index passed on is the title's position, e.g.
        // titles ("Camera", "Album") and a tap on Album give 1.
        for (int i = 0; i < otherTitles.length; i++) {
            final int index = i;
            Button button = new Button(getActivity());
            button.setText(otherTitles[i]);
            button.setOnClickListener(v -> {
                // Cleared before dismiss() so that the onDismiss report from this close already
                // carries false.
                isCancel = false;
                dismiss();
                if (listener != null) {
                    listener.onOtherButtonClick(this, index);
                }
            });
            layout.addView(button);
        }
        Button cancel = new Button(getActivity());
        cancel.setText(cancelTitle);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(cancel);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // False unless the builder set it, so by default an outside tap leaves the sheet open.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // Pinned to the bottom edge and stretched to full width, with a height that fits the
        // buttons.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final Context context;
        private final FragmentManager fragmentManager;
        /**
         * The one sheet that every setter configures; calling show() again shows this same
         * instance.
         */
        private final ActionSheet sheet = new ActionSheet();
        private String tag = "actionSheet";

        Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCancelButtonTitle(int resId) {
            return setCancelButtonTitle(context.getString(resId));
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.show(fragmentManager, tag);
            return sheet;
        }
    }
}
