package com.privavan.tm.app.base;

/**
 * Base of the models. detachModel is the release point called when the presenter detaches; the
 * models hold no resources of their own, so the base has nothing to free.
 */
public abstract class BaseMVPModel {

    protected void detachModel() {
    }
}
