package com.privavan.tm.login.view;

import com.privavan.tm.app.base.BaseMVPView;
import com.privavan.tm.login.domain.User;

/**
 * Callbacks of LoginPresenter for login, SMS code, password check and password or phone update.
 */
public interface LoginView extends BaseMVPView {

    void loginSuccess(User user);

    void requestSmsCodeSuccess();

    void checkSmsCodeSuccess();

    void checkPwdSuccess();

    void updatePwdOrMobilePhoneSuccess();
}
