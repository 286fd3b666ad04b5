/*
 * Drives login, SMS verification, password and phone-change flows between LoginView and
 * LoginModel. Each public method builds an RxJava chain from the model, several use flatMap to
 * stop on a failed first response by throwing AppOpenException, apply the shared schedulers bound
 * to the view, and report through a BaseSubscriber whose onError and onNext call back into the
 * view. A successful login writes the token, credentials, user type and privacy flag to local
 * storage and fills MainApplication's user state, which the later password and phone changes read
 * back.
 */
package com.privavan.tm.login.presenter;

import android.text.TextUtils;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.base.BaseMVPPresenter;
import com.privavan.tm.app.base.BaseSubscriber;
import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.domain.AppOpenException;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.core.engine.util.RxJavaUtil;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.index.api.IndexService;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.login.model.LoginModel;
import com.privavan.tm.login.view.LoginView;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class LoginPresenter extends BaseMVPPresenter<LoginView, LoginModel> {
    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    @Override
    protected LoginModel initModel() {

        return new LoginModel(this);
    }

    public void doLogin(final String loginName, final String password, final String userType, Boolean rememberPassword) {

        // Login is two requests: the login response is checked and its token saved, then the
        // user-info request is issued, so onNext receives the User from the second call.
        mModel.doLogin(loginName, password, userType, rememberPassword).flatMap(new Function<ResponseModel<User>, Flowable<ResponseModel<User>>>() {
            @Override
            public Flowable<ResponseModel<User>> apply(@NonNull ResponseModel<User> userResponseModel) throws Exception {

                // A null or unsuccessful response aborts the chain, and the thrown exception
                // travels to the error path carrying the server message or a generic
                // request-failed text.
                if (userResponseModel == null || !userResponseModel.getSuccess()) {

                    throw new AppOpenException("", userResponseModel == null ? "请求出错" : userResponseModel.getMessage());
                }

                // The token is stored here, before the user-info request is built, and again after
                // success in updateLoginSp.
                LoginLocalDataSource.updateTokenSp(userResponseModel.getData().getToken());
                // need_read_privacy becomes true only when the server explicitly reports
                // privacyRead as false; true or null both store false.
                if (userResponseModel.getData().getPrivacyRead() != null) {
                    if (!userResponseModel.getData().getPrivacyRead())
                        TbcSharedPreferences.save("need_read_privacy", true);
                    else
                        TbcSharedPreferences.save("need_read_privacy", false);
                } else {
                    TbcSharedPreferences.save("need_read_privacy", false);
                }
                return ServiceGenerator.createService(IndexService.class).userInfo();
            }
        }).compose(RxJavaUtil.applySchedulersWithBase(mView)).subscribe(new BaseSubscriber<User>() {
            @Override
            public void onError(AppErrorInfo appErrorInfo) {
                mView.showErrorMessage(appErrorInfo);

            }

            @Override
            public void onNext(User user) {
                // The view is notified first, then the user, a user name taken from the user id,
                // the head image, the login credentials and the tags are stored.
                mView.loginSuccess(user);
                MainApplication.setUserInfo(user);
                MainApplication.setUserName(user.getUserId());
                MainApplication.setHeadImg(user.getHeadImgUrl());
                updateLoginSp(user.getToken(), loginName, password, userType);
                MainApplication.setTags(user);
            }
        });
    }

    /**
     * Persists the token, the entered login name and password, and the user type that TabUtil
     * later reads to choose its tab resources.
     */
    private void updateLoginSp(String token, String loginName, String password, String userType) {
        LoginLocalDataSource.updateTokenSp(token);
        LoginLocalDataSource.updateLoginName(loginName);
        LoginLocalDataSource.updateLoginPassword(password);
        LoginLocalDataSource.updateUserType(userType);
    }

    /**
     * 发送手机验证码
     *
     * @param phone       手机号
     * @param checkExist: true:手机号已存在时才发送
     *                    false:手机号校验通过时才发送
     */
    public void requestSmsCodeWithoutCheck(String phone, final boolean checkExist) {
        // The phone check decides whether an SMS code is sent: sendSmsCode is chained only when
        // the check qualifies, otherwise the server message is thrown as an error.
        mModel.checkPhone(phone).flatMap(new Function<ResponseModel<Object>, Flowable<ResponseModel>>() {
            @Override
            public Flowable<ResponseModel> apply(@NonNull ResponseModel<Object> objectResponseModel) throws Exception {
                if (objectResponseModel == null) {
                    throw new AppOpenException("", "请求出错");
                }

                // With checkExist true the check must fail with status EXIST_PHONE; with
                // checkExist false it must succeed. Every other combination ends in an error.
                if (checkExist && !objectResponseModel.getSuccess() && "EXIST_PHONE".equals(objectResponseModel.getStatusCode())) {
                    return mModel.sendSmsCode(phone);
                } else if (!checkExist && objectResponseModel.getSuccess()) {
                    return mModel.sendSmsCode(phone);
                } else {
                    throw new AppOpenException("", objectResponseModel.getMessage());
                }
            }
        }).compose(RxJavaUtil.applySchedulersWithoutBase(mView)).subscribe(new BaseSubscriber<ResponseModel>() {

            @Override
            public void onError(AppErrorInfo appErrorInfo) {
                mView.showErrorMessage(appErrorInfo);
            }

            @Override
            public void onNext(ResponseModel model) {
                // The send response is checked on its own, because an unsuccessful send still
                // arrives here rather than in onError.
                if (model.getSuccess()) {
                    mView.requestSmsCodeSuccess();
                } else {
                    mView.showErrorMessage(new AppErrorInfo(model.getMessage()));
                }
            }
        });
    }

    /**
     * 验证码的有效性校验
     *
     * @param phone   手机号
     * @param smsCode 手机验证码
     */
    public void chkSmsCode(String phone, String smsCode) {
        // One request; a response with success false is shown as an error message instead of
        // reaching the view's success callback.
        mModel.chkSmsCode(phone, smsCode).compose(RxJavaUtil.applySchedulersWithoutBase(mView)).subscribe(new BaseSubscriber<ResponseModel>() {
            @Override
            public void onError(AppErrorInfo appErrorInfo) {
                mView.showErrorMessage(appErrorInfo);
            }

            @Override
            public void onNext(ResponseModel model) {
                if (model.getSuccess()) {
                    mView.checkSmsCodeSuccess();
                } else {
                    mView.showErrorMessage(new AppErrorInfo(model.getMessage()));
                }
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param password        密码
     * @param confirmPassword 确认密码
     * @param mobilePhone     手机号
     */
    public void forgetPwd(String password, String confirmPassword, String mobilePhone) {
        // Passes a null user id, so this works without a logged-in user, unlike resetPwd.
        resetPwd(null, password, confirmPassword, mobilePhone);
    }

    /**
     * 重置密码
     *
     * @param password        密码
     * @param confirmPassword 确认密码
     * @param mobilePhone     手机号
     */
    public void resetPwd(String password, String confirmPassword, String mobilePhone) {
        // Requires MainApplication's user info, which is set by a completed login.
        resetPwd(MainApplication.getUserInfo().getUserId(), password, confirmPassword, mobilePhone);
    }

    private void resetPwd(String userId, String password, String confirmPassword, String mobilePhone) {
        // Mismatched entries stop here with a toast and no request; TextUtils.equals treats two
        // nulls as equal.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtil.show("两次输入密码不一致！");
            return;
        }
        // The model adds the current user type as the request's type field.
        mModel.updatePwdOrMobilePhone(userId, password, mobilePhone).compose(RxJavaUtil.applySchedulersWithoutBase(mView))
                .subscribe(new BaseSubscriber<ResponseModel<Object>>() {
                    @Override
                    public void onError(AppErrorInfo appErrorInfo) {
                        mView.showErrorMessage(appErrorInfo);
                    }

                    @Override
                    public void onNext(ResponseModel<Object> model) {
                        // A null success value counts as failure, and the server message is shown.
                        if (model.getSuccess() != null && model.getSuccess()) {
                            mView.updatePwdOrMobilePhoneSuccess();
                        } else {
                            mView.showErrorMessage(new AppErrorInfo(model.getMessage()));
                        }
                    }
                });
    }

    /**
     * 检查密码
     *
     * @param password 密码
     */
    public void checkPwd(String password) {
        // onNext receives the Boolean payload; false shows a wrong-password toast instead of
        // calling the view.
        mModel.checkPwd(password).compose(RxJavaUtil.applySchedulersWithBase(mView)).subscribe(new BaseSubscriber<Boolean>() {
            @Override
            public void onError(AppErrorInfo appErrorInfo) {
                mView.showErrorMessage(appErrorInfo);
            }

            @Override
            public void onNext(Boolean isCorrect) {
                if (isCorrect) {
                    mView.checkPwdSuccess();
                } else {
                    ToastUtil.show("密码错误！");
                }
            }
        });
    }

    /**
     * 修改手机号
     *
     * @param tel     手机号
     * @param smsCode 手机验证码
     */
    public void updateTel(final String tel, String smsCode) {
        // The SMS code is verified first; only a successful check chains the update, with a null
        // password so the request carries just the new phone.
        mModel.chkSmsCode(tel, smsCode).flatMap(new Function<ResponseModel, Flowable<ResponseModel<Object>>>() {
            @Override
            public Flowable<ResponseModel<Object>> apply(@NonNull ResponseModel responseModel) throws Exception {
                // Null success is treated like false and aborts with the server message.
                if (responseModel.getSuccess() == null || !responseModel.getSuccess()) {
                    throw new AppOpenException("", responseModel.getMessage());
                } else {
                    return mModel.updatePwdOrMobilePhone(MainApplication.getUserInfo().getUserId(), null, tel);
                }
            }
        }).compose(RxJavaUtil.applySchedulersWithoutBase(mView)).subscribe(new BaseSubscriber<ResponseModel<Object>>() {
            @Override
            public void onError(AppErrorInfo appErrorInfo) {
                mView.showErrorMessage(appErrorInfo);
            }

            @Override
            public void onNext(ResponseModel<Object> objectResponseModel) {
                if (objectResponseModel.getSuccess() != null && objectResponseModel.getSuccess()) {
                    // The cached user info changes only after the server confirms, so later reads
                    // see the new phone.
                    MainApplication.getUserInfo().setMobilePhone(tel);
                    mView.updatePwdOrMobilePhoneSuccess();
                } else {
                    mView.showErrorMessage(new AppErrorInfo(objectResponseModel.getMessage()));
                }
            }
        });
    }

}
