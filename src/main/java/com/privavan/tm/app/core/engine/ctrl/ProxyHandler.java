package com.privavan.tm.app.core.engine.ctrl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Routes each call of a service proxy to the Retrofit service set by setObject.
 */
public class ProxyHandler implements InvocationHandler {

    private Object mObject;

    public void setObject(Object object) {
        mObject = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(mObject, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
