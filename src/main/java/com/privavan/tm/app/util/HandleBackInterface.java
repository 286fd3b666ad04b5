/*
 * Lets a component claim the back press, as the onBackPressed result says.
 */
package com.privavan.tm.app.util;

public interface HandleBackInterface {
    /**
     * @return true执行完成返回事件，false不执行完成返回事件
     */
    boolean onBackPressed();
}
