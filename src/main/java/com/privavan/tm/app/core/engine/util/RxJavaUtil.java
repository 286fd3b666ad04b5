package com.privavan.tm.app.core.engine.util;

import com.google.gson.Gson;
import com.privavan.tm.app.base.BaseMVPView;
import com.privavan.tm.app.core.domain.AppOpenException;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Request transformers: the work runs on the IO scheduler and the result arrives on the main thread.
 */
public class RxJavaUtil {

    /**
     * Unwraps the envelope. success=true emits data, or just completes when data is null (RxJava
     * cannot emit null). Otherwise the envelope is posted as "tip_404_dialog_show" (IndexActivity
     * shows its message in a tip dialog) and the stream fails with AppOpenException(statusCode,
     * message).
     */
    public static <T> FlowableTransformer<ResponseModel<T>, T> applySchedulersWithBase(final BaseMVPView view) {
        return upstream -> upstream
                .flatMap(model -> {
                    if (Boolean.TRUE.equals(model.getSuccess())) {
                        return model.getData() == null ? Flowable.<T>empty() : Flowable.just(model.getData());
                    }
                    EventBus.getDefault().post(new MessageEvent("tip_404_dialog_show", new Gson().toJson(model)));
                    return Flowable.<T>error(new AppOpenException(model.getStatusCode(), model.getMessage()));
                })
                .compose(applySchedulersWithoutBase(view));
    }

    /**
     * Keeps the envelope (the subscriber checks success itself) and tells the view about progress.
     */
    public static <T> FlowableTransformer<T, T> applySchedulersWithoutBase(final BaseMVPView view) {
        return upstream -> upstream
                .compose(RxJavaUtil.<T>applySchedulers())
                .doOnSubscribe(subscription -> view.showProgress())
                .doFinally(view::hideProgress);
    }

    /**
     * Threading only, for calls made without a view.
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
