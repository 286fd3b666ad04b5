/*
 * Supplies the single request for the "me" screen, the current user's profile, as an unsubscribed
 * Flowable built from a fresh IndexService; MeMainPresenter subscribes to it and handles the
 * result.
 */
package com.privavan.tm.index.model;

import com.privavan.tm.app.base.BaseMVPModel;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.index.api.IndexService;
import com.privavan.tm.index.presenter.MeMainPresenter;
import com.privavan.tm.login.domain.User;

import io.reactivex.Flowable;

/**
 * 我的
 */

public class MeMainModel extends BaseMVPModel {
    private MeMainPresenter mMeMainPresenter;

    public MeMainModel(MeMainPresenter presenter) {
        this.mMeMainPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Issues the same request as HomeModel.userInfo.
     */
    public Flowable<ResponseModel<User>> userInfo() {
        return ServiceGenerator.createService(IndexService.class)
                .userInfo();
    }
}
