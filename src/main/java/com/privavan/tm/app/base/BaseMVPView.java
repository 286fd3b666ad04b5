package com.privavan.tm.app.base;

import com.privavan.tm.app.core.domain.AppErrorInfo;

/**
 * View contract for presenters: show or hide progress, and show an AppErrorInfo.
 */
public interface BaseMVPView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

}
