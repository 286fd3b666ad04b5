/*
 * Shows a given message in a dialog built from the reminder layout, with a single confirm button
 * that dismisses it and no dismissal by touching outside.
 */
package com.privavan.tm.index.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privavan.tm.R;

public class CommonTipDialog extends BaseDialog {
    private String content;

    public CommonTipDialog(Context context, String content) {
        super(context);
        // Must be assigned before init runs, because init copies this field into the message view.
        this.content = content;
        init(context);
        this.setCanceledOnTouchOutside(false);
    }

    private void init(Context context) {
        this.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reminder, null, false);

        TextView reminder = view.findViewById(R.id.reminder);
        TextView exitReenter = view.findViewById(R.id.exit_reenter);
        TextView eyeCareLater = view.findViewById(R.id.eye_care_later);
        // Hides the layout's second button so the relabelled confirm button is the only way to
        // close the dialog.
        exitReenter.setVisibility(View.GONE);
        reminder.setText(content);
        eyeCareLater.setText(R.string.confirm);
        eyeCareLater.setOnClickListener(v -> dismiss());
        setContentView(view);
    }
}
