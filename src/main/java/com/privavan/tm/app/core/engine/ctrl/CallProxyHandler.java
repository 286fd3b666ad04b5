package com.privavan.tm.app.core.engine.ctrl;

/**
 * Proxy handler of the Call-returning (synchronous) services; delegates like ProxyHandler.
 */
public class CallProxyHandler extends ProxyHandler {
}
