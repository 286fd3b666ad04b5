/*
 * Callbacks to the screen. Of these, the MePresenter shown calls only updateUserInfoSuccess.
 */
package com.privavan.tm.me.view;

import com.privavan.tm.app.base.BaseMVPView;

/**
 * Callbacks of MePresenter.
 */
public interface MeView extends BaseMVPView {

    void uploadSuccess(String path);

    void getUserInfoSuccess();

    void updateUserInfoSuccess();
}
