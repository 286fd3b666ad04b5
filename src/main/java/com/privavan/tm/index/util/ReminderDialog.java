/*
 * Builds a consent dialog made of a message containing two tappable document titles, a button that
 * closes the dialog and notifies an optional listener, and a button that exits the app. The caller
 * attaches the listener through setListener, which returns the dialog so the call can be chained
 * after construction. Touches outside do not cancel it, so one of the two buttons has to be
 * pressed.
 */
package com.privavan.tm.index.util;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privavan.tm.R;
import com.privavan.tm.app.util.ApplicationUtil;
import com.privavan.tm.index.util.spanutil.RxTextTool;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.LinkConstant;
import com.privavan.tm.web.util.LinkUtil;

public class ReminderDialog extends BaseDialog {

    /**
     * Optional; while it is null the close button only dismisses the dialog.
     */
    private OnTipListener listener;

    public ReminderDialog(Activity activity) {
        super(activity);
        init(activity);
        this.setCanceledOnTouchOutside(false);
    }

    private void init(Activity activity) {
        this.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reminder, null, false);
        // Dismisses first, then notifies the listener if one was set.
        view.findViewById(R.id.eye_care_later).setOnClickListener(v -> {
            dismiss();
            if(listener != null)
                listener.onTipClose();
        });

        view.findViewById(R.id.exit_reenter).setOnClickListener(v -> {
            dismiss();
            ApplicationUtil.exitApp(activity);
        });
        // Each title segment is followed by a theme colour and a click span whose handler opens
        // the service terms or privacy link in the web view activity.
        RxTextTool.getBuilder()
                .append("欢迎使用示例应用，我们会充分保护您的个人信息安全，请在使用前认真阅读示例应用")
                .append("《用户协议》")
                .setForegroundColor(activity.getResources().getColor(R.color.themeColor))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        MainWebViewActivity.start(getContext(), LinkUtil.getModuleLink(LinkConstant.SERVICE_TERMS));
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setForegroundColor(activity.getResources().getColor(R.color.themeColor))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        MainWebViewActivity.start(getContext(), LinkUtil.getModuleLink(LinkConstant.PRIVACY));
                    }
                })
                .append("，点击“同意并进入”表示您接收该协议。")
                .into((TextView) view.findViewById(R.id.reminder));
        setContentView(view);
    }

    public ReminderDialog setListener(OnTipListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnTipListener {
        void onTipClose();
    }
}
