/*
 * Saves the user's signature: updateSignature sends it through MeModel, and the answer is handled
 * on the scheduler that RxJavaUtil applies for mView. On success the user held by MainApplication
 * gets the new signature and the view is told. Every failure ends in showErrorMessage: a transport
 * error through onError, and a refused answer with the server's message. The view is attached in
 * the constructor and the model comes from initModel, so mView and mModel are both set before
 * updateSignature can run.
 */
package com.privavan.tm.me.presenter;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.base.BaseMVPPresenter;
import com.privavan.tm.app.base.BaseSubscriber;
import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.util.RxJavaUtil;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.me.model.MeModel;
import com.privavan.tm.me.view.MeView;

public class MePresenter extends BaseMVPPresenter<MeView, MeModel> {
    public MePresenter(MeView view) {
        attachView(view);
    }

    @Override
    protected MeModel initModel() {
        return new MeModel();
    }

    /**
     * 修改个性签名
     *
     * The server answers without data, so the whole ResponseModel is checked here. On success the
     * stored user gets the new signature before the view is notified.
     */
    public void updateSignature(final String signature) {
        // A stored user is expected: getUserId is called directly on what getUserInfo returns.
        mModel.updateUserDetail(MainApplication.getUserInfo().getUserId(), signature)
                .compose(RxJavaUtil.applySchedulersWithoutBase(mView))
                .subscribe(new BaseSubscriber<ResponseModel>() {
                    @Override
                    public void onError(AppErrorInfo info) {
                        mView.showErrorMessage(info);
                    }

                    @Override
                    public void onNext(ResponseModel model) {
                        // getSuccess is a Boolean, so a missing flag counts as a refusal, just
                        // like false.
                        if (model.getSuccess() != null && model.getSuccess()) {
                            User user = MainApplication.getUserInfo();
                            user.setSignature(signature);
                            // Passing the user back to setUserInfo lets MeInfoActivity, which
                            // reads getUserInfo in onResume, show the new signature on return.
                            MainApplication.setUserInfo(user);
                            mView.updateUserInfoSuccess();
                        } else {
                            // The server's message goes to the same showErrorMessage that onError
                            // uses, so the screen reports both kinds of failure in one way.
                            mView.showErrorMessage(new AppErrorInfo(model.getMessage()));
                        }
                    }
                });
    }
}
