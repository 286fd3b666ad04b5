package com.privavan.tm.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privavan.tm.app.core.domain.AppErrorInfo;

/**
 * MVP tab fragment with lazy loading. The presenter is created in onCreate; the layout from
 * setLayoutId() is inflated in onCreateView (subclasses bind ButterKnife on it there), and
 * initViewAndData runs in onViewCreated, after the binding. onFragmentFirstVisible fires once, the
 * first time the fragment is visible to the user (setUserVisibleHint, as the pager drives it) while
 * its view exists; onFragmentVisibleChange follows every visibility change with a view.
 */
public abstract class BaseMVPFragment<P extends IBasePresenter> extends BaseAppFragment implements BaseMVPView {

    protected P mPresenter;

    private boolean mFirstVisibleDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewAndData(view);
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the call is deferred to onViewCreated.
        if (getView() != null) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible && !mFirstVisibleDone) {
            mFirstVisibleDone = true;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P initPresenter();

    protected abstract int setLayoutId();

    protected abstract void initViewAndData(View root);

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean visible) {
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
