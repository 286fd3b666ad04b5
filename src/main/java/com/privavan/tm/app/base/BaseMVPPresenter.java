package com.privavan.tm.app.base;

/**
 * Presenter base that stores the view and builds a new model through initModel on every
 * attachView; detachView clears the view and detaches the model.
 */
public abstract class BaseMVPPresenter<V, M extends BaseMVPModel> implements IBasePresenter<V> {

    protected V mView;

    protected M mModel;

    @Override
    public void attachView(V view) {
        this.mView = view;
        this.mModel = initModel();
    }

    @Override
    public void detachView() {
        this.mView = null;

        if (mModel != null) {
            mModel.detachModel();
        }
    }

    protected abstract M initModel();

}
