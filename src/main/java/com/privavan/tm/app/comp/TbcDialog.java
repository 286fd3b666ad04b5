/*
 * Builds a message dialog in code, without a layout file. The Builder collects the title, content,
 * button label resource ids, listener and dim flag, and build lays them out in a white, padded
 * vertical LinearLayout. Title and content views are added only when set, and the buttons share
 * one row with equal widths. Each button passes its resolved label, its index and the dialog to
 * the listener.
 */
package com.privavan.tm.app.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Simple message dialog: optional title and content above one row of buttons. Clicking a button
 * reports its label and its index in {@link Builder#setBtnList(int[])}; the listener dismisses.
 */
public class TbcDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build; the title bar is removed here, before
     * any content is set, as requestWindowFeature requires.
     */
    private TbcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface BtnSelectListener {
        void itemSelected(String text, int which, Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        /**
         * Empty by default, so a dialog built without buttons still gets an empty button row and
         * no click handlers.
         */
        private int[] btnList = new int[0];
        /**
         * Must be set whenever btnList is non-empty, because the button click lambda calls it
         * without a null check.
         */
        private BtnSelectListener btnSelectListener;
        private boolean shadow;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setBtnList(int[] btnList) {
            this.btnList = btnList;
            return this;
        }

        public Builder setBtnSelectListener(BtnSelectListener btnSelectListener) {
            this.btnSelectListener = btnSelectListener;
            return this;
        }

        /** True dims the screen behind the dialog. */
        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public TbcDialog build() {
            TbcDialog dialog = new TbcDialog(context);
            // 16 dp in pixels, e.g. 32 px at density 2.0; it serves as the outer padding and as
            // the gap above the content and above the buttons.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (content != null) {
                TextView contentView = new TextView(context);
                contentView.setText(content);
                contentView.setTextColor(Color.DKGRAY);
                contentView.setPadding(0, padding, 0, 0);
                root.addView(contentView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, padding, 0, 0);
            for (int i = 0; i < btnList.length; i++) {
                // Each entry is a string resource id resolved here; which copies the loop index
                // into a final local, so the lambda reports this button's own index, e.g. 1 for
                // the second button.
                String label = context.getString(btnList[i]);
                int which = i;
                Button button = new Button(context);
                button.setText(label);
                button.setOnClickListener(v -> btnSelectListener.itemSelected(label, which, dialog));
                // Width 0 with weight 1 gives each button an equal share of the row, so three
                // buttons each take a third.
                buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            // Applied after setContentView on the dialog's own window; the flag is cleared
            // explicitly when shadow is false, because default dialog themes usually dim the
            // background.
            if (shadow) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
