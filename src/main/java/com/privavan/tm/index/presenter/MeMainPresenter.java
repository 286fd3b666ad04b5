/*
 * Loads the current user for the "me" screen. getUserInfo subscribes to MeMainModel's request
 * through the base transformer, which hands onNext the unwrapped User.
 */
package com.privavan.tm.index.presenter;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.base.BaseMVPPresenter;
import com.privavan.tm.app.base.BaseSubscriber;
import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.engine.util.RxJavaUtil;
import com.privavan.tm.index.model.MeMainModel;
import com.privavan.tm.index.view.MeMainView;
import com.privavan.tm.login.domain.User;

public class MeMainPresenter extends BaseMVPPresenter<MeMainView, MeMainModel> {
    public MeMainPresenter(MeMainView view) {
        attachView(view);
    }

    @Override
    protected MeMainModel initModel() {
        return new MeMainModel(this);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        mModel.userInfo().compose(RxJavaUtil.applySchedulersWithBase(mView))
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    public void onError(AppErrorInfo errorInfo) {
                        mView.showErrorMessage(errorInfo);
                    }

                    @Override
                    public void onNext(User user) {
                        // The user is stored before the view is told, because getUserInfoSuccess
                        // carries no data and the new user then sits in MainApplication when the
                        // view reacts; errors leave the stored user unchanged.
                        MainApplication.setUserInfo(user);
                        mView.getUserInfoSuccess();
                    }
                });
    }
}
