/*
 * Base request subscriber: each failure is logged as a warning and turned by ThrowableUtil into an
 * AppErrorInfo for the typed onError, while completion does nothing.
 */
package com.privavan.tm.app.base;

import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.engine.util.ThrowableUtil;

import io.reactivex.subscribers.DisposableSubscriber;
import timber.log.Timber;

/**
 * Subscriber of the requests: any failure reaches onError(AppErrorInfo) as user text.
 */
public abstract class BaseSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onError(Throwable t) {
        Timber.w(t);
        onError(ThrowableUtil.throwableToAppErrorInfo(t));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onError(AppErrorInfo appErrorInfo);
}
