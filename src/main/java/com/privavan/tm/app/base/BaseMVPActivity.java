package com.privavan.tm.app.base;

import android.os.Bundle;

import com.privavan.tm.app.core.domain.AppErrorInfo;

/**
 * MVP screen: the presenter is created in onCreate, before subclasses use it, and detached on
 * destroy. Errors are not toasted here: a server answer with success=false already shows the tip
 * dialog (RxJavaUtil), and screens that want a toast override showErrorMessage.
 */
public abstract class BaseMVPActivity<P extends IBasePresenter> extends BaseAppCompatActivity implements BaseMVPView {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    protected abstract P initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
    }
}
