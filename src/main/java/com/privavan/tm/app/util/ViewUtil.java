package com.privavan.tm.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

public class ViewUtil {

    /**
     * False at the first empty field, after toasting its hint (what the user must enter).
     */
    public static boolean isInfoNotEmpty(Context context, EditText... ets) {
        for (EditText et : ets) {
            if (TextUtils.isEmpty(et.getText())) {
                CharSequence hint = et.getHint();
                ToastUtil.show(TextUtils.isEmpty(hint) ? "请填写完整信息" : hint.toString());
                return false;
            }
        }
        return true;
    }
}
