/*
 * Holds two shared constants: an integer request code and a preference key name.
 */
package com.privavan.tm.debug.constant;

public class DebugConstant {

    /** 静态全局调试页面请求码 */
    public static final int switchEnv_requestcode = 1234;

    /** 客户端ipconfig对应的key */
    public static final String envConfigKey = "ipconfig";
}
