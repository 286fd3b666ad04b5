// Stand-in for the unavailable QQ SDK (com.tencent.tauth): result callback of a share/sign-in request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
