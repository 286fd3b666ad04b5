/*
 * Abstract presenter contract: attachView binds a view of type V, and detachView releases it.
 */
package com.privavan.tm.app.base;

public abstract class BasePresenter<V> {

    public abstract void attachView(V view);

    public abstract void detachView();

}
