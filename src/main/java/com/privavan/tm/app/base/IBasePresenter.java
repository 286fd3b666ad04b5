/*
 * Presenter contract: attachView binds a view, and detachView releases it.
 */
package com.privavan.tm.app.base;

public interface IBasePresenter<V> {

    void attachView(V view);

    void detachView();
}
