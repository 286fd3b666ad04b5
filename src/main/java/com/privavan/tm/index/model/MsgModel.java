/*
 * An empty model for the message board: it only keeps its presenter and adds nothing to the base
 * detach step.
 */
package com.privavan.tm.index.model;

import com.privavan.tm.app.base.BaseMVPModel;
import com.privavan.tm.index.presenter.MsgPresenter;

/**
 * 消息看板
 */

public class MsgModel extends BaseMVPModel {

    private MsgPresenter mPresenter;

    public MsgModel(MsgPresenter msgPresenter) {
        this.mPresenter = msgPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
