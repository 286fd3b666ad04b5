/*
 * Wraps LoginService calls for the login presenter, filling in fixed values and values read from
 * MainApplication so callers pass only what the user entered. A fresh service proxy is requested
 * from ServiceGenerator on each call, and every method returns its Flowable unsubscribed, leaving
 * threading and subscription to the presenter.
 */
package com.privavan.tm.login.model;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.base.BaseMVPModel;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.login.api.LoginService;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.login.presenter.LoginPresenter;

import io.reactivex.Flowable;

public class LoginModel extends BaseMVPModel {

    private LoginPresenter mLoginPresenter;

    public LoginModel(LoginPresenter presenter) {
        mLoginPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    private LoginService getService() {
        return ServiceGenerator.createService(LoginService.class);
    }

    public Flowable<ResponseModel<User>> doLogin(String loginName, String password, String userType, Boolean rememberPassword) {
        // Argument order differs from the service signature: userType becomes the path segment and
        // the login type is a fixed value.
        return getService().doLogin(userType, loginName, password, "APP_MOBILE", rememberPassword);
    }

    public Flowable<ResponseModel<Object>> checkPhone(String phone) {
        return getService().checkPhone(phone, MainApplication.getUserType());
    }

    public Flowable<ResponseModel> sendSmsCode(String phone) {
        return getService().sendSmsCode(phone, "N");
    }

    public Flowable<ResponseModel> chkSmsCode(String phone, String smsCode) {
        return getService().chkSmsCode(phone, smsCode);
    }

    public Flowable<ResponseModel<Boolean>> checkPwd(String password) {
        // Needs a logged-in user, because the user id is read from the stored user info.
        return getService().checkPwd(MainApplication.getUserInfo().getUserId(), password);
    }

    public Flowable<ResponseModel<Object>> updatePwdOrMobilePhone(String id, String password, String mobilePhone) {
        return getService().updatePwdOrMobilePhone(id, password, mobilePhone, MainApplication.getUserType());
    }
}
