/*
 * A presenter for the message board that only attaches its view and creates a MsgModel; it issues
 * no requests.
 */
package com.privavan.tm.index.presenter;

import com.privavan.tm.app.base.BaseMVPPresenter;
import com.privavan.tm.index.model.MsgModel;
import com.privavan.tm.index.view.MsgView;

public class MsgPresenter extends BaseMVPPresenter<MsgView, MsgModel> {

    public MsgPresenter(MsgView view) {
        attachView(view);
    }

    @Override
    protected MsgModel initModel() {
        return new MsgModel(this);
    }
}
