/*
 * Shows a confirmation dialog with cancel and ok buttons and exits the app through ApplicationUtil
 * only when ok is chosen.
 */
package com.privavan.tm.app.util;

import android.app.Activity;
import android.app.Dialog;

import com.privavan.tm.R;
import com.privavan.tm.app.comp.TbcDialog;

public class AppExitDialogUtil {
    public static void showExitDialog(Activity activity) {
        String message = ResourcesUtils.getString(R.string.app_exit_tips);
        new TbcDialog.Builder(activity)
                .setTitle(message)
                .setBtnList(new int[] {R.string.cancel, R.string.ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String text, int which, Dialog dialog) {
                        // which is the index into the button array, so 0 is cancel and 1 is ok;
                        // the dialog is dismissed either way.
                        if(which == 1) {
                            ApplicationUtil.exitApp(activity);
                        }
                        dialog.dismiss();
                    }
                })
                .setShadow(true)
                .build()
                .show();

    }

}
