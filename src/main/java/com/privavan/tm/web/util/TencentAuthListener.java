/*
 * Receives the result callbacks of a Tencent SDK request. Each outcome is logged under a label
 * such as "授权" or "分享", and a toast is shown on error or cancel. Only a non-null, non-empty JSON
 * response counts as success, and then it is handed to the optional AuthCompleteListener set
 * through the setter.
 */
package com.privavan.tm.web.util;

import com.privavan.tm.app.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import timber.log.Timber;

public class TencentAuthListener implements IUiListener {

    /**
     * Default label kept when the no-argument constructor is used.
     */
    private String type = "授权";
    private AuthCompleteListener authCompleteListener;

    public TencentAuthListener() {
    }

    public TencentAuthListener(String type) {
        this.type = type;
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            Timber.e("%s失败: response为null", type);
            return;
        }
        // The cast assumes the SDK delivers a JSONObject; any other type throws ClassCastException
        // here.
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse.length() == 0) {
            Timber.e("%s失败：response为''", type);
            return;
        }
        // the response may carry access tokens, so its content is not logged
        Timber.e("QQ%s成功返回结果", type);
        if (authCompleteListener != null) {
            authCompleteListener.doOnComplete(jsonResponse);
        }
    }

    @Override
    public void onError(UiError uiError) {
        Timber.e("%s失败onError: " + uiError.errorMessage, type);
        ToastUtil.show("%s失败", type);
    }

    @Override
    public void onCancel() {
        Timber.e("取消%sonCancel: ", type);
        ToastUtil.show("取消%s", type);

    }

    /**
     * Without a listener set, a successful response is only logged.
     */
    public void setAuthCompleteListener(AuthCompleteListener authCompleteListener) {
        this.authCompleteListener = authCompleteListener;
    }

    public interface AuthCompleteListener {
        void doOnComplete(JSONObject jsonObject);
    }
}
