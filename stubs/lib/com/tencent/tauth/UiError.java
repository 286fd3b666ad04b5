// Stand-in for the unavailable QQ SDK (com.tencent.tauth): error reported to an IUiListener.
package com.tencent.tauth;

public class UiError {

    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
