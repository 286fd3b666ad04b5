package com.privavan.tm.me.model;

import com.privavan.tm.app.base.BaseMVPModel;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.index.api.IndexService;

import io.reactivex.Flowable;

/**
 * 个人信息
 */
public class MeModel extends BaseMVPModel {

    /**
     * Sends only the description (the signature); the other detail fields stay null and are left
     * out of the form.
     */
    public Flowable<ResponseModel> updateUserDetail(String userId, String description) {
        return ServiceGenerator.createService(IndexService.class)
                .updateUserDetail(userId, description, null, null, null, null);
    }
}
